package com.baidu.gamenow.jump.routers;

import java.util.HashMap;
import java.util.Map;

/**
 * The service module's route table (path to BaseRoute class name), as its route classes register
 * them. The service module has no route classes of its own, so the table is empty.
 */
public final class JumpRouterFactory {
    private JumpRouterFactory() {
    }

    /**
     * Each call returns a new map.
     */
    public static Map<String, String> getJumpRoutersMap() {
        return new HashMap<>();
    }
}
