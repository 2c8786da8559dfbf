/*
 * A path task with a fixed package name and priority 2.
 */
package com.baidu.swan.pms.task;

/**
 * swan game sconsole task.
 */
public class SConsoleTask extends PkgPathTask {

    public SConsoleTask(String targetPath) {
        super("swan-game-sconsole", targetPath, 2);
    }
}
