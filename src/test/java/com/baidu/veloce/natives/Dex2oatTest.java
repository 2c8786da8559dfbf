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

@RunWith(RobolectricTestRunner.class)
public class Dex2oatTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // dex2oat: the output folder is made for dex2oat; with no dex2oat (nor ART) here the failure
    // is only logged, and a pre-opt without a loadable dex throws nothing either
    @Test
    public void dex2oatFailuresStayInside() throws Exception {
        VeloceTestSupport.start();
        File oat = new File(tmp.getRoot(), "oat/arm64/base.odex");
        ArtDex2oatExecutor.interpretDex2Oat(new File(tmp.getRoot(), "base.apk").getPath(), oat.getPath());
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
