package com.baidu.gamenow.service.holder;

/**
 * The service module's runtime, one per process (RuntimeHolder). Nothing in the app asks it for
 * anything yet, so it holds nothing.
 */
public final class ServiceRuntime {
}
