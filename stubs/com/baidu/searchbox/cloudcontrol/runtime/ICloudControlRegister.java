// Stand-in for the searchbox cloud-control SDK: the app's hook that names the processors of the
// cloud config's parts.
package com.baidu.searchbox.cloudcontrol.runtime;

import com.baidu.searchbox.cloudcontrol.processor.DataProcessors;

public interface ICloudControlRegister {
    void registerAllProcessors(DataProcessors processors);
}
