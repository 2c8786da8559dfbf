#!/usr/bin/env python3
# Prints the manifest entries of the veloce engine's stubs (com.baidu.veloce.stub.ActivityStub and
# its siblings), which go between the "veloce stubs" comments of src/main/AndroidManifest.xml:
#   python3 veloce-stubs.py > /tmp/stubs.xml
# Group P00 (and Dialog.P00) runs in ":Veloce", group Pnn in ":VeloceNn". Launch mode and the
# category STUB0..3 come from the leaf's name; the orientation cycles unspecified, portrait,
# landscape over the leaves of a launch mode; Dialog leaves are translucent; NoHistory ones keep
# no history.
import re

SRC = "src/main/java/com/baidu/veloce/stub/ActivityStub.java"
MODES = {"Standard": ("standard", 0), "SingleTop": ("singleTop", 1), "SingleTask": ("singleTask", 2),
         "SingleInstance": ("singleInstance", 3), "NoHistoryActivity": ("singleTask", 2)}
ORIENTATIONS = ["unspecified", "portrait", "landscape"]


def process(group):
    return ":Veloce" if group == "P00" else ":Veloce" + group[1:]


out = []
dialog = False
group = None
for line in open(SRC):
    m = re.match(r"\s*public static class (\w+)( extends (\w+))?", line)
    if not m:
        continue
    name, base = m.group(1), m.group(3)
    if name == "Dialog":
        dialog = True
    elif base is None:
        group = name
    else:
        kind = re.match(r"(NoHistoryActivity|Standard|SingleTop|SingleTask|SingleInstance)(\d*)", name)
        mode, cat = MODES[kind.group(1)]
        index = int(kind.group(2) or 0)
        cls = "com.baidu.veloce.stub.ActivityStub$" + ("Dialog$" if dialog else "") + group + "$" + name
        attrs = 'android:process="%s" android:launchMode="%s" android:screenOrientation="%s"' % (
            process(group), mode, ORIENTATIONS[index % 3])
        if dialog:
            attrs += ' android:theme="@android:style/Theme.Translucent.NoTitleBar"'
        if kind.group(1) == "NoHistoryActivity":
            attrs += ' android:noHistory="true"'
        out.append('        <activity android:name="%s" %s android:exported="false"><intent-filter>'
                   '<action android:name="android.intent.action.MAIN" />'
                   '<category android:name="com.baidu.veloce.category.STUB%d" /></intent-filter></activity>'
                   % (cls, attrs, cat))
for i in range(12):
    g = "P%02d" % i
    out.append('        <service android:name="com.baidu.veloce.stub.ServiceStub$%s" android:process="%s" '
               'android:exported="false"><intent-filter><action android:name="android.intent.action.MAIN" />'
               '<category android:name="com.baidu.veloce.category.STUB0" /></intent-filter></service>'
               % (g, process(g)))
    out.append('        <provider android:name="com.baidu.veloce.stub.ContentProviderStub$%s" '
               'android:authorities="com.baidu.veloce.stub.provider.%s" android:process="%s" '
               'android:exported="false" />' % (g, g, process(g)))
print("\n".join(out))
