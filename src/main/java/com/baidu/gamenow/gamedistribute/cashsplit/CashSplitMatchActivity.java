/*
 * Runs a matching screen that fetches match info for an id passed in the intent, reveals other
 * players' avatars around a wave animation, then opens the matched game. onCreate reads the id;
 * initView sets up the views and, once the wave view is measured, creates ten hidden avatar slots;
 * initData starts a 4-second timeout and sends the request. The parsed info drives asynchronous
 * avatar loads. When every load has reported and the slots exist, bindMatcherView reveals one slot
 * about every 267 ms, then hideLottie fades the matching animation, showMatchEndTip fades a tip
 * in, and openGameRace launches the game and closes the page. A timeout, a request failure or a
 * parse failure shows a toast and closes the page, and onDestroy detaches the animator listeners
 * and cancels the animators and the timer.
 */
package com.baidu.gamenow.gamedistribute.cashsplit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.appsearch.imageloaderframework.loader.ImageLoader;
import com.baidu.appsearch.imageloaderframework.options.ImageOptions;
import com.baidu.gamenow.util.CommonUtils;
import com.baidu.gamenow.gamedistribute.GameDistributeResources;
import com.baidu.gamenow.gamedistribute.caller.GameAssetsCommunicationManager;
import com.baidu.gamenow.gamedistribute.config.ConfigManager;
import com.baidu.gamenow.gamedistribute.view.RaceMachWaveView;
import com.baidu.gamenow.okhttp.HttpRequest;
import com.baidu.gamenow.service.account.pass.PassAccountManager;
import com.baidu.gamenow.service.config2.AppUtils;
import com.baidu.gamenow.service.config2.DensityUtils;
import com.baidu.gamenow.service.config2.GameType;
import com.baidu.gamenow.service.config2.GameUtils;
import com.baidu.gamenow.service.config2.RaceHelperKtKt;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.cloudcontrol.frameskip.ImageLoadCallback;
import com.baidu.gamenow.service.net.BaseResultData;
import com.baidu.gamenow.service.net.GameHttpCallback;
import com.baidu.gamenow.service.net.HttpDispatcher;
import com.baidu.gamenow.service.race.RaceCodeInfo;
import com.baidu.gamenow.ui.view.CircleImageView;
import com.baidu.gamenow.ui.view.titlebar.SingleBackTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * 瓜分匹配页
 */
public final class CashSplitMatchActivity extends FragmentActivity {
    /**
     * Lazy id-to-view cache behind _$_findCachedViewById, created on the first lookup.
     */
    private HashMap _$_findViewCache;
    /**
     * Number of avatar loads that have reported, whether they succeeded or failed. It is compared
     * with the URL count to start the reveal, and it changes only inside the synchronized
     * increaseAndCheckTaskNum.
     */
    private int loadIconTaskNum;
    /**
     * Kept so onDestroy can detach and cancel the fade-out of the matching animation.
     */
    private ObjectAnimator lottieAnim;
    /**
     * Holds only the most recently started pop-in set, because each bindMatcherView call replaces
     * it.
     */
    private AnimatorSet iconAnim;
    private ObjectAnimator matchEndTipsAnim;
    /**
     * Index of the next slot to reveal, which also equals the number of slots started so far. It
     * runs from 0 up to matcherIcons.size().
     */
    private int currentShowingIcon;
    /**
     * Makes sure the hand-off to hideLottie happens once, although several pop-in sets can end
     * after the threshold is met.
     */
    private boolean isOnOpen;
    /**
     * Set only when the response parses to a non-null info. Read by the slot-creation runnable and
     * by openGameRace.
     */
    private CashSplitMatchInfo matchInfo;
    /**
     * Half the measured width of the wave view, in pixels. It stays zero until the post runnable
     * in initView runs, which is why the slots are created there.
     */
    private int waveViewRadius;
    /**
     * The ten avatar slots, with index 0 holding position 1. Empty until the wave view has been
     * laid out.
     */
    private final ArrayList<CircleImageView> matcherIcons = new ArrayList();
    /**
     * Loaded avatars in the order their loads finished, not the URL order. bindMatcherView pads it
     * with the default icon when it runs short.
     */
    private final ArrayList<Drawable> iconDrawables = new ArrayList();
    /**
     * Source tag sent as the f query parameter. It becomes null when the intent carries no extras.
     */
    private String from = "";
    /**
     * Main-thread timer in which message 0 is the 4-second match timeout, and every message is
     * consumed. onDestroy sets it to null, hence the null check at each use.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), (Handler.Callback) new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            if (message.what == 0) {
                CashSplitMatchActivity.this.onMatchFailed();
            }
            return true;
        }
    });
    /**
     * Id read from the key_race_id extra and sent as activity_id. A blank value closes the page in
     * onCreate.
     */
    private String actId = "";

    /**
     * Starts one load per avatar URL. Each callback appends exactly one drawable (the default on
     * null or failure) and then counts itself, so the list and the count grow in step. Example:
     * three URLs with one failure yield three drawables, and the reveal starts on the third
     * report.
     */
    private final void loadUserIcons(final CashSplitMatchInfo cashSplitMatchInfo) {
        if (cashSplitMatchInfo.getAvatarUrls().size() > 0) {
            for (String str : cashSplitMatchInfo.getAvatarUrls()) {
                ImageOptions build = new ImageOptions.ImageOptionsBuilder().setErrorResId(GameDistributeResources.Drawable2.default_personal_center_avatar).build();
                ImageLoader instance = ImageLoader.getInstance();
                Context context = this;
                instance.loadUrl(context, str, build, new ImageLoadCallback(str) {
                    @Override
                    public void onLoadingSuccess(String str, Drawable drawable) {
                        if (drawable == null) {
                            CashSplitMatchActivity.this.iconDrawables.add(CashSplitMatchActivity.this.getDefaultUserIcon());
                        } else {
                            CashSplitMatchActivity.this.iconDrawables.add(drawable);
                        }
                        CashSplitMatchActivity.this.increaseAndCheckTaskNum(cashSplitMatchInfo);
                    }

                    @Override
                    public void onLoadFailed() {
                        CashSplitMatchActivity.this.iconDrawables.add(CashSplitMatchActivity.this.getDefaultUserIcon());
                        CashSplitMatchActivity.this.increaseAndCheckTaskNum(cashSplitMatchInfo);
                    }
                });
            }
            return;
        }
        // With no avatar URLs, animation starts as soon as the slots exist, and bindMatcherView
        // fills every slot with the default icon.
        bindMatcherView();
    }

    /**
     * Synchronized so the increment and the comparison act as one step if load callbacks arrive on
     * different threads.
     */
    private final synchronized void increaseAndCheckTaskNum(CashSplitMatchInfo cashSplitMatchInfo) {
        if (!isFinishing()) {
            this.loadIconTaskNum++;
            // The icons load asynchronously, and this count decides when the last one has
            // reported. bindMatcherView starts once, when completed and failed loads together
            // equal the URL count, or when the slots are made if that comes later. Once the page
            // is finishing, the count stops, so it never starts.
            if (this.loadIconTaskNum == cashSplitMatchInfo.getAvatarUrls().size()) {
                bindMatcherView();
            }
        }
    }

    /**
     * Creates a hidden icon placed on a circle around the wave view; the index picks its
     * ring, angle and size.
     */
    private final CircleImageView getMatcherUserAvatarIcon(int i) {
        CircleImageView circleImageView = new CircleImageView(this);
        int i2;
        int size;
        // Starts from the full wave radius; each case either scales it or subtracts half the icon
        // size.
        int i3 = this.waveViewRadius;
        switch (i) {
            // Cases 1 and 2 form the inner ring: 40% of the radius, to the right and left of
            // centre (ConstraintLayout angles run clockwise from the top), 42 dp. Example: a
            // radius of 300 px gives 120 px.
            case 1:
                i2 = (int) 90.0f;
                i3 = (int) (((float) i3) * 0.4f);
                size = (int) DensityUtils.dpToPx(42.0f);
                break;
            case 2:
                i2 = (int) 270.0f;
                i3 = (int) (((float) i3) * 0.4f);
                size = (int) DensityUtils.dpToPx(42.0f);
                break;
            // Cases 3 to 6 form the middle ring: 71% of the radius on the four diagonals, 37 dp. A
            // radius of 300 px gives 213 px.
            case 3:
                i2 = (int) 225.0f;
                i3 = (int) (((float) i3) * 0.71f);
                size = (int) DensityUtils.dpToPx(37.0f);
                break;
            case 4:
                i2 = (int) 135.0f;
                i3 = (int) (((float) i3) * 0.71f);
                size = (int) DensityUtils.dpToPx(37.0f);
                break;
            case 5:
                i2 = (int) 45.0f;
                i3 = (int) (((float) i3) * 0.71f);
                size = (int) DensityUtils.dpToPx(37.0f);
                break;
            case 6:
                i2 = (int) 315.0f;
                i3 = (int) (((float) i3) * 0.71f);
                size = (int) DensityUtils.dpToPx(37.0f);
                break;
            // Cases 7 to 10 form the outer ring at top, left, right and bottom, 32 dp. Each is
            // pulled in by half its size so its outer edge meets the wave's edge: if 32 dp is 96
            // px, the distance is 300 - 48 = 252 px.
            case 7:
                i2 = 0;
                size = (int) DensityUtils.dpToPx(32.0f);
                i3 -= size / 2;
                break;
            case 8:
                i2 = (int) 270.0f;
                size = (int) DensityUtils.dpToPx(32.0f);
                i3 -= size / 2;
                break;
            case 9:
                i2 = (int) 90.0f;
                size = (int) DensityUtils.dpToPx(32.0f);
                i3 -= size / 2;
                break;
            case 10:
                i2 = (int) 180.0f;
                size = (int) DensityUtils.dpToPx(32.0f);
                i3 -= size / 2;
                break;
            // Any other index gets a zero-size view at the top of the full radius. initView passes
            // only 1 to 10.
            default:
                i2 = 0;
                size = 0;
                break;
        }
        // A circular constraint on the wave view places the icon, so its position follows the wave
        // view's centre.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(size, size);
        layoutParams.circleAngle = (float) i2;
        layoutParams.circleRadius = i3;
        layoutParams.circleConstraint = GameDistributeResources.Id.wave_view;
        circleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ((ConstraintLayout) _$_findCachedViewById(GameDistributeResources.Id.root)).addView((View) circleImageView, (ViewGroup.LayoutParams) layoutParams);
        // INVISIBLE keeps the slot in the layout; the pop-in animation's start listener makes it
        // visible.
        circleImageView.setVisibility(4);
        return circleImageView;
    }

    private final void initData() {
        Handler handler2 = this.handler;
        if (handler2 != null) {
            // Queued before the request so the timeout also covers a slow response. onSuccess or
            // onFailure clears it.
            handler2.sendEmptyMessageDelayed(0, 4000L);
        }
        HttpRequest request = new HttpRequest.HttpRequestBuilder().setUrl(ConfigManager.getInstance().getUrl("cash_split_match_info_url")).bindActivity((Activity) this).addQueryParam("activity_id", this.actId).addQueryParam("f", this.from).setNeedCommonParams(true).build();
        HttpDispatcher dispatcher = HttpDispatcher.getInstance();
        dispatcher.sendRequest(request, (GameHttpCallback) new GameHttpCallback() {
            @Override
            public void onSuccessWithParse(int i, BaseResultData baseResultData) {
                // Parses the data field. A null result or any exception, including malformed JSON,
                // closes the page just as the timeout does. This callback does not clear the timer
                // itself.
                try {
                    CashSplitMatchInfo info = CashSplitMatchInfoParser.parse(new JSONObject(baseResultData.getData()));
                    if (info == null) {
                        CashSplitMatchActivity.this.onMatchFailed();
                    } else {
                        // actId is copied onto the info so openGameRace can hand it to the race
                        // records and to onStartRace.
                        info.setActId(CashSplitMatchActivity.this.actId);
                        CashSplitMatchActivity.this.matchInfo = info;
                        CashSplitMatchActivity.this.loadUserIcons(info);
                    }
                } catch (Exception e) {
                    CashSplitMatchActivity.this.onMatchFailed();
                }
            }

            @Override
            public void onFailure(int i, String s, String s1) {
                Handler handler3 = CashSplitMatchActivity.this.handler;
                if (handler3 != null) {
                    // Clears the pending timeout first so the timer does not call onMatchFailed a
                    // second time.
                    handler3.removeCallbacksAndMessages(null);
                }
                CashSplitMatchActivity.this.onMatchFailed();
            }

            @Override
            public void onSuccess(int i, String s) {
                Handler handler3 = CashSplitMatchActivity.this.handler;
                // Only clears the timer; the payload is handled in onSuccessWithParse.
                if (handler3 != null) {
                    handler3.removeCallbacksAndMessages(null);
                }
            }
        });
    }

    private final void initView() {
        CircleImageView circleImageView = (CircleImageView) _$_findCachedViewById(GameDistributeResources.Id.my_avatar);
        int i = GameDistributeResources.Drawable2.default_personal_center_avatar;
        String avatarUrl = PassAccountManager.getInstance().getAvatarUrl();
        // A missing account avatar URL is replaced by an empty string rather than passed as null.
        if (avatarUrl == null) {
            avatarUrl = "";
        }
        circleImageView.loadImage(i, avatarUrl, null);
        ((RaceMachWaveView) _$_findCachedViewById(GameDistributeResources.Id.wave_view)).startWave();
        ((RaceMachWaveView) _$_findCachedViewById(GameDistributeResources.Id.wave_view)).post(new Runnable() {
            @Override
            public final void run() {
                // Runs after the wave view is laid out, so its width is known. Example: a 600 px
                // wide view gives waveViewRadius 300.
                RaceMachWaveView waveView = (RaceMachWaveView) CashSplitMatchActivity.this._$_findCachedViewById(GameDistributeResources.Id.wave_view);
                CashSplitMatchActivity.this.waveViewRadius = waveView.getWidth() / 2;
                // Positions 1 to 10 fill list indexes 0 to 9, so bindMatcherView reveals the inner
                // ring first, then the middle ring, then the outer ring.
                for (int i1 = 1; i1 <= 10; i1++) {
                    CashSplitMatchActivity.this.matcherIcons.add(CashSplitMatchActivity.this.getMatcherUserAvatarIcon(i1));
                }
                // The icons were ready before the slots (every avatar has reported, none with an
                // empty list): bindMatcherView found none, so it starts here.
                CashSplitMatchInfo info = CashSplitMatchActivity.this.matchInfo;
                if (info != null && CashSplitMatchActivity.this.loadIconTaskNum == info.getAvatarUrls().size()) {
                    CashSplitMatchActivity.this.bindMatcherView();
                }
            }
        });
        ((LottieAnimationView) _$_findCachedViewById(GameDistributeResources.Id.lottie_matching)).setAnimation(GameDistributeResources.TabSelectedIds.lottie_matching);
        LottieAnimationView lottieAnimationView = (LottieAnimationView) _$_findCachedViewById(GameDistributeResources.Id.lottie_matching);
        // A repeat count of -1 loops the matching animation until hideLottie pauses and fades it.
        lottieAnimationView.setRepeatCount(-1);
        ((SingleBackTitleBar) _$_findCachedViewById(GameDistributeResources.Id.title_bar)).setLeftOnClickListener(it -> {
            CashSplitMatchActivity.this.finish();
        });
        SingleBackTitleBar singleBackTitleBar = (SingleBackTitleBar) _$_findCachedViewById(GameDistributeResources.Id.title_bar);
        singleBackTitleBar.setTitle(getResources().getString(GameDistributeResources.StringRes.title_cash_split_matching));
    }

    private final void onMatchFailed() {
        // Shared exit for the timeout, a request failure and a parse failure. After finish, the
        // isFinishing checks in the icon and animation steps stop the rest of the flow.
        CommonUtils.safelyShowToast((Context) this, getResources().getString(GameDistributeResources.StringRes.toast_match_timeout), 0);
        finish();
    }

    private final void bindMatcherView() {
        // Reveals one slot per call and reschedules itself 267 ms later until every slot is shown
        // or the page is finishing. The ten slots start about 267 ms apart, and each pops in over
        // 800 ms, so the pop-ins overlap.
        if (!isFinishing() && this.currentShowingIcon < this.matcherIcons.size()) {
            // Runs when there are fewer drawables than slots, filling the gap with the default
            // icon. Example: three loaded avatars fill slots 0 to 2, and slots 3 to 9 get the
            // default.
            if (this.currentShowingIcon >= this.iconDrawables.size()) {
                this.iconDrawables.add(getDefaultUserIcon());
            }
            Object obj = this.matcherIcons.get(this.currentShowingIcon);
            final CircleImageView circleImageView = (CircleImageView) obj;
            circleImageView.setImageDrawable((Drawable) this.iconDrawables.get(this.currentShowingIcon));
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(circleImageView, "scaleX", new float[]{0.0f, 1.0f});
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(circleImageView, "scaleY", new float[]{0.0f, 1.0f});
            // Each call makes a new set and overwrites iconAnim, so earlier sets keep running on
            // their own.
            this.iconAnim = new AnimatorSet();
            AnimatorSet animatorSet = this.iconAnim;
            if (animatorSet != null) {
                animatorSet.setDuration(800);
            }
            AnimatorSet animatorSet2 = this.iconAnim;
            if (animatorSet2 != null) {
                animatorSet2.setInterpolator(new OvershootInterpolator());
            }
            AnimatorSet animatorSet3 = this.iconAnim;
            if (animatorSet3 != null) {
                animatorSet3.addListener(new AnimatorListenerAdapter() {
                    private boolean cancelled;

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        super.onAnimationCancel(animator);
                        this.cancelled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        // Fires on the first uncancelled end seen once nine of the ten slots have
                        // started (count at least size - 1). With overlapping pop-ins this need
                        // not be the last icon's animation, and isOnOpen keeps hideLottie to one
                        // call.
                        if (!this.cancelled && !CashSplitMatchActivity.this.isFinishing() && CashSplitMatchActivity.this.currentShowingIcon >= CashSplitMatchActivity.this.matcherIcons.size() - 1 && !CashSplitMatchActivity.this.isOnOpen) {
                            CashSplitMatchActivity.this.isOnOpen = true;
                            CashSplitMatchActivity.this.hideLottie();
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                        super.onAnimationStart(animator);
                        // The slot was INVISIBLE until now; it appears as the scaling from zero
                        // begins.
                        circleImageView.setVisibility(0);
                    }
                });
            }
            AnimatorSet animatorSet4 = this.iconAnim;
            if (animatorSet4 != null) {
                animatorSet4.playTogether(new Animator[]{(Animator) ofFloat, (Animator) ofFloat2});
            }
            AnimatorSet animatorSet5 = this.iconAnim;
            if (animatorSet5 != null) {
                animatorSet5.start();
            }
            // Advanced right after start, so the listeners of sets still running see the updated
            // count.
            this.currentShowingIcon++;
            ((RaceMachWaveView) _$_findCachedViewById(GameDistributeResources.Id.wave_view)).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    CashSplitMatchActivity.this.bindMatcherView();
                }
            }, 267);
        }
    }

    /**
     * Pauses the looping animation and fades it out over 300 ms, then hands off to
     * showMatchEndTip.
     */
    private final void hideLottie() {
        ((LottieAnimationView) _$_findCachedViewById(GameDistributeResources.Id.lottie_matching)).pauseAnimation();
        this.lottieAnim = ObjectAnimator.ofFloat((LottieAnimationView) _$_findCachedViewById(GameDistributeResources.Id.lottie_matching), "alpha", new float[]{1.0f, 0.0f});
        ObjectAnimator objectAnimator = this.lottieAnim;
        if (objectAnimator != null) {
            objectAnimator.setDuration(300);
        }
        ObjectAnimator objectAnimator2 = this.lottieAnim;
        if (objectAnimator2 != null) {
            objectAnimator2.addListener(new AnimatorListenerAdapter() {
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animator) {
                    super.onAnimationCancel(animator);
                    this.cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) CashSplitMatchActivity.this._$_findCachedViewById(GameDistributeResources.Id.lottie_matching);
                    // The view is set to GONE even when the fade is cancelled, but the next step
                    // runs only after a normal end on a live page.
                    lottieAnimationView.setVisibility(8);
                    if (!this.cancelled && !CashSplitMatchActivity.this.isFinishing()) {
                        CashSplitMatchActivity.this.showMatchEndTip();
                    }
                }
            });
        }
        ObjectAnimator objectAnimator3 = this.lottieAnim;
        if (objectAnimator3 != null) {
            objectAnimator3.start();
        }
    }

    private final void showMatchEndTip() {
        // Fades the end tip in over 300 ms, then waits 700 ms more before opening the game, about
        // one second in all.
        this.matchEndTipsAnim = ObjectAnimator.ofFloat((TextView) _$_findCachedViewById(GameDistributeResources.Id.tv_match_end), "alpha", new float[]{0.0f, 1.0f});
        ObjectAnimator objectAnimator = this.matchEndTipsAnim;
        if (objectAnimator != null) {
            objectAnimator.setDuration(300);
        }
        ObjectAnimator objectAnimator2 = this.matchEndTipsAnim;
        if (objectAnimator2 != null) {
            objectAnimator2.addListener(new AnimatorListenerAdapter() {
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animator) {
                    super.onAnimationCancel(animator);
                    this.cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    if (!this.cancelled && !CashSplitMatchActivity.this.isFinishing()) {
                        ((TextView) CashSplitMatchActivity.this._$_findCachedViewById(GameDistributeResources.Id.tv_match_end)).postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                CashSplitMatchActivity.this.openGameRace();
                            }
                        }, 700);
                    }
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    TextView textView = (TextView) CashSplitMatchActivity.this._$_findCachedViewById(GameDistributeResources.Id.tv_match_end);
                    textView.setVisibility(0);
                }
            });
        }
        ObjectAnimator objectAnimator3 = this.matchEndTipsAnim;
        if (objectAnimator3 != null) {
            objectAnimator3.start();
        }
    }

    private final void openGameRace() {
        // Launches the game only when the page is live and both matchInfo and its game info exist.
        // Otherwise it returns without finishing, and the page stays on the end tip.
        if (!isFinishing()) {
            CashSplitMatchInfo cashSplitMatchInfo = this.matchInfo;
            if (cashSplitMatchInfo != null) {
                BaseGameInfo baseGameInfo = cashSplitMatchInfo.getGameInfo();
                if (baseGameInfo != null) {
                    // The game type decides how race data reaches the game. A SWAN_GAME gets the
                    // race id folded into its launch scheme, a VELOCE_GAME gets a RaceCodeInfo
                    // keyed by game id in a shared map, and other types get neither.
                    GameType gameType = GameUtils.instance.getGameType(baseGameInfo.getGameType());
                    switch (gameType) {
                        case SWAN_GAME:
                            baseGameInfo.setScheme(RaceHelperKtKt.getRaceGameScheme(baseGameInfo.getScheme(), cashSplitMatchInfo.getRaceId(), null));
                            break;
                        case VELOCE_GAME:
                            RaceCodeInfo raceInfo = new RaceCodeInfo();
                            raceInfo.setGameId(baseGameInfo.getGameId());
                            raceInfo.setRaceId(cashSplitMatchInfo.getRaceId());
                            raceInfo.setRaceType("cashSplit");
                            raceInfo.setActId(cashSplitMatchInfo.getActId());
                            ((Map) RaceHelperKtKt.getVeloceRaceCodes()).put(baseGameInfo.getGameId(), raceInfo);
                            break;
                        default:
                            break;
                    }
                    ((Map) PermissionResultParser.INSTANCE.getRaceIdMap()).put(this.actId, cashSplitMatchInfo.getRaceId());
                    // The actId-to-raceId record just written applies to every game type. After
                    // the launch, onStartRace reports the activity id and the page closes.
                    GameUtils.instance.openGame(baseGameInfo, (Activity) this, false);
                    GameAssetsCommunicationManager.INSTANCE.onStartRace(cashSplitMatchInfo.getActId());
                    finish();
                }
            }
        }
    }

    /**
     * Resolves the default avatar resource. It is called once for each missing or failed avatar
     * and for each padded slot.
     */
    private final Drawable getDefaultUserIcon() {
        Drawable drawable = getResources().getDrawable(GameDistributeResources.Drawable2.default_personal_center_avatar);
        return drawable;
    }

    /**
     * Looks each id up once and caches the result. A missing id is stored as null, which reads as
     * absent, so it is looked up again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        AppUtils appUtils = AppUtils.INSTANCE;
        CashSplitMatchActivity cashSplitMatchActivity = this;
        // Status bar styling is applied before super.onCreate and before the layout is set.
        appUtils.setTranslucentStatus(cashSplitMatchActivity);
        appUtils.setLightStatusBarColor(cashSplitMatchActivity);
        super.onCreate(bundle);
        // The layout is set before the id check, so onDestroy's view lookups still find their
        // views when the page closes early.
        setContentView(GameDistributeResources.Layout2.activity_cash_split_match);
        String str = null;
        Bundle extras = getIntent().getExtras();
        // The key_race_id extra supplies actId. Missing extras give null, which the empty check
        // below handles.
        String string = extras != null ? extras.getString("key_race_id", "") : null;
        Intent intent2 = getIntent();
        Bundle extras2 = intent2.getExtras();
        if (extras2 != null) {
            str = extras2.getString("from", "");
        }
        this.from = str;
        // With no id, the page closes before any view setup or request, so neither the timer nor
        // the avatar flow starts.
        if (string == null || string.length() == 0) {
            finish();
            return;
        }
        this.actId = string;
        // initView queues the slot creation and initData sends the request. Whichever of the two
        // completes later starts bindMatcherView.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Each animator has its listeners removed before it is cancelled, so cancelling does not
        // trigger the next stage (hiding the view, showing the tip, launching the game).
        super.onDestroy();
        ((RaceMachWaveView) _$_findCachedViewById(GameDistributeResources.Id.wave_view)).stopWave();
        ((LottieAnimationView) _$_findCachedViewById(GameDistributeResources.Id.lottie_matching)).pauseAnimation();
        ObjectAnimator objectAnimator = this.lottieAnim;
        if (objectAnimator != null) {
            objectAnimator.removeAllListeners();
        }
        ObjectAnimator objectAnimator2 = this.lottieAnim;
        if (objectAnimator2 != null) {
            objectAnimator2.cancel();
        }
        ObjectAnimator objectAnimator3 = null;
        this.lottieAnim = objectAnimator3;
        // iconAnim refers only to the latest pop-in set, so the end listeners of earlier sets rely
        // on their isFinishing check.
        AnimatorSet animatorSet = this.iconAnim;
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
        }
        AnimatorSet animatorSet2 = this.iconAnim;
        if (animatorSet2 != null) {
            animatorSet2.cancel();
        }
        AnimatorSet animatorSet3 = null;
        this.iconAnim = animatorSet3;
        ObjectAnimator objectAnimator4 = this.matchEndTipsAnim;
        if (objectAnimator4 != null) {
            objectAnimator4.removeAllListeners();
        }
        ObjectAnimator objectAnimator5 = this.matchEndTipsAnim;
        if (objectAnimator5 != null) {
            objectAnimator5.cancel();
        }
        this.matchEndTipsAnim = objectAnimator3;
        Handler handler2 = this.handler;
        if (handler2 != null) {
            // Drops the pending timeout, after which the handler is nulled. Runnables posted to
            // views are not removed here; bindMatcherView and openGameRace check isFinishing
            // themselves.
            handler2.removeCallbacksAndMessages(null);
        }
        this.handler = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only swaps the stored intent. actId and from were read in onCreate, so a running match
        // keeps its id.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        // The matching animation pauses with the page and resumes in onResume.
        super.onPause();
        ((LottieAnimationView) _$_findCachedViewById(GameDistributeResources.Id.lottie_matching)).pauseAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((LottieAnimationView) _$_findCachedViewById(GameDistributeResources.Id.lottie_matching)).resumeAnimation();
    }
}
