package com.baidu.gamenow.gamedistribute.guidewindow;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.gamenow.service.modulemng.ActivityLifecycleHolder;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@Metadata(mv = {1, 1, 15}, d1 = "\0D\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0007\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0017\u001a\u00020\u0018J\b\u0010\u0019\u001a\u00020\u0018H\u0002J\u0006\u0010\u001a\u001a\u00020\u0018J\u0012\u0010\u001b\u001a\u00020\u00182\b\b\u0002\u0010\u001c\u001a\u00020\u0007H\u0002J\u000e\u0010\u001d\u001a\u00020\u00182\u0006\u0010\u001e\u001a\u00020\u000eR\u000e\u0010\u0003\u001a\u00020\u0004X\u0082D\u00a2\u0006\u0002\n\0R\u001a\u0010\u0005\u001a\u000e\u0012\u0004\u0012\u00020\u0007\u0012\u0004\u0012\u00020\u00070\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\b\u001a\b\u0012\u0004\u0012\u00020\n0\tX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\u000eX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0016\u0010\u000f\u001a\u00020\u000e8BX\u0082\u000e\u00a2\u0006\b\n\0\u001a\u0004\b\u000f\u0010\u0010R\u001a\u0010\u0011\u001a\u00020\u000eX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u0010\"\u0004\b\u0012\u0010\u0013R\u0010\u0010\u0014\u001a\u0004\u0018\u00010\u0015X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0016\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u001f", d2 = {"Lcom/baidu/gamenow/gamedistribute/guidewindow/RecommendDialogManager;", "", "()V", "TAG", "", "dialogCheckResult", "Ljava/util/concurrent/ConcurrentHashMap;", "", "dialogList", "Ljava/util/concurrent/CopyOnWriteArrayList;", "Lcom/baidu/gamenow/gamedistribute/guidewindow/IRecommendDialog;", "handler", "Landroid/os/Handler;", "isNeedShowDialog", "", "isRecommendTabForeground", "()Z", "isShowing", "setShowing", "(Z)V", "showDialogRunnable", "Ljava/lang/Runnable;", "showedDialogCount", "checkDialogs", "", "intDialogStatus", "release", "showDialog", "index", "updateForegroundStatus", "isForeground", "business_game_distribute_release"})
public final class RecommendDialogManager {
    private static boolean showing;
    private static boolean needShowDialog;
    private static boolean recommendTabForeground;
    private static Runnable showDialogRunnable;
    private static int showedDialogCount;
    public static final RecommendDialogManager instance = new RecommendDialogManager();
    private static final String TAG = "RecommendDialogManager";
    private static ConcurrentHashMap<Integer, Integer> dialogCheckResult = new ConcurrentHashMap<>();
    private static CopyOnWriteArrayList<IRecommendDialog> dialogList = new CopyOnWriteArrayList<>();
    private static Handler handler = new Handler(Looper.getMainLooper());

    private RecommendDialogManager() {
    }

    public static final ConcurrentHashMap getDialogCheckResult(RecommendDialogManager manager) {
        return dialogCheckResult;
    }

    public static final boolean isNeedShowDialog(RecommendDialogManager manager) {
        return needShowDialog;
    }

    private final boolean isRecommendTabForeground() {
        return recommendTabForeground;
    }

    private final void checkDialogs() {
        for (IRecommendDialog dialog : dialogList) {
            // 0 = pending, 1 = ready to show, 2 = not to be shown
            ((Map) dialogCheckResult).put(dialog.getType(), 0);
            dialog.check(new Function1() {
                public final void onDialogChecked(boolean checked) {
                    if (checked) {
                        ((Map) RecommendDialogManager.getDialogCheckResult(RecommendDialogManager.instance)).put(dialog.getType(), 1);
                        if (RecommendDialogManager.isNeedShowDialog(RecommendDialogManager.instance)) {
                            RecommendDialogManager.instance.showDialog(0);
                            return;
                        }
                        return;
                    }
                    ((Map) RecommendDialogManager.getDialogCheckResult(RecommendDialogManager.instance)).put(dialog.getType(), 2);
                }

                @Override
                public Object invoke(Object obj) {
                    onDialogChecked(((Boolean) obj).booleanValue());
                    return Unit.INSTANCE;
                }
            });
        }
    }

    final synchronized void showDialog(int index) {
        if (!dialogList.isEmpty() && isRecommendTabForeground()) {
            // At most three dialogs are shown per round.
            if (showedDialogCount == 3) {
                dialogList.clear();
                return;
            }
            boolean hasDialogAtIndex = true;
            if (index >= dialogList.size()) {
                needShowDialog = true;
                hasDialogAtIndex = false;
            }
            if (!hasDialogAtIndex) {
                return;
            }
            Activity curForegroundActivity = ActivityLifecycleHolder.getCurForegroundActivity();
            if (curForegroundActivity != null) {
                if (!curForegroundActivity.isFinishing()) {
                    IRecommendDialog dialog = (IRecommendDialog) dialogList.get(index);
                    Integer num = (Integer) dialogCheckResult.get(Integer.valueOf(dialog.getType()));
                    if (num != null && num.intValue() == 1) {
                        if (isRecommendTabForeground()) {
                            dialog.show(curForegroundActivity);
                            showing = true;
                            showedDialogCount++;
                            dialogList.remove(index);
                            needShowDialog = false;
                        }
                    } else if (num != null && num.intValue() == 2) {
                        dialogList.remove(index);
                        showDialog(0);
                    } else if (num != null && num.intValue() == 0) {
                        showDialog(index + 1);
                    }
                }
            }
        }
    }

    public final void updateForegroundStatus(boolean isForeground) {
        recommendTabForeground = isForeground;
        if (!dialogList.isEmpty()) {
            Runnable runnable = showDialogRunnable;
            if (runnable != null) {
                handler.removeCallbacks(runnable);
                if (isForeground) {
                    showing = false;
                    handler.postDelayed(runnable, 5000);
                }
            }
        }
    }

    public final boolean isShowing() {
        return showing;
    }

    public final void release() {
        dialogList.clear();
        dialogCheckResult.clear();
        showedDialogCount = 0;
    }

    public final void initDialogs() {
        release();
        dialogList.add(NewUserCashDialog.instance);
        dialogList.add(PromoDialog.instance);
        dialogList.add(GuideWindowManager.instance);
        checkDialogs();
        showDialogRunnable = new Runnable() {
            @Override
            public void run() {
                RecommendDialogManager.instance.showDialog(0);
            }
        };
        handler.postDelayed(showDialogRunnable, 500);
    }
}
