package com.baidu.veloce.core.cache;

import android.content.Context;

/**
 * A part of the engine that ModuleManager sets up with the context.
 */
public interface VeloceModule {
    void init(Context context);
}
