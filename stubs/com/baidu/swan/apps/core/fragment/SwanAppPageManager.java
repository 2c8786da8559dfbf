// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the activity's page stack; a transaction pushes a page for a model.
package com.baidu.swan.apps.core.fragment;

import android.util.Pair;

import com.baidu.swan.apps.core.page.PageContainer;
import com.baidu.swan.apps.model.PageModel;

import java.util.ArrayList;
import java.util.List;

public class SwanAppPageManager {
    public static final int ANIM_ENTER = android.R.anim.slide_in_left;
    public static final int ANIM_EXIT = android.R.anim.slide_out_right;

    private final List<PageContainer> pages = new ArrayList<>();

    public void pushPage(PageContainer page) {
        pages.add(page);
    }

    public PageContainer getTopPage() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    /** The top-most page of the given kind. */
    public <T> T findFragment(Class<T> type) {
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (type.isInstance(pages.get(i))) {
                return type.cast(pages.get(i));
            }
        }
        return null;
    }

    public Transaction createTransaction(String action) {
        return new Transaction();
    }

    public final class Transaction {
        private final List<PageContainer> pending = new ArrayList<>();

        public Transaction setCustomAnimations(int enter, int exit) {
            return this;
        }

        public Transaction pushFragment(final String type, final PageModel model) {
            pending.add(new PageContainer() {
                @Override
                public String getPageUrl() {
                    return model == null ? type : model.getUrl();
                }

                @Override
                public Pair<Integer, Integer> getPageSize() {
                    return new Pair<>(0, 0);
                }
            });
            return this;
        }

        public void commit() {
            pages.addAll(pending);
            pending.clear();
        }
    }
}
