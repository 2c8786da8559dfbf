// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// one page: its url and size.
package com.baidu.swan.apps.core.page;

import android.util.Pair;

public interface PageContainer {
    String getPageUrl();

    Pair<Integer, Integer> getPageSize();
}
