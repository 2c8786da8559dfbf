/*
 * Checks that ContainerFactory parses container JSON by its type, recursing into a group's
 * containers, and builds the matching container class for each framework type. Parsing goes
 * through every registered provider, so the test then asks the framework's own creator alone,
 * which returns null for an unknown type and for a bare 1001 object.
 */
package com.baidu.android.cf.core;

import com.baidu.android.cf.CfTestSupport;
import com.baidu.android.cf.DefaultComponentProvider;
import com.baidu.android.cf.containers.FrameGroupContainer;
import com.baidu.android.cf.containers.LinearGroupContainer;
import com.baidu.android.cf.containers.MultiTabListContainer;
import com.baidu.android.cf.containers.RecyclerListContainer;
import com.baidu.android.cf.infos.GroupContainerInfo;
import com.baidu.android.cf.infos.ListInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** cf-create: infos parsed and containers built by type through the registered providers. */
@RunWith(RobolectricTestRunner.class)
public class ContainerFactoryTest {

    @Test
    public void parsesAndBuildsTheFrameworkTypes() throws Exception {
        CfTestSupport.registerFramework();
        ContainerFactory factory = ContainerFactory.getInstance();
        ContainerInfo group = factory.parseContainerInfo(new JSONObject(
                "{\"type\":1003,\"containers\":[{\"type\":1001,\"data_url\":\"http://h/list\",\"title\":\"A\"}]}"));
        assertEquals(1003, group.getType());
        GroupContainerInfo data = (GroupContainerInfo) group.getData();
        assertEquals(1, data.mContainerInfos.size());
        assertEquals("http://h/list", ((ListInfo) data.mContainerInfos.get(0).getData()).mDataUrl);
        // Other tests register creators of their own in this process; the framework's alone:
        ContainerCreator creator = new DefaultComponentProvider().getContainerCreator();
        // Type 42 is unknown; a 1001 object with no other keys yields null as well.
        assertNull(creator.parseContainerInfo(new JSONObject("{\"type\":42}")));
        assertNull(creator.parseContainerInfo(new JSONObject("{\"type\":1001}")));

        // Creation needs only the type, as each info carries null data: 1001 to 1004 map to the
        // list, tab, linear group and frame group containers, and 42 to null.
        assertTrue(factory.createContainer(CfTestSupport.info(1001, null)) instanceof RecyclerListContainer);
        assertTrue(factory.createContainer(CfTestSupport.info(1002, null)) instanceof MultiTabListContainer);
        assertTrue(factory.createContainer(CfTestSupport.info(1003, null)) instanceof LinearGroupContainer);
        assertTrue(factory.createContainer(CfTestSupport.info(1004, null)) instanceof FrameGroupContainer);
        assertNull(factory.createContainer(CfTestSupport.info(42, null)));
    }
}
