/*
 * Serves the client interface's Binder calls inside an app process through one shared instance.
 * acquireProviderClient first makes sure the process's application is prepared, running that setup
 * on the main thread while the caller waits. It then gets a provider client from the local
 * ContentResolver and returns the underlying provider binder, read by reflection.
 * finishProcessActivities walks the activity thread's activity records on an executor and finishes
 * each activity not already finished, then marks it finished.
 */
package com.baidu.veloce.client;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.pm.ProviderInfo;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.baidu.searchbox.veloce.common.utils.ExecutorUtils;
import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.VeloceConfig;
import com.baidu.veloce.framework.activity.ActivityFinisher;
import com.baidu.veloce.helper.compat.ActivityThreadAccess;
import com.baidu.veloce.core.VeloceAppProcessManager;
import com.baidu.veloce.pm.VeloceAppManagerClient;

import reflect.system.android.app.ActivityThread;

public final class VeloceAppClientImpl extends IVeloceAppClient.Stub {

  private static final String TAG = "VeloceAppClientImpl";
  @SuppressLint("StaticFieldLeak")
  private static final VeloceAppClientImpl sInstance = new VeloceAppClientImpl();
  /**
   * Holds the lock passed to bindApplication only while prepareProcess runs; it is cleared once
   * that lock is opened.
   */
  private ConditionVariable mTempLock;

  public static VeloceAppClientImpl getInstance() {
    return sInstance;
  }

  @Override
  public IBinder acquireProviderClient(ProviderInfo info) {
    VeloceLog.debug(TAG, "acquireProviderClient():provider=" + info.authority);
    if (!VeloceAppProcessManager.isApplicationReady()) {
      VeloceLog.debug(TAG, "acquireProviderClient():hasInitialApplication is false! attach Application...");
      attachApplicationLocked(info);
    }
    String _authority;
    // Only the first authority of a semicolon-separated list is used, e.g. "a.b;a.c" resolves
    // "a.b"; a string made only of separators splits to nothing, and then the raw authority is
    // kept.
    String[] _authorities = info.authority.split(";");
    if (_authorities.length == 0) {
      _authority = info.authority;
    } else {
      _authority = _authorities[0];
    }
    VeloceLog.debug(TAG, "acquireProviderClient():authority=" + _authority + ", start resolver.acquireContentProviderClient()");

    ContentResolver ctr = VeloceConfig.getInstance().getContext().getContentResolver();
    ContentProviderClient client = null;
    try {
      // Unstable clients exist from API 16 on, and older releases use the regular acquire call.
      // Any failure leaves client null, and the method then returns null.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        client = ctr.acquireUnstableContentProviderClient(_authority);
      } else {
        client = ctr.acquireContentProviderClient(_authority);
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
    IInterface provider = null;
    if (client != null) {
      // The provider interface is read from the client by reflection before release, and its
      // binder is what goes back to the caller.
      provider = reflect.system.android.content.ContentProviderClient.mContentProvider.get(client);
      client.release();
    }
    return (provider != null ? provider.asBinder() : null);
  }

  public void attachApplicationLocked(final ProviderInfo info) {
    VeloceLog.debug(TAG, "attachApplicationLocked():provider=" + info.authority);
    // Setup must run on the main thread: called there, it runs inline; from any other thread it is
    // posted, and the caller waits on lock.
    if (Looper.getMainLooper() == Looper.myLooper()) {
      bindApplication(info, new ConditionVariable());
    } else {
      final ConditionVariable lock = new ConditionVariable();
      VeloceAppProcessManager.getMainHandler().post(new Runnable() {
        @Override
        public void run() {
          bindApplication(info, lock);
          // Opening here as well releases the waiting thread even when prepareProcess throws and
          // bindApplication skips its own open.
          lock.open();
        }
      });
      lock.block();
    }
  }

  @Override
  public void finishProcessActivities() {
    ExecutorUtils.execute(new Runnable() {
      @Override
      public void run() {
        for (IBinder binder : ActivityThread.mActivities
          .get(ActivityThreadAccess.currentActivityThread()).keySet()) {
          finishActivity(binder);
        }
      }
    });
  }

  private void finishActivity(IBinder binder) {
    // Each activity is looked up by its token and finished with its current result code and data;
    // setting mFinished afterwards makes the check below skip it on a repeated call.
    Activity ac = ActivityThread.getActivity
      .call(ActivityThreadAccess.currentActivityThread(),
        binder);
    if (ac != null && !reflect.system.android.app.Activity.mFinished
      .get(ac)) {

      ActivityFinisher.finish(binder,
        reflect.system.android.app.Activity.mResultCode
          .get(ac),
        reflect.system.android.app.Activity.mResultData
          .get(ac));
      reflect.system.android.app.Activity.mFinished
        .set(ac, true);
    }

  }

  public Application getCurrentApplication() {
    return VeloceAppProcessManager.getCurrentApplication();
  }

  private void bindApplication(ProviderInfo info, final ConditionVariable _lock) {
    VeloceLog.debug(TAG, "bindApplication():provider=" + info.authority);
    this.mTempLock = _lock;
    try {
      VeloceAppProcessManager.prepareProcess(VeloceAppManagerClient.getInstance().getContext(), info);
      if (_lock != null) {
        _lock.open();
        this.mTempLock = null;
      }
    } catch (Exception e) {
      VeloceLog.debug(TAG, e.toString());
    }
  }

}
