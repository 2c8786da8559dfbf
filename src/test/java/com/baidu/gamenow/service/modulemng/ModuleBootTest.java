/*
 * Injects four modules into a ModuleManager, one of which throws from onApplicationCreate, and
 * runs attachBaseContext and then onApplicationCreate on all of them. The shared calls list shows
 * that each step runs over the modules in injection order and that the throwing module does not
 * stop later ones. ServiceCommonModule installs the container framework's requestor and result
 * parser.
 */
package com.baidu.gamenow.service.modulemng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.baidu.android.cf.core.ContainerFramework;
import com.baidu.gamenow.service.container.ContainerRequestor;
import com.baidu.gamenow.service.container.ContainerResultParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModuleBootTest {
    private final List<String> calls = new ArrayList<>();

    /**
     * Records its name and the step in the test's calls list, so the order across modules can be
     * read back.
     */
    private final class Recording extends DefaultModule {
        private final String name;

        Recording(String name) {
            this.name = name;
        }

        @Override
        public void attachBaseContext(Context context, Application application) {
            calls.add(name + ".attach");
        }

        @Override
        public void onApplicationCreate(Context context) {
            calls.add(name + ".create");
        }
    }

    @Test
    public void aFailingModuleLeavesTheOthersRunningAndTheServiceModuleRegistersTheCardFramework() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager manager = new ModuleManager(null);
        manager.injectModule(new Recording("a"));
        // Sits between a and b, so b.create appearing proves the failure was contained.
        manager.injectModule(new DefaultModule() {
            @Override
            public void onApplicationCreate(Context context) {
                throw new IllegalStateException("boom");
            }
        });
        manager.injectModule(new ServiceCommonModule());
        manager.injectModule(new Recording("b"));

        manager.attachBaseContext(app, app);
        manager.onApplicationCreate(app);

        // All attach calls come before any create.
        assertEquals(List.of("a.attach", "b.attach", "a.create", "b.create"), calls);
        assertTrue(ContainerFramework.getConfig().getRequestor() instanceof ContainerRequestor);
        assertTrue(ContainerFramework.getConfig().getResultParser() instanceof ContainerResultParser);
        // Two getInstance calls return one object.
        assertSame(ModuleManager.companion.getInstance(), ModuleManager.companion.getInstance());
    }
}
