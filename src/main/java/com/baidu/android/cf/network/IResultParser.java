package com.baidu.android.cf.network;

import org.json.JSONArray;

/**
 * The app's way to read a list page out of its server's answer (IContainerFrameworkConfig.getResultParser).
 */
public interface IResultParser {
    /** Null when the answer is unreadable or reports an error. */
    Page parse(String response);

    /** One page: its cards' json and whether more pages follow. */
    final class Page {
        public final JSONArray items;
        public final boolean hasNextPage;
        public final int totalCount;

        public Page(JSONArray items, boolean hasNextPage, int totalCount) {
            this.items = items;
            this.hasNextPage = hasNextPage;
            this.totalCount = totalCount;
        }
    }
}
