package com.baidu.gamenow.apt.communication.provider;

/**
 * Names the class that serves @Caller("appUpgrade") (what the annotation processor generates).
 */
public final class appUpgrade {
    private final String value = "com.baidu.gamenow.personalcenter.provider.AppUpgrade";
}
