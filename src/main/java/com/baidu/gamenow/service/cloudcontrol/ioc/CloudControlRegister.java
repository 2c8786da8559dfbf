package com.baidu.gamenow.service.cloudcontrol.ioc;

import com.baidu.searchbox.abtest.AbCloudControlProcessor;
import com.baidu.searchbox.cloudcontrol.processor.DataProcessors;
import com.baidu.searchbox.cloudcontrol.runtime.ICloudControlRegister;
import com.baidu.searchbox.net.update.ConfigCloudControlProcessor;
import com.baidu.searchbox.ubc.UbcCloudControlProcessor;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 15}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0007\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0003\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006H\u0016\u00a8\u0006\u0007", d2 = {"Lcom/baidu/gamenow/service/cloudcontrol/ioc/CloudControlRegister;", "Lcom/baidu/searchbox/cloudcontrol/runtime/ICloudControlRegister;", "()V", "registerAllProcessors", "", "processors", "Lcom/baidu/searchbox/cloudcontrol/processor/DataProcessors;", "service_common_libs_release"})
public final class CloudControlRegister implements ICloudControlRegister {
    @Override
    public void registerAllProcessors(DataProcessors processors) {
        if (processors != null) {
            processors.addProcessor("config", new ConfigCloudControlProcessor());
        }
        if (processors != null) {
            processors.addProcessor("ubc", new UbcCloudControlProcessor());
        }
        if (processors != null) {
            processors.addProcessor("ab", new AbCloudControlProcessor());
        }
    }
}
