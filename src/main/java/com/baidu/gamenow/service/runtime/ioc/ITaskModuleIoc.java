package com.baidu.gamenow.service.runtime.ioc;

/**
 * What the tasks module offers the other modules.
 */
public interface ITaskModuleIoc {
    /** A game is being opened: the tasks module counts it in its play history. */
    void insertHistory();
}
