/*
 * Empty subclass of the support FileProvider, adding no behaviour of its own.
 */
package com.baidu.veloce.hook.proxy.providers;

import android.support.v4.content.FileProvider;

public class VeloceFileProvider extends FileProvider {
}
