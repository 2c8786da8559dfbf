/*
 * Supplies a new T per create call; reflective creation errors propagate.
 */
package com.baidu.swan.apps.media.image.decoder;

/**
 * 工厂类接口
 *
 */
public interface Factory<T> {

    T create() throws IllegalAccessException, InstantiationException;
}
