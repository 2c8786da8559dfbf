package com.baidu.gamenow.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.RejectedExecutionException;

@Metadata(mv = {1, 1, 15}, d1 = "\0D\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u001a\u000e\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003\u001a\u0006\u0010\u0004\u001a\u00020\u0005\u001a\"\u0010\u0006\u001a\u00020\u00012\b\u0010\u0007\u001a\u0004\u0018\u00010\b2\b\u0010\u0002\u001a\u0004\u0018\u00010\u00032\u0006\u0010\t\u001a\u00020\n\u001a\u001e\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\u0012\u001a\u0016\u0010\u0013\u001a\u00020\f2\u0006\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u000f\u001a\u00020\u0010\u001a\u0016\u0010\u0016\u001a\u00020\f2\u0006\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u000f\u001a\u00020\u0010\u00a8\u0006\u0017", d2 = {"executeTaskSafely", "", "runnable", "Ljava/lang/Runnable;", "getDataPath", "", "handlerSafePost", "handler", "Landroid/os/Handler;", "delay", "", "startActivityForResultSafely", "", "activity", "Landroid/app/Activity;", "intent", "Landroid/content/Intent;", "requestCode", "", "startActivitySafely", "context", "Landroid/content/Context;", "startServiceSafely", "basic_libs_release"})
public final class SafeUtilsKt {

    public static final class SafeUtilsKt$handlerSafePost$task$1 implements Runnable {
        final Runnable $runnable;

        SafeUtilsKt$handlerSafePost$task$1(Runnable runnable) {
            this.$runnable = runnable;
        }

        public void run() {
            try {
                this.$runnable.run();
            } catch (Throwable th) {
            }
        }

        public String toString() {
            return this.$runnable.toString();
        }
    }

    public static final class SafeUtilsKt$executeTaskSafely$1 implements Runnable {
        final Runnable $runnable;

        SafeUtilsKt$executeTaskSafely$1(Runnable runnable) {
            this.$runnable = runnable;
        }

        public void run() {
            try {
                this.$runnable.run();
            } catch (Throwable th) {
            }
        }

        public String toString() {
            return this.$runnable.toString();
        }
    }

    public static final void handlerSafePost(Handler handler, Runnable runnable, long delay) {
        if (handler != null && runnable != null) {
            handler.postDelayed(new SafeUtilsKt$handlerSafePost$task$1(runnable), delay);
        }
    }

    public static final boolean startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static final void executeTaskSafely(Runnable runnable) {
        Intrinsics.checkParameterIsNotNull(runnable, "runnable");
        try {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new SafeUtilsKt$executeTaskSafely$1(runnable));
        } catch (RejectedExecutionException e) {
            new Thread(new SafeUtilsKt$executeTaskSafely$1(runnable)).start();
        } catch (Exception e) {
        }
    }

    public static final boolean startServiceSafely(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        try {
            context.startService(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static final boolean startActivitySafely(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        try {
            if (!(context instanceof Activity)) {
                // FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(268435456);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
