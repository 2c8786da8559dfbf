package com.baidu.swan.pms.utils;

import com.baidu.swan.pms.model.PMSEntity;
import com.baidu.swan.pms.model.PMSPkgStatus;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The packages of one fetch, each with its download status.
 */
public class PackageStatusSet {
    private final Map<PMSEntity, PMSPkgStatus> statuses = new LinkedHashMap<>();

    public synchronized void add(PMSEntity entity, PMSPkgStatus status) {
        statuses.put(entity, status);
    }
}
