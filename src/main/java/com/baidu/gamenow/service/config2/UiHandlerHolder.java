/*
 * Holds one shared main-looper Handler, created at class load, for posting work onto the UI
 * thread.
 */
package com.baidu.gamenow.service.config2;

import android.os.Handler;
import android.os.Looper;

public final class UiHandlerHolder {
  private static final Handler uiHandler = new Handler(Looper.getMainLooper());

  public static final Handler getUiHandler() {
    return uiHandler;
  }
}
