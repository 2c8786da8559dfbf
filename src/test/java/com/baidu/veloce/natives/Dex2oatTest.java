package com.baidu.veloce.natives;

import com.baidu.veloce.VeloceTestSupport;
import com.baidu.veloce.util.VeloceStorage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class Dex2oatTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // dex2oat: the output folder is made for dex2oat; with no dex2oat (nor ART) here the failure
    // reaches the caller, which falls back to DexFile.loadDex, and a pre-opt without a loadable
    // dex throws nothing
    @Test
    public void dex2oatFailuresReachTheCaller() throws Exception {
        VeloceTestSupport.start();
        File oat = new File(tmp.getRoot(), "oat/arm64/base.odex");
        try {
            ArtDex2oatExecutor.interpretDex2Oat(new File(tmp.getRoot(), "base.apk").getPath(), oat.getPath());
            fail();
        } catch (RuntimeException expected) {
        }
        assertTrue(oat.getParentFile().isDirectory());
        assertFalse(oat.exists());

        assertFalse(ArtDex2oatExecutor.hasDex2oat("com.example.game"));
        File opt = VeloceStorage.getDexOptFile("com.example.game");
        opt.getParentFile().mkdirs();
        assertTrue(opt.createNewFile());
        assertTrue(ArtDex2oatExecutor.hasDex2oat("com.example.game"));
        ArtDex2oatExecutor.preOpt("com.example.game");
    }
}
