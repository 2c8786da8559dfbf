package com.baidu.searchbox.veloce.interfaces;

import android.content.Context;

/**
 * A host that handles a ROM the engine cannot run on by itself.
 */
public interface IVeloceHostLite extends IVeloceHost {
    void processRomNotSupport(Context context, String url);
}
