/*
 * Shared setup for the container framework tests: registers component providers, builds server
 * JSON pages, hosts a CommonFragment in a Robolectric activity and drives the main looper. Tests
 * typically call registerFramework, enqueue page() bodies on a mock server, host() an info, then
 * await() a condition. await polls because network answers come from other threads and only land
 * once the main looper runs. TitleCards and TitleCard give the tests a card type 7 that shows its
 * title and draws a 2 px divider before another title card.
 */
package com.baidu.android.cf;

import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.cf.core.BaseCardCreator;
import com.baidu.android.cf.core.ContainerCreator;
import com.baidu.android.cf.core.ContainerFramework;
import com.baidu.gamenow.service.modulemng.ServiceCommonModule;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.core.Containerable;
import com.baidu.android.cf.core.ICardFactory;
import com.baidu.android.cf.divider.IDividerStyle;
import com.baidu.android.cf.fragments.CommonFragment;
import com.baidu.android.cf.infos.CommonItemInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the app registers at start (the framework's provider and the app's list requests), plus a
 * card module of the tests: module_type 7 cards showing their "title".
 */
public final class CfTestSupport {
    /**
     * The module_type TitleCards parses and the view type TitleCard reports; page() emits cards of
     * this type.
     */
    public static final int TITLE_CARD = 7;

    private CfTestSupport() {
    }

    /** Registers the framework's provider, the tests' cards and the app's requestor and parser. */
    public static void registerFramework() {
        ContainerFramework.register(new DefaultComponentProvider());
        // This provider has no container creator, only the card factory for TITLE_CARD; container
        // types come from the other two registrations.
        ContainerFramework.register(new ContainerFramework.ComponentProvider() {
            @Override
            public ContainerCreator getContainerCreator() {
                return null;
            }

            @Override
            public ICardFactory getCardFactory() {
                return new TitleCards();
            }
        });
        ContainerFramework.register(new ServiceCommonModule.ContainerFrameworkConfig());
    }

    /** A server page of count title cards. */
    public static String page(int count, boolean hasMore) throws Exception {
        JSONArray list = new JSONArray();
        // page(2, true) gives errno 0 and data whose list holds cards titled card 0 and card 1
        // with has_more true; page(0, false) gives an empty list.
        for (int i = 0; i < count; i++) {
            list.put(new JSONObject().put("module_type", TITLE_CARD).put("title", "card " + i));
        }
        JSONObject data = new JSONObject().put("list", list).put("has_more", hasMore);
        return new JSONObject().put("errno", 0).put("data", data).toString();
    }

    /** Shows a CommonFragment with the info under "info", as the home's tabs do. */
    public static CommonFragment host(ContainerInfo info) {
        // setup() takes the activity through create, start and resume, so the fragment added below
        // reaches the resumed state.
        return host(Robolectric.buildActivity(FragmentActivity.class).setup().get(), info);
    }

    public static CommonFragment host(FragmentActivity activity, ContainerInfo info) {
        CommonFragment fragment = new CommonFragment();
        Bundle args = new Bundle();
        // CommonFragment reads its info from this argument; without it the fragment removes
        // itself, as CommonFragmentTest checks.
        args.putSerializable("info", info);
        fragment.setArguments(args);
        // commitNow runs the transaction synchronously so the fragment's view exists on return;
        // idle then runs work posted within 500 ms of looper time.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    /** The container a CommonFragment hosts. */
    public static Containerable container(CommonFragment fragment) {
        try {
            // Reads the private mContainer by reflection; if that field is renamed, callers get an
            // AssertionError.
            Field field = CommonFragment.class.getDeclaredField("mContainer");
            field.setAccessible(true);
            return (Containerable) field.get(fragment);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Wraps data with a container type; the tests use 1001 for a list, 1002 for tabs, 1003 and
     * 1004 for groups, and unknown types such as 42.
     */
    public static ContainerInfo info(int type, Object data) {
        ContainerInfo info = new ContainerInfo();
        info.setType(type);
        info.setData(data);
        return info;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Runs the main looper until done (answers come from the network threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 polls with 10 ms sleeps, about five seconds of real time, running the main
        // looper between checks so results posted from network threads are delivered.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
        idle();
    }

    /**
     * Card factory for TITLE_CARD only; any other module_type parses to null and any other view
     * type gets no creator.
     */
    static final class TitleCards implements ICardFactory {
        @Override
        public String getFactoryName() {
            return "TitleCards";
        }

        @Override
        public CommonItemInfo parseItemFromJson(JSONObject obj, int code) {
            // optInt returns 0 when module_type is missing, so such objects are rejected as well.
            if (obj.optInt("module_type") != TITLE_CARD) {
                return null;
            }
            CommonItemInfo item = new CommonItemInfo(TITLE_CARD);
            item.setItemData(obj.optString("title"));
            return item;
        }

        @Override
        public BaseCardCreator getCreatorByViewType(int viewType) {
            return viewType == TITLE_CARD ? new TitleCard() : null;
        }

        @Override
        public void initMaxRecycledViews() {
        }
    }

    /** Shows its item's title; a 2 px divider above a following title card. */
    public static final class TitleCard extends BaseCardCreator {
        private TextView mText;

        @Override
        protected int layout() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void onCreateView(View rootView) {
            mText = rootView.findViewById(android.R.id.text1);
        }

        @Override
        public void onBindView(CommonItemInfo data, int position) {
            mText.setText((String) data.getItemData());
        }

        @Override
        protected SparseArray<IDividerStyle> dividerWithNextCardVertical() {
            final ShapeDrawable line = new ShapeDrawable();
            // Intrinsic height 2 gives the 2 px bottom offset DividerDecorationTest expects
            // between two title cards.
            line.setIntrinsicHeight(2);
            SparseArray<IDividerStyle> styles = new SparseArray<>();
            // Keyed by the next card's type: only a following TITLE_CARD gets this divider, a
            // following card of any other type gets none.
            styles.put(TITLE_CARD, new IDividerStyle() {
                @Override
                public Object getDrawable() {
                    return line;
                }

                @Override
                public int getType() {
                    return 1;
                }
            });
            return styles;
        }

        @Override
        protected int type() {
            return TITLE_CARD;
        }
    }
}
