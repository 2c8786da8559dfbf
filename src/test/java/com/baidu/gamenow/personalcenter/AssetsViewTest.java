/*
 * Checks under Robolectric that the assets strip formats coins, coupons and cash, marks the cash
 * unit with a size span, and shows or hides the cash entry according to a stored config route. It
 * also checks that a coupon click goes both to a callback and to a container page. The first test
 * runs the shared personal center setup, so the tab container type is registered before the click
 * starts a page. The second test writes the route before the view is built and clears it
 * afterwards.
 */
package com.baidu.gamenow.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.cf.ContainerActivity;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.gamenow.personalcenter.container.ContainerType;
import com.baidu.gamenow.service.config2.AppPreferences;
import com.baidu.gamenow.ui.view.CommonGameAssetsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ui-views: CommonGameAssetsView shows coins, coupons and cash and opens their pages. */
@RunWith(RobolectricTestRunner.class)
public class AssetsViewTest {

    /**
     * Every asset item keeps its number in a child TextView with the same id, so the item is found
     * first and then its text is read.
     */
    private static String text(View item) {
        return ((TextView) item.findViewById(com.baidu.gamenow.ui.R.id.game_asset)).getText().toString();
    }

    @Test
    public void showsAssetsAndOpensTheCouponsPage() throws Exception {
        PersonalCenterTestSupport.setUp(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonGameAssetsView view = new CommonGameAssetsView(activity);
        // 123456 coins show as "12.3万", since 123456 / 10000 = 12.3456 is cut to one decimal, and
        // 1234 cash shows as "12.34元", which is 1234 / 100.
        view.updateGameAssets(123456, 3, 1234L);
        assertEquals("12.3万", text(view.findViewById(com.baidu.gamenow.ui.R.id.game_assets_coins)));
        assertEquals("3", text(view.findViewById(com.baidu.gamenow.ui.R.id.game_assets_coupon)));
        CharSequence cash = ((TextView) view.findViewById(com.baidu.gamenow.ui.R.id.game_assets_cash)
                .findViewById(com.baidu.gamenow.ui.R.id.game_asset)).getText();
        assertEquals("12.34元", cash.toString());
        // Only the last character, the unit, carries an AbsoluteSizeSpan: exactly one span covers
        // the range from length-1 to length.
        assertEquals(1, ((Spanned) cash).getSpans(cash.length() - 1, cash.length(), AbsoluteSizeSpan.class).length);
        // no exchange route: no cash entry
        assertEquals(View.GONE, view.findViewById(com.baidu.gamenow.ui.R.id.game_assets_cash).getVisibility());

        // A one-element array lets the lambda store what it receives, because a captured local
        // must be effectively final.
        String[] coupon = new String[1];
        view.setOnCouponClickCallback(value -> {
            coupon[0] = value;
            // The callback is a Kotlin function type, so the Java lambda has to return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        view.findViewById(com.baidu.gamenow.ui.R.id.game_assets_coupon).performClick();
        assertEquals("3", coupon[0]);
        // Besides calling back, the click starts ContainerActivity, whose "info" extra is a
        // ContainerInfo of the tab container type.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ContainerType.INSTANCE.getTabContainerType(), ((ContainerInfo) started.getSerializableExtra("info")).getType());
    }

    @Test
    public void exchangeRouteShowsTheCashEntry() {
        // The route has to be stored before construction, because visibility is read right after
        // the constructor with no other call.
        AppPreferences.getConfigSp().putString("cashExchangeRoute", "my_wallet_path");
        try {
            CommonGameAssetsView view = new CommonGameAssetsView(Robolectric.buildActivity(Activity.class).setup().get());
            assertEquals(View.VISIBLE, view.findViewById(com.baidu.gamenow.ui.R.id.game_assets_cash).getVisibility());
        } finally {
            // This is reset in finally so the process-wide preferences never carry the route into
            // other tests, even when the assert fails.
            AppPreferences.getConfigSp().putString("cashExchangeRoute", "");
        }
    }
}
