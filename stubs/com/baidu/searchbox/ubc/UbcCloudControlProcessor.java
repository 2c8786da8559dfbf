// Stand-in for the UBC statistics SDK's cloud-config processor: the "ubc" part configures events,
// {"<event id>": {"isOpen": "1", "type": "0", "cycle": 60, "isReal": "0", "isAbtest": "0"}, ...},
// and is registered with the UBC stand-in (com.baidu.ubc.UBCManager).
package com.baidu.searchbox.ubc;

import com.baidu.pyramid.runtime.service.ServiceLocator;
import com.baidu.searchbox.cloudcontrol.processor.ICloudControlProcessor;
import com.baidu.ubc.ConfigData;
import com.baidu.ubc.ConfigItemData;
import com.baidu.ubc.UBCManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UbcCloudControlProcessor implements ICloudControlProcessor {
    @Override
    public void processServiceData(JSONObject data) {
        List<ConfigItemData> items = new ArrayList<>();
        Iterator<String> ids = data.keys();
        while (ids.hasNext()) {
            String id = ids.next();
            JSONObject item = data.optJSONObject(id);
            if (item != null) {
                items.add(new ConfigItemData(id, item.optString("isOpen"), item.optString("type"),
                        item.optInt("cycle"), item.optString("isReal"), item.optString("isAbtest")));
            }
        }
        ((UBCManager) ServiceLocator.getService(UBCManager.SERVICE_REFERENCE)).registerConfig(new ConfigData(items));
    }
}
