package com.baidu.gamenow.apt.communication.provider;

/**
 * Names the class that serves @Caller("personalCenter") (what the annotation processor generates).
 */
public final class personalCenter {
    private final String value = "com.baidu.gamenow.personalcenter.provider.PersonalCenterProvider";
}
