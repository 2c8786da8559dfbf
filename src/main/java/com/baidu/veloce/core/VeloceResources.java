package com.baidu.veloce.core;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * A hosted app's resources over an AssetManager the engine extended (the WebView library, the
 * app's split packages), with the metrics and configuration of the Resources it replaces (base).
 */
public class VeloceResources extends Resources {

    public VeloceResources(AssetManager assets, DisplayMetrics metrics, Configuration config, Resources base) {
        super(assets, metrics, config);
    }
}
