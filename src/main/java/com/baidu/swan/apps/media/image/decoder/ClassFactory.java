/*
 * Builds instances of one fixed class through its no-argument constructor, so an implementation
 * can be chosen by class.
 */
package com.baidu.swan.apps.media.image.decoder;

import android.support.annotation.NonNull;

/**
 * 支持无参数的默认工厂类
 *
 */
public class ClassFactory<T> implements Factory<T> {

    private Class<? extends T> clazz;

    /**
     * 构造工厂
     *
     * @param clazz 要实例化的类
     */
    public ClassFactory(@NonNull Class<? extends T> clazz) {
        this.clazz = clazz;

    }

    @Override
    public T create() throws IllegalAccessException, InstantiationException {
        // Needs an accessible no-argument constructor; otherwise IllegalAccessException or
        // InstantiationException passes to the caller.
        return clazz.newInstance();
    }
}
