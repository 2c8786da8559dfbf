/*
 * Lazily creates one shared VeloceDownloadManager on first request; the synchronized getInstance
 * keeps concurrent first calls from building two.
 */
package com.baidu.gamenow.gamedistribute.veloce;

public class ManagerHolder {

    private static volatile VeloceDownloadManager instance;

    public static synchronized VeloceDownloadManager getInstance() {
        if (instance == null) {
            instance = new VeloceDownloadManager();
        }
        return instance;
    }

}
