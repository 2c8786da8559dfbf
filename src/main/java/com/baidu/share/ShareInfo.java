/*
 * Declares getters for an app's id, key, secret, name and channel.
 */
package com.baidu.share;

public interface ShareInfo {

    public String getAppId();

    public String getAppKey();

    public String getAppSecret();

    public String getAppName();

    public String getChannel();
}
