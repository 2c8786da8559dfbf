package com.baidu.gamenow.service.runtime.impl;

import com.baidu.gamenow.service.runtime.ioc.IFuncMiddleIoc;

/**
 * The middle layer's start; it has nothing to set up at application start yet.
 */
public class FuncMiddleManager implements IFuncMiddleIoc {
    @Override
    public void onApplicationCreate() {
    }
}
