/*
 * Shows the wallet page: bean and cash totals, today's earnings, buttons to earn more or to
 * withdraw, and a first-time guide that points at the withdraw area. Data arrives first through
 * mInfo in initView and again whenever the KEY_COIN_NEED_REQUEST_DATA event triggers a new wallet
 * request, and both paths store it in containerInfo and pass it to refreshView. Withdrawal
 * availability comes separately from a GameAssetsCaller callback that switches which withdraw
 * button is visible. Withdrawing requires login; after a fresh login the page waits for
 * GAME_ASSETS_MERGE_EVENT before routing on. Every view lookup goes through findCachedView, which
 * needs mRoot to be inflated first.
 */
package com.baidu.gamenow.personalcenter.withdrawal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.cf.loading.DefaultLoadingAndFailWidget;
import com.baidu.android.cf.loading.ILoadingViewWidget;
import com.baidu.android.cf.loading.LoadingTrigger;
import com.baidu.android.cf.loading.Retryable;
import com.baidu.gamenow.asevent.EventCenter;
import com.baidu.gamenow.asevent.IEventHandler;
import com.baidu.gamenow.util.CommonUtils;
import com.baidu.gamenow.okhttp.HttpRequest;
import com.baidu.gamenow.personalcenter.R;
import com.baidu.gamenow.personalcenter.caller.GameAssetsCallBack;
import com.baidu.gamenow.personalcenter.caller.GameAssetsCaller;
import com.baidu.gamenow.personalcenter.config.PersonalCenterURL;
import com.baidu.gamenow.personalcenter.json.MyWalletMultiTabListInfo;
import com.baidu.gamenow.router.PageRouter;
import com.baidu.gamenow.service.account.LoginCallback;
import com.baidu.gamenow.service.account.pass.LoginManager;
import com.baidu.gamenow.service.account.pass.PassAccountManager;
import com.baidu.gamenow.service.action.ActionInfo;
import com.baidu.gamenow.service.config2.AppUtils;
import com.baidu.gamenow.service.config2.DensityUtils;
import com.baidu.gamenow.service.config2.GameUtils;
import com.baidu.gamenow.service.container.loading.DefaultLoadingViewWidget;
import com.baidu.gamenow.service.net.BaseResultData;
import com.baidu.gamenow.service.net.GameHttpCallback;
import com.baidu.gamenow.service.net.HttpDispatcher;
import com.baidu.gamenow.service.newuserguide.GuideController;
import com.baidu.gamenow.service.newuserguide.GuideListener;
import com.baidu.gamenow.service.newuserguide.GuideManager;
import com.baidu.gamenow.service.newuserguide.GuideStatistics;
import com.baidu.gamenow.service.newuserguide.GuideView;
import com.baidu.gamenow.service.newuserguide.GuideViewBuilder;
import com.baidu.gamenow.service.stats.UBCStatisticsManager;
import com.baidu.gamenow.ui.view.DisplayUtils;
import com.baidu.gamenow.ui.view.titlebar.SingleBackTitleBar;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.android.extensions.LayoutContainer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的财富容器
 */
public final class MyWalletMultiTabContainer extends CoinCashListContainer implements LayoutContainer {

    /**
     * Latest wallet data, set from mInfo in initView or from a new request in eventHandler. The
     * statistics methods read it, and send the text null for each amount while it is still unset.
     */
    private MyWalletMultiTabListInfo containerInfo;

    /**
     * Registered only after a successful login in go2withdrawal. When the merge event fires it
     * routes to withdrawal, and gotoWithdrawal unregisters it first, so each registration leads to
     * one route at most.
     */
    private IEventHandler mergeHandler = new IEventHandler() {
        @Override
        public void handleEvent(String eventType, Bundle data) {
            gotoWithdrawal();
        }
    };
    /**
     * Listens for KEY_COIN_NEED_REQUEST_DATA from onCreateView until onDestroyView. Each event
     * fetches the wallet data again and redraws the page with it.
     */
    private IEventHandler eventHandler = new IEventHandler() {
        @Override
        public void handleEvent(String eventType, Bundle data) {
            // The request needs login and the common parameters, and is tagged with this container
            // so it can be identified by that tag.
            HttpRequest config = new HttpRequest.HttpRequestBuilder().setUrl(
                    PersonalCenterURL.companion.getInstance()
                            .getUrl(PersonalCenterURL.getMyWalletUrl())).setNeedLogin(true)
                    .setNeedCommonParams(true).setTag(MyWalletMultiTabContainer.this).build();
            // Only the parsed-success path changes the page; plain success and failure leave the
            // current values on screen.
            HttpDispatcher.getInstance().sendRequest(config, new GameHttpCallback() {
                @Override
                public void onSuccess(int resultCode, String resultMessage) {

                }

                @Override
                public void onSuccessWithParse(int resultCode, BaseResultData baseResultData) {
                    try {
                        // The data string is parsed, stored first and then read back through
                        // getContainerInfo, so refreshView and later statistics see the same
                        // object. A parse error stops the update and leaves the old values shown.
                        JSONObject json = new JSONObject(baseResultData.getData());
                        setContainerInfo(MyWalletMultiTabListInfo.Companion.parse(json));
                        refreshView(getContainerInfo());
                    } catch (Throwable e) {

                    }
                }

                @Override
                public void onFailure(int resultCode, String errLogInfo, String msg) {

                }
            });
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.personal_center_my_wallet_layout;
    }

    /**
     * 使用customLoadingView返回的loading view，失败时重新拉取数据
     */
    @Override
    protected void initLoadingTrigger(Context context) {
        // The trigger is the wallet_loading widget from the layout, so mRoot must already be
        // inflated. A retry calls reload to fetch the page data again.
        loadingTrigger = customLoadingView(context);
        loadingTrigger.setRetryable(new Retryable() {
            @Override
            public void retry() {
                reload();
            }
        });
    }

    /**
     * Fits the layout's loading-and-fail widget with the default loading view and returns that
     * widget as the trigger.
     */
    @Override
    protected LoadingTrigger customLoadingView(Context context) {
        DefaultLoadingAndFailWidget loadingAndFailWidget =
                (DefaultLoadingAndFailWidget) mRoot.findViewById(R.id.wallet_loading);
        ViewGroup parent = loadingAndFailWidget;
        ILoadingViewWidget loadingViewWidget = new DefaultLoadingViewWidget(parent);
        loadingAndFailWidget.setLoadingViewWidget(loadingViewWidget);
        // Turning off clicks means taps on the widget itself start nothing; retrying runs only
        // through the Retryable set in initLoadingTrigger.
        loadingAndFailWidget.setClickable(false);
        return loadingAndFailWidget;
    }

    /**
     * Maps view ids to views found under the container root. It is created on first use and kept
     * for the container's lifetime.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Returns the view with this id under getContainerView, looking it up once and then serving it
     * from viewCache. Returns null when there is no root yet or no such view.
     */
    public View findCachedView(int id) {
        if (null == viewCache) {
            viewCache = new HashMap<>();
        }

        View cachedView = viewCache.get(id);

        // A null stored for a missing id fails this check, so that id is looked up again on the
        // next call rather than served from the cache.
        if (null != cachedView) {
            return cachedView;
        }

        View freshView = getContainerView();
        if (null == freshView) {
            return null;
        }

        // Storing happens only when a root exists, so calls made before the layout is inflated
        // never fill the cache.
        cachedView = freshView.findViewById(id);
        viewCache.put(id, cachedView);
        return cachedView;
    }

    /**
     * After the base setup, wires the back button, then draws the page from mInfo when its data is
     * wallet data. Statistics and the guide run only in that case.
     */
    @Override
    protected void initView() {
        super.initView();

        // The back arrow closes the whole activity instead of popping a page.
        final SingleBackTitleBar titleBar = (SingleBackTitleBar) findCachedView(R.id.titlebar_view);

        if (null != titleBar) {
            titleBar.setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        // Data of any other type, or a missing mInfo, leaves containerInfo untouched and the page
        // undrawn until a refresh event arrives.
        Object data = mInfo == null ? null : mInfo.getData();
        MyWalletMultiTabListInfo summary =
                data instanceof MyWalletMultiTabListInfo ? (MyWalletMultiTabListInfo) data : null;
        if (null != summary) {
            containerInfo = summary;
            refreshView(containerInfo);

            // Sent after containerInfo is set, so the show event carries the current bean and cash
            // values.
            showStatistic("myWallet");
            check2ShowUserGuide();
        }
    }

    /**
     * 新手引导：提示去提现
     */
    private void check2ShowUserGuide() {
        // Asks GuideManager whether guide 6 should show. The second argument is a callback from
        // the guide system that takes the built controller; it is invoked only when the guide is
        // shown.
        GuideManager.requestGuide(6,
                new Function2<Boolean, Function1<? super GuideController, Unit>, Unit>() {
                    @Override
                    public Unit invoke(Boolean shouldShow, final Function1<? super GuideController, Unit> callback) {
                        // When shouldShow is false nothing is built and the callback is never
                        // called.
                        if (shouldShow) {
                            ((ConstraintLayout) findCachedView(R.id.asset_content)).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Posting the work to asset_content defers it until that view
                                    // is laid out, so its on-screen rectangle is real and not
                                    // empty.
                                    Rect rect = new Rect();
                                    ((ConstraintLayout) findCachedView(R.id.asset_content))
                                            .getGlobalVisibleRect(rect);
                                    // The highlight sits at the right end of the asset block:
                                    // 130dp to 10dp in from the right edge and 10dp inside the top
                                    // and bottom. For example, with rect right 1080, top 200,
                                    // bottom 500 and 3 px per dp, it spans 690 to 1050 across and
                                    // 230 to 470 down.
                                    RectF highlightRect = new RectF(rect.right - DensityUtils.dpToPx(130.0F),
                                            rect.top + DensityUtils.dpToPx(10.0F),
                                            rect.right - DensityUtils.dpToPx(10.0F),
                                            rect.bottom - DensityUtils.dpToPx(10.0F));
                                    View view = LayoutInflater.from(getContext())
                                            .inflate(com.baidu.gamenow.ui.R.layout.new_user_guide_view, null);
                                    TextView descView = (TextView) view
                                            .findViewById(com.baidu.gamenow.ui.R.id.guide_desc);
                                    descView.setText(getContext().getResources()
                                            .getString(com.baidu.gamenow.ui.R.string.user_guide_my_wallet_tips));
                                    // Highlight and target share one rectangle, and the tip view
                                    // is placed below it, shifted 60dp right and 10dp up.
                                    // Cancelable lets a tap outside close the guide as well.
                                    GuideController controller = new GuideController.GuideControllerBuilder()
                                            .setActivity(getActivity())
                                            .setHighlightRect(highlightRect)
                                            .setTargetRect(highlightRect)
                                            .setCancelable(true)
                                            .addGuideView(new GuideViewBuilder().setView(view)
                                                    .setPosition(GuideViewBuilder.GuidePosition.BOTTOM)
                                                    .setMargin((int) DensityUtils.dpToPx(60.0F), (int) -DensityUtils.dpToPx(10.0F), 0, 0))
                                            .setGuideListener(new GuideListener() {
                                                @Override
                                                public void onHighlightClick(int index, RectF rectF,
                                                        GuideController guideController) {
                                                    // Tapping the highlight and tapping outside do the
                                                    // same thing: both dismiss the guide, and
                                                    // onDismiss moves the guide to step 2 and opens
                                                    // withdrawal without the "53" click statistic.
                                                    guideController.dismiss();
                                                }

                                                @Override
                                                public void onShow(GuideView guideView) {
                                                }

                                                // Moves the guide sequence to step 2 and opens
                                                // withdrawal through the same login check as the
                                                // button, then logs the guide click.
                                                @Override
                                                public void onDismiss(GuideController guideController) {
                                                    guideController.dismiss();
                                                    GuideManager.INSTANCE.setGuideStep(2);
                                                    go2withdrawal(false);
                                                    GuideStatistics.logClick("myWallet", "toCash", "");
                                                }
                                            })
                                            .build();
                                    // Handing the controller to the guide system's callback is
                                    // what makes the guide appear, so the show statistic after it
                                    // is logged even when no callback is given.
                                    if (null != callback) {
                                        callback.invoke(controller);
                                    }
                                    GuideStatistics.logShow("myWallet", "toCash");
                                }
                            });
                        }
                        return Unit.INSTANCE;
                    }
                });
    }

    /**
     * 发送显示事件
     */
    private void showStatistic(String page) {
        // Builds the show event: an ext object with the tab name, the current bean, cash and
        // earnings values as strings, and the session id, wrapped in a pos object with empty id
        // and pos. A JSON error is rethrown unchecked.
        try {
            JSONObject posObj = new JSONObject();
            posObj.put("id", "");
            JSONObject extObj = new JSONObject();
            extObj.put("tab", "coinList");

            // With containerInfo unset, String.valueOf gets a null and writes the four-character
            // text null into the event.
            extObj.put("remainCoin", String.valueOf(containerInfo != null ? containerInfo.getTotalBeans() : null));
            extObj.put("remainCash", String.valueOf(containerInfo != null ? containerInfo.getRemainCash() : null));
            extObj.put("earnCoin", String.valueOf(containerInfo != null ? containerInfo.getTodayEarned() : null));
            extObj.put("logid", "");
            extObj.put("sid", UBCStatisticsManager.INSTANCE.getSid());
            posObj.put("ext", extObj);
            posObj.put("pos", "");
            UBCStatisticsManager.INSTANCE.onShareShowEvent(page, "", posObj, null);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 发送UBC点击事件
     *
     * @param clickType 点击类型
     * @param value     事件的附加值
     */
    private void clickStatistic(String page, String clickType, String value) {
        // Same layout as the show event, minus the tab field and plus clickType. The value
        // argument goes to onShareClickEvent as its second parameter.
        try {
            JSONObject posObj = new JSONObject();
            posObj.put("id", "");
            JSONObject extObj = new JSONObject();
            extObj.put("remainCoin", String.valueOf(containerInfo != null ? containerInfo.getTotalBeans() : null));
            extObj.put("remainCash", String.valueOf(containerInfo != null ? containerInfo.getRemainCash() : null));
            extObj.put("earnCoin", String.valueOf(containerInfo != null ? containerInfo.getTodayEarned() : null));
            extObj.put("clickType", clickType);
            extObj.put("logid", "");
            extObj.put("sid", UBCStatisticsManager.INSTANCE.getSid());
            posObj.put("ext", extObj);
            posObj.put("pos", "");
            UBCStatisticsManager.INSTANCE.onShareClickEvent(page, value, posObj, null);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Only request code 5001 with RESULT_OK and an intent updates the page; any other result is
     * ignored and containerInfo is not changed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 5001) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != data) {
                    // Missing extras become 0, so a result without these keys shows zero beans and
                    // zero cash.
                    long finalBeansNum = data.getLongExtra("final_beans_num", 0);
                    long finalCashNum = data.getLongExtra("final_cash_num", 0);
                    refreshTopInfo(finalBeansNum, finalCashNum);
                    return;
                }
            }
        }
    }

    /**
     * Writes just the two totals. Cash here is used as given, while refreshView works cash out
     * from beans and rate.
     */
    private void refreshTopInfo(long beans, long cash) {
        TextView beansTv = (TextView) findCachedView(R.id.total_beans_txt);
        if (null != beansTv) {
            beansTv.setText(String.valueOf(beans));
        }

        TextView cashTv = (TextView) findCachedView(R.id.total_cash_txt);
        if (null != cashTv) {
            cashTv.setText(CommonUtils.getCash(cash));
        }
    }

    /**
     * The status bar is made translucent with light colours before the base class builds the view.
     * The refresh listener is registered here and removed in onDestroyView.
     */
    @Override
    public View onCreateView(Bundle savedInstanceState) {
        AppUtils.INSTANCE.setTranslucentStatus(getActivity());
        AppUtils.INSTANCE.setLightStatusBarColor(getActivity());

        EventCenter.getInstance(getContext())
                .register("KEY_COIN_NEED_REQUEST_DATA", eventHandler);
        return super.onCreateView(savedInstanceState);
    }

    /**
     * Removes both handlers. Removing mergeHandler covers a login that finished while the merge
     * event never arrived.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventCenter.getInstance(getContext())
                .unregister("KEY_COIN_NEED_REQUEST_DATA", eventHandler);
        EventCenter.getInstance(getContext())
                .unregister("GAME_ASSETS_MERGE_EVENT", mergeHandler);
    }

    /**
     * 刷新页面view的内容
     */
    private void refreshView(final MyWalletMultiTabListInfo item) {
        // All the data-driven views are filled only for a non-null item. The
        // withdrawal-availability callback further down is added on every call either way.
        if (null != item) {
            SingleBackTitleBar titleBar = (SingleBackTitleBar) findCachedView(R.id.titlebar_view);

            if (null != titleBar) {
                titleBar.setTitle(item.getTitle());
            }

            if (null != titleBar) {
                titleBar.setRightText(getContext().getResources()
                        .getString(R.string.crash_get_detail));
            }

            if (null != titleBar) {
                TextView view = titleBar.getRightText();
                if (null != view) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The fast-click check drops rapid repeat taps before the route opens
                            // and before the click statistic is sent.
                            if (!GameUtils.instance.isFastClick()) {

                                PageRouter.open(getContext(), "my_crash_get_detail_path", null);

                                clickStatistic("myWallet", "102", "");
                            }
                        }
                    });
                }
            }

            // The today-earned text is formatted from two values: the earned bean count and the
            // cash that getCashByRate works out from it with the item's rate.
            TextView earnTv = (TextView) findCachedView(R.id.today_earned_txt);
            if (null != earnTv) {
                earnTv.setText(getContext().getResources()
                        .getString(R.string.my_wallet_today_earned,
                                item.getTodayEarned(), CommonUtils
                                        .getCashByRate(item.getTodayEarned(), item.getRate())));
            }

            // 去赚集豆
            TextView earnBtn = (TextView) findCachedView(R.id.to_earned_txt);
            if (null != earnBtn) {
                earnBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!GameUtils.instance.isFastClick()) {

                            PageRouter.open(getContext(), "home_page", null);

                            clickStatistic("myWallet", "54", "");
                        }
                    }
                });
            }

            // The right arrow is tinted with the wallet's top text colour and drawn at the end of
            // the earn button.
            Drawable arrowImg = ContextCompat.getDrawable(getContext(), R.drawable.right_arrow_icon);
            Drawable imgDraw = DisplayUtils
                    .tintDrawable(getContext(), arrowImg, R.color.wallet_top_txt);

            TextView earnBtnWithIcon = (TextView) findCachedView(R.id.to_earned_txt);
            if (null != earnBtnWithIcon) {
                earnBtnWithIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, imgDraw, null);
            }

            TextView beansTv = (TextView) findCachedView(R.id.total_beans_txt);
            if (null != beansTv) {
                beansTv.setText(String.valueOf(item.getTotalBeans()));
            }

            TextView cashTv = (TextView) findCachedView(R.id.total_cash_txt);
            if (null != cashTv) {
                // Cash is worked out from the bean total rather than read from the data. For
                // example, 5000 beans at a rate of 100 passes 50 to getCash.
                cashTv.setText(CommonUtils.getCash(item.getTotalBeans() / item.getRate()));
            }

            TextView cashChangeBtn = (TextView) findCachedView(R.id.total_cash_txt);
            // The amount uses a custom font loaded from the app's assets on each refresh.
            cashChangeBtn.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                    "asset_coin_num.otf"));

            // This button's listener is set only here, inside the non-null branch, and the
            // callback below may make it visible in states 1 and 2.
            TextView withdrawalBtn = (TextView) findCachedView(R.id.withdrawal_cash_btn);
            if (null != withdrawalBtn) {
                withdrawalBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        go2withdrawal(true);
                    }
                });
            }
        }

        // Replies from GameAssetsCaller set how withdrawal looks. One of two layouts is chosen:
        // the amount with a side button, or a centred button with no amount.
        GameAssetsCaller.INSTANCE.addCallback(new GameAssetsCallBack() {
            @Override
            public void getGameCoins(JSONObject object) {
                try {
                    // Missing keys read as 0, which falls to the default case and hides the
                    // amount.
                    int statusCode = object.optInt("withdrawStatus");
                    long amount = object.optLong("withdrawAvailable");

                    // 1：显示可提现金额，2：显示可提现集豆，其余：隐藏可提现信息
                    switch (statusCode) {
                        // Status 1 shows the available amount as cash, formatted by getCash, and
                        // swaps the centred button for the side button.
                        case 1: {
                            TextView availableView = (TextView) findCachedView(R.id.withdrawal_available);
                            if (null != availableView) {
                                availableView.setText(getContext().getString(
                                        R.string.withdrawal_available,
                                        CommonUtils.getCash(amount)));
                            }

                            if (null != availableView) {
                                availableView.setVisibility(View.VISIBLE);
                            }

                            TextView centerBtn = (TextView) findCachedView(R.id.withdrawal_cash_btn_center);
                            if (null != centerBtn) {
                                centerBtn.setVisibility(View.GONE);
                            }

                            TextView cashBtn = (TextView) findCachedView(R.id.withdrawal_cash_btn);
                            if (null != cashBtn) {
                                cashBtn.setVisibility(View.VISIBLE);
                            }
                        }
                        break;

                        // Status 2 shows the same side-button layout but prints the raw amount as
                        // a bean count, with no cash formatting.
                        case 2: {
                            TextView availableView = (TextView) findCachedView(R.id.withdrawal_available);
                            if (null != availableView) {
                                availableView.setText(getContext().getString(
                                        R.string.withdrawal_bean,
                                        amount));
                            }
                            if (null != availableView) {
                                availableView.setVisibility(View.VISIBLE);
                            }

                            TextView centerBtn = (TextView) findCachedView(R.id.withdrawal_cash_btn_center);
                            if (null != centerBtn) {
                                centerBtn.setVisibility(View.GONE);
                            }

                            TextView cashBtn = (TextView) findCachedView(R.id.withdrawal_cash_btn);
                            if (null != cashBtn) {
                                cashBtn.setVisibility(View.VISIBLE);
                            }
                        }
                        break;

                        // Any other status hides the amount and the side button and shows only the
                        // centred button.
                        default: {
                            TextView availableView = (TextView) findCachedView(R.id.withdrawal_available);
                            if (null != availableView) {
                                availableView.setVisibility(View.GONE);
                            }

                            TextView centerBtn = (TextView) findCachedView(R.id.withdrawal_cash_btn_center);
                            if (null != centerBtn) {
                                centerBtn.setVisibility(View.VISIBLE);
                            }

                            TextView cashBtn = (TextView) findCachedView(R.id.withdrawal_cash_btn);
                            if (null != cashBtn) {
                                cashBtn.setVisibility(View.GONE);
                            }

                            // The centred button gets its listener here, only when this default
                            // case runs, and it opens withdrawal with the click statistic.
                            if (null != centerBtn) {
                                centerBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        go2withdrawal(true);
                                    }
                                });
                            }
                        }
                        break;

                    }
                } catch (Throwable e) {
                }
            }
        });
    }

    /**
     * Shared path to withdrawal for both buttons and the guide. The guide passes false so its tap
     * is not counted as a button click.
     */
    private void go2withdrawal(boolean doUbc) {
        if (!GameUtils.instance.isFastClick()) {
            if (doUbc) {
                clickStatistic("myWallet", "53", "");
            }
            // Logged-in users go straight on. Others log in first, and the route then waits for
            // the merge event, not for the login result itself.
            if (PassAccountManager.getInstance().isLogin()) {
                gotoWithdrawal();
            } else {
                LoginManager.INSTANCE.login(getContext(), new LoginCallback() {

                    @Override
                    public void onLoginResult(int loginResult) {
                        // 1：登录失败；0：登录成功，等资产合并完成后再去提现
                        if (1 == loginResult) {
                            CommonUtils.safelyShowToast(getContext(),
                                    getContext().getString(com.baidu.gamenow.service.R.string.login_fail));
                        } else if (0 == loginResult) {
                            // The handler stays registered until the merge event leads to
                            // gotoWithdrawal or the view is destroyed.
                            EventCenter.getInstance(getContext())
                                    .register("GAME_ASSETS_MERGE_EVENT", mergeHandler);
                        }
                    }

                });
            }
        }
    }

    /**
     * Unregisters the merge handler before routing, so a later merge event cannot open withdrawal
     * a second time.
     */
    private void gotoWithdrawal() {
        EventCenter.getInstance(getContext())
                .unregister("GAME_ASSETS_MERGE_EVENT", mergeHandler);
        ActionInfo actionInfo = new ActionInfo();
        actionInfo.setPath("withdrawal_path");
        PageRouter.route(getContext(), actionInfo);
    }

    /**
     * Root view for findCachedView lookups. It stays null until the layout is inflated.
     */
    @Override
    public View getContainerView() {
        return mRoot;
    }


    /**
     * The refresh handler uses these accessors so that its stored data is what refreshView and the
     * statistics read.
     */
    public final MyWalletMultiTabListInfo getContainerInfo() {
        return this.containerInfo;
    }

    public final void setContainerInfo(MyWalletMultiTabListInfo containerInfo) {
        this.containerInfo = containerInfo;
    }
}
