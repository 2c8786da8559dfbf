/*
 * Checks that FieldInjector.bindAnnotatedFields copies map values into @ColumnBinding fields,
 * reaching into a group's child infos, and leaves an optional field untouched when the map lacks
 * its key.
 */
package com.baidu.android.cf.containers;

import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.infos.GroupContainerInfo;
import com.baidu.android.cf.infos.ListInfo;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** cf-bind: annotated fields take their values from the map, optional ones only when it has them. */
public class FieldInjectorTest {

    /**
     * Field a is required while b is optional with the default mine, so the second test can tell
     * whether b was overwritten.
     */
    static class Target extends ListInfo {
        @ColumnBinding(fieldName = "a")
        String a;
        @ColumnBinding(fieldName = "b", optional = true)
        String b = "mine";
    }

    @Test
    public void bindsTheGroupAndItsChildren() throws Exception {
        GroupContainerInfo group = new GroupContainerInfo();
        Target child = new Target();
        ContainerInfo info = new ContainerInfo();
        info.setData(child);
        group.mContainerInfos.add(info);
        Map<String, Object> data = new HashMap<>();
        data.put("a", "x");
        data.put("b", "y");
        FieldInjector.bindAnnotatedFields(group, data);
        assertEquals("x", child.a);
        assertEquals("y", child.b);
        // Binding leaves the map's own value for b in place.
        assertEquals("y", data.get("b"));
    }

    @Test
    public void anOptionalFieldWithoutItsKeyKeepsItsValue() throws Exception {
        Target target = new Target();
        FieldInjector.bindAnnotatedFields(target, new HashMap<>());
        assertEquals("mine", target.b);
    }
}
