// Stand-in for the searchbox cloud-control SDK: takes one part of the fetched cloud config.
package com.baidu.searchbox.cloudcontrol.processor;

import org.json.JSONObject;

public interface ICloudControlProcessor {
    void processServiceData(JSONObject data);
}
