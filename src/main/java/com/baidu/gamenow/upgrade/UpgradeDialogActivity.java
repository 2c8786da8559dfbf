package com.baidu.gamenow.upgrade;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;
import kotlin.Unit;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.gamenow.GameNowResources;
import com.baidu.gamenow.R;
import com.baidu.gamenow.dialog.OperateAnimationDialog;
import com.baidu.gamenow.service.stats.UBCStatisticsManager;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

@Metadata(mv = {1, 1, 15}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0005\u001a\u00020\u0006H\u0002J\b\u0010\u0007\u001a\u00020\u0006H\u0016J\b\u0010\b\u001a\u00020\u0006H\u0002J\b\u0010\t\u001a\u00020\u0006H\u0016J\u0012\u0010\n\u001a\u00020\u00062\b\u0010\u000b\u001a\u0004\u0018\u00010\fH\u0014R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\r", d2 = {"Lcom/baidu/gamenow/upgrade/UpgradeDialogActivity;", "Lcom/baidu/gamenow/dialog/OperateAnimationDialog;", "()V", "updateInfo", "Lcom/baidu/clientupdate/appinfo/ClientUpdateInfo;", "downloadApk", "", "finish", "ignoredUpgrade", "onBackPressed", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "app_logbetaRelease"})
public final class UpgradeDialogActivity extends OperateAnimationDialog {
    private HashMap _$_findViewCache;
    private ClientUpdateInfo clientUpdateInfo;

    private final void ignoredUpgrade() {
        try {
            AppPreUpgradeManager.INSTANCE.preloadApk(this.clientUpdateInfo);
            if (!UpgradeManager.INSTANCE.isUpgradeRecorded()) {
                UpgradeManager.INSTANCE.recordUpgrade(this.clientUpdateInfo, true);
            }
            JSONObject clickParams = new JSONObject();
            clickParams.put("clickType", "10");
            JSONObject ext = new JSONObject();
            ext.put("sid", UBCStatisticsManager.INSTANCE.getSid());
            clickParams.put("ext", ext);
            UBCStatisticsManager.INSTANCE.onClickEvent("appUpgrade", null, clickParams, null);
            finish();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private final void downloadApk() {
        UpgradeManager.INSTANCE.setUpgradeState(this.clientUpdateInfo, true);
        finish();
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void finish() {
        FrameLayout frameLayout = (FrameLayout) _$_findCachedViewById(GameNowResources.Id.bg_view);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout, "bg_view");
        View firstView = (View) frameLayout;
        RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(GameNowResources.Id.content_view);
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "content_view");
        // Closes the activity once the exit animation has finished.
        @Metadata(mv = {1, 1, 15}, d1 = "\0\b\n\0\n\u0002\u0010\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>", "", "invoke"})
        final class FinishCallback extends Lambda implements kotlin.jvm.functions.Function0 {
            FinishCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                invokeFinish();
                return Unit.INSTANCE;
            }

            public final void invokeFinish() {
                UpgradeDialogActivity.super.finish();
            }
        }
        super.playExitAnimation(firstView, (View) relativeLayout, (kotlin.jvm.functions.Function0) new FinishCallback());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ignoredUpgrade();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            if (Build.VERSION.SDK_INT >= 11) {
                setFinishOnTouchOutside(false);
            }
            setContentView(R.layout.ae);
            Serializable serializableExtra = getIntent().getSerializableExtra("ClientUpdateInfo");
            this.clientUpdateInfo = (ClientUpdateInfo) (serializableExtra instanceof ClientUpdateInfo ? serializableExtra : null);
            if (this.clientUpdateInfo != null) {
                TextView textView = (TextView) _$_findCachedViewById(GameNowResources.Id.update_des);
                if (textView != null) {
                    ClientUpdateInfo currentInfo = this.clientUpdateInfo;
                    textView.setText(currentInfo != null ? currentInfo.updateDescription : null);
                }
                ClientUpdateInfo info = this.clientUpdateInfo;
                if (!(info == null || info.downloadUrl == null)) {
                    TextView textView2 = (TextView) _$_findCachedViewById(GameNowResources.Id.btn_ok);
                    if (textView2 != null) {
                        textView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                try {
                                    downloadApk();
                                    JSONObject clickParams = new JSONObject();
                                    clickParams.put("clickType", "9");
                                    JSONObject ext = new JSONObject();
                                    ext.put("sid", UBCStatisticsManager.INSTANCE.getSid());
                                    clickParams.put("ext", ext);
                                    UBCStatisticsManager.INSTANCE.onClickEvent("appUpgrade", null, clickParams, null);
                                } catch (Throwable throwable) {
                                    throw sneakyThrow(throwable);
                                }
                            }

                            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                                throw (T) thrown;
                            }
                        });
                    }
                }
                TextView textView3 = (TextView) _$_findCachedViewById(GameNowResources.Id.btn_cancel);
                if (textView3 != null) {
                    textView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            ignoredUpgrade();
                        }
                    });
                }
                ImageView imageView = (ImageView) _$_findCachedViewById(GameNowResources.Id.game_upgrade_close);
                if (imageView != null) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            ignoredUpgrade();
                        }
                    });
                }
            }
            JSONObject showParams = new JSONObject();
            JSONObject ext = new JSONObject();
            ext.put("sid", UBCStatisticsManager.INSTANCE.getSid());
            showParams.put("ext", ext);
            UBCStatisticsManager.INSTANCE.onShowEvent("appUpgrade", null, showParams, null);
            FrameLayout frameLayout = (FrameLayout) _$_findCachedViewById(GameNowResources.Id.bg_view);
            Intrinsics.checkExpressionValueIsNotNull(frameLayout, "bg_view");
            View firstView = (View) frameLayout;
            RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(GameNowResources.Id.content_view);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "content_view");
            super.playEnterAnimation(firstView, (View) relativeLayout, null);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
