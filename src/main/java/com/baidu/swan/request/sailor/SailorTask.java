/*
 * Handles the server response to a "getSailor" request: it parses the JSON into a SailorPackage,
 * accepts it only if it is non-null and passes checkValid, then reports fetch success, marks the
 * package as waiting and dispatches its download through PackageFetcher.
 */
package com.baidu.swan.request.sailor;

import com.baidu.swan.pms.model.PMSError;
import com.baidu.swan.pms.model.PMSPkgStatus;
import com.baidu.swan.pms.network.PMSResponseCallback;
import com.baidu.swan.pms.utils.PMSJsonParser;
import com.baidu.swan.pms.utils.PackageStatusSet;
import com.baidu.swan.request.PackageFetcher;
import com.baidu.swan.request.PackageRequest;

import org.json.JSONObject;

public class SailorTask extends PMSResponseCallback {

    public SailorTask(VersionInfo request, PackageRequest listener) {
        super(listener, request);
    }

    @Override
    protected String getRequestName() {
        return "getSailor";
    }

    @Override
    protected boolean checkData(Object data) {
        return isValid((SailorPackage) data);
    }

    @Override
    protected PMSError handleData(Object data) {
        return execute((SailorPackage) data);
    }

    @Override
    protected Object parseData(JSONObject data) {
        return parseModel(data);
    }

    /**
     * The listener hears fetch success and prepare-download before the download is queued;
     * returning null means no error. The cast assumes callback is a PackageRequest, as passed to
     * the constructor.
     */
    protected PMSError execute(SailorPackage data) {
        // 获取到了包信息， 走包下载流程
        callback.onFetchSuccess();
        PackageStatusSet sailor = new PackageStatusSet();
        sailor.add(data, PMSPkgStatus.WAIT);
        callback.onPrepareDownload(sailor);
        // 分发，开始下载
        PackageFetcher.dispatch(data, (PackageRequest) callback);
        return null;
    }

    protected boolean isValid(SailorPackage entity) {
        return entity != null && entity.checkValid();
    }

    protected SailorPackage parseModel(JSONObject data) {
        return PMSJsonParser.parse(data, new SailorPackage());
    }
}
