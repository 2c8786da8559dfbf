#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class paths and makes
# R (one class a package, same numbers) and the resource package with Debian's aapt.
# Called by the build (pom.xml, generate-sources): build-resources.sh TARGET FRAMEWORK_RES CLASSES TEST_CLASSES
set -euo pipefail
target=$1 framework=$2 classes=$3 test_classes=$4
base=$(pwd)
# Packages of the project whose R the code reads, beside the manifest's own package.
app_packages="com.baidu.gamenow.gamedistribute:com.baidu.gamenow.personalcenter:com.baidu.gamenow.service:\
com.baidu.gamenow.tasks:com.baidu.gamenow.ui:com.baidu.android.cf:com.baidu.android.common.ui:\
com.baidu.swan.apps:com.baidu.swan.bdprivate:com.baidu.swan.game.ad:com.baidu.share"

mkdir -p "$classes" "$test_classes" "$target/generated-sources/r"
res_args=() packages=$app_packages
for aar in "$target"/aar/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar) dir="$target/aar/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    fi
    # androidx.test:monitor comes with Robolectric: its classes belong on the test class path only.
    out=$classes
    [ "$name" = androidx.test.monitor ] && out=$test_classes
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
    [ "$name" = androidx.test.monitor ] && continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages="$packages:$pkg"
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    "${assets[@]}" -I "$framework" -J "$target/generated-sources/r" --extra-packages "$packages" \
    -F "$target/resources.ap_"

# Robolectric reads the app's manifest and resources from here.
mkdir -p "$test_classes/com/android/tools"
cat > "$test_classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.baidu.gamenow
EOF
