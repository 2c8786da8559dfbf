/*
 * Contract for loading a file path into a String delivered via ValueCallback, plus a destroy hook.
 */
package com.baidu.searchbox.v8engine.filesystem;

import android.webkit.ValueCallback;

import com.baidu.searchbox.v8engine.KeepApi;

@KeepApi
public interface V8FileSystemDelegatePolicy {

    public void loadFileFromUrl(final String filePath, final ValueCallback<String> callback);

    public void destroy();
}
