// Stand-in for the AnyThink ad SDK: the arguments of one ad load.
package com.anythink.core.common;

import com.anythink.core.api.AdSourceConfig;

public class LoadRequest {
    public AdSourceConfig sourceConfig;
}
