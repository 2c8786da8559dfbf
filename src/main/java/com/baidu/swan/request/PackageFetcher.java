/*
 * Runs the two-step package flow: fetch sends a version request to the URL held by UrlHolder and
 * gives the response to a SailorTask, and dispatch later turns a returned entity into a download
 * task on the PMS download queue. The PackageRequest passed in is the shared listener, which sees
 * fetch start and errors directly and download events through its callback.
 */
package com.baidu.swan.request;

import com.baidu.swan.pms.PMSRuntime;
import com.baidu.swan.pms.model.PMSEntity;
import com.baidu.swan.pms.model.PMSError;
import com.baidu.swan.pms.network.download.task.PMSDownloadDispatcher;
import com.baidu.swan.pms.network.download.task.PMSDownloadQueue;
import com.baidu.swan.pms.network.download.task.PMSDownloadTask;
import com.baidu.swan.request.sailor.SailorPackage;
import com.baidu.swan.request.sailor.SailorTask;
import com.baidu.swan.request.sailor.VersionInfo;

import java.util.HashMap;

/**
 * 从管控端获取包信息或包信息的生命周期管理
 */
public class PackageFetcher {
    /**
     * Synchronized on the class, so concurrent calls build and send their requests one at a time;
     * a null listener makes the call do nothing, and a null version reports error 2100 without
     * sending anything.
     */
    public static synchronized void fetch(VersionInfo version, PackageRequest<SailorPackage> listener) {
        if (listener != null) {
            if (version == null) {
                // 检测入参
                listener.onFetchError(new PMSError(2100, "request对象为空"));
                return;
            }
            HashMap<String, String> params = RequestParams.buildParams(version);
            // Listener params are merged after the version params, so a listener key such as
            // "version_code" replaces the built value.
            if (listener.getUrlParams() != null) {
                params.putAll(listener.getUrlParams());
            }
            listener.onFetchStart();
            PMSRuntime.getInstance().getNetwork().sendRequest(
                    UrlHolder.getUrl(),
                    params,
                    listener.getRequestBody(),
                    new SailorTask(version, listener));
        }
    }

    /**
     * Records whether the queue accepted the task before starting the dispatcher, which reports to
     * the same request.
     */
    public static <T extends PMSEntity> void dispatch(T entity, PackageRequest request) {
        PMSDownloadTask task = buildTask(entity, request);
        PMSDownloadDispatcher handler = new PMSDownloadDispatcher(request);
        handler.setEnqueued(PMSDownloadQueue.getInstance().enqueue(task));
        handler.start();
    }


    /**
     * Returns null if either argument is null; otherwise the task pairs the entity's package
     * source with a wrapper around the request's download callback.
     */
    private static <T extends PMSEntity> PMSDownloadTask buildTask(T entity, PackageRequest<T> request) {
        PMSDownloadTask task = null;
        if (entity != null && request != null) {
            com.baidu.swan.pms.network.download.task.PMSPackageSource source = new com.baidu.swan.pms.network.download.task.PMSPackageSource(entity);
            com.baidu.swan.pms.network.download.task.PMSDownloadCallbackWrapper<T> callback = new com.baidu.swan.pms.network.download.task.PMSDownloadCallbackWrapper<>(request.getCallback());
            task = new PMSDownloadTask<>(source, entity, callback);
        }
        return task;
    }
}
