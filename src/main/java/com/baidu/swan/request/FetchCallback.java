package com.baidu.swan.request;

/**
 * can watch the process of fetching
 *
 * @param <PKG> PMSEntity
 */
public interface FetchCallback<PKG> {
    /**
     * 成功获取
     *
     * @param pmsEntity 服务端下发的信息对象
     */
    void onSuccess(PKG pmsEntity);

    /**
     * 获取失败了
     *
     * @param errCode
     * @param errMsg
     */
    void onError(int errCode, String errMsg);

    /**
     * 获取过程中的进度
     *
     * @param current
     * @param total
     */
    void onProgress(long current, long total);
}
