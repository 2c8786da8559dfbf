/*
 * Robolectric tests for package task setup: PkgVersionTask parses its version string, and
 * PkgCheckTask and PkgDependencyCheckTask fill their queries from PMSDatabase when constructed.
 * app and pkg build minimal records whose versions the tests read back, with the app version fixed
 * at 70.
 */
package com.baidu.swan.pms.task;

import com.baidu.swan.pms.callback.PermissionActionListener;
import com.baidu.swan.pms.database.PMSDatabase;
import com.baidu.swan.pms.model.PMSAppInfo;
import com.baidu.swan.pms.model.PMSPackage;
import com.baidu.swan.pms.model.PMSPackageFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PkgTasksTest {

    private static PMSAppInfo app(String key, long version, int category) {
        PMSAppInfo info = new PMSAppInfo();
        info.appKey = key;
        info.versionCode = version;
        info.appCategory = category;
        info.appVersion = 70;
        info.dataVersion = 1;
        return info;
    }

    private static PMSPackage pkg(String name, long version) {
        PMSPackage pkg = new PMSPackage();
        pkg.bundleId = name;
        pkg.versionCode = version;
        return pkg;
    }

    @Test
    public void aVersionThatIsNotANumberIsZero() {
        // A version string with a non-digit character yields 0 instead of throwing.
        assertEquals(0, new PkgVersionTask("a", "12a", "/p", 1).getVersionCode());
        assertEquals(12, new PkgVersionTask("a", "12", "/p", 1).getVersionCode());
    }

    @Test
    public void checksTakeTheStoredVersionsAndDependencies() {
        PMSDatabase db = PMSDatabase.getInstance();
        // game1 is stored with package and app version 5; game2 is stored with one independent
        // dependency, engine at version 9.
        db.savePackage(pkg("game1", 5), app("game1", 5, 3));
        PMSPackageFile dep = new PMSPackageFile();
        dep.pkgName = "engine";
        dep.versionCode = 9;
        dep.isIndependent = true;
        db.savePackageWithFiles(pkg("game2", 8), Collections.singletonList(dep), null, null, app("game2", 8, 1));

        // Queries come back in input order: game1 takes its stored versions, an unknown name gets
        // package version 0, and a null name list gives null pending.
        PkgCheckTask check = new PkgCheckTask(Arrays.asList("game1", "unknown"), null);
        Iterator<PkgCheckTask.PkgQuery> pending = check.getPending().iterator();
        PkgCheckTask.PkgQuery game1 = pending.next();
        assertEquals(5, game1.getPkgVersion());
        assertEquals(70, game1.getAppVersion());
        assertEquals(0, pending.next().getPkgVersion());
        assertNull(new PkgCheckTask((List<String>) null, null).getPending());

        PkgCheckTask.PkgQuery prioritized = new PkgCheckTask.PkgQuery("game1", 2);
        // When the listener denies permission, the query's priority is expected to rise from 2 to
        // 3 and its package version stays 0 instead of the stored 5.
        new PkgCheckTask(Collections.singletonList(prioritized), new PermissionActionListener() {
            @Override
            public boolean hasPermission(String pkgName) {
                return false;
            }
        });
        assertEquals(3, prioritized.getPriority());
        assertEquals(0, prioritized.getPkgVersion());

        // The dependency query is filled from game2's stored files: one item named engine, of type
        // "independent", at version 9.
        PkgDependencyCheckTask.DependencyQuery game2 = new PkgDependencyCheckTask.DependencyQuery("game2");
        game2.setDepNames(new String[]{"engine"});
        new PkgDependencyCheckTask(Collections.singletonList(game2), null);
        assertEquals(1, game2.getDepItems().size());
        assertEquals("engine", game2.getDepItems().get(0).getPkgName());
        assertEquals("independent", game2.getDepItems().get(0).getType());
        assertEquals(9, game2.getDepItems().get(0).getVersion());
    }
}
