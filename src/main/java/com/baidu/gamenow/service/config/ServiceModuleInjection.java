package com.baidu.gamenow.service.config;

import android.content.Context;

import com.baidu.gamenow.config.Injection;

import java.util.HashMap;

/**
 * The service module's keys have no paths of their own: each is served under its key's name.
 */
final class ServiceModuleInjection extends Injection {

    ServiceModuleInjection(Context context) {
    }

    @Override
    public void init() {
        mConfigs = new HashMap<>();
    }
}
