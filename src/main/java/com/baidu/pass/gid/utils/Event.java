package com.baidu.pass.gid.utils;

/**
 * The event (e.g. "login") that a device-info packet is built for.
 */
public class Event {
    private final String name;

    public Event(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
