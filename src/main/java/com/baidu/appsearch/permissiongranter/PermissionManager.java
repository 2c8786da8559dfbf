/*
 * Coordinates runtime permission requests: requestPermission checks each permission and, if any is
 * denied, wraps them in a PermissionRequestor and posts showDialogByStatus to the main looper.
 * That step maps each ungranted permission to its group, looks up results cached in memory or
 * loaded from PermissionRequestStore, and queues groups to ask, showing the queue head through
 * PermissionDialogActivity. Results arrive through EventCenter in handleEvent, which updates every
 * waiting requestor for that group, advances the queue and persists the result in the background.
 * Lifecycle callbacks track the foreground activity so that a dialog deferred while in the
 * background starts on the next resume. config must be called before getInstance.
 */
package com.baidu.appsearch.permissiongranter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.appsearch.permissiongranter.PermissionRequestor.SinglePermissionRequest;
import com.baidu.gamenow.asevent.EventCenter;
import com.baidu.gamenow.asevent.IEventHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.LinkedBlockingQueue;

@Keep
public final class PermissionManager implements Application.ActivityLifecycleCallbacks, IEventHandler {
    private static final String TAG = "PermissionManager";

    /**
     * Overwritten from PermissionGranterConfig.mDebug when the instance is built; when true,
     * invalid calls throw instead of returning quietly, and extra logging is written.
     */
    public static boolean DEBUG = false;
    private static PermissionManager mInstance = null;
    /**
     * Set by config(); the constructor throws if it is still null, and it is read later for the
     * retry delay, dialog layout and dialog hint.
     */
    private static PermissionGranterConfig mConfig;

    private Context mContext;
    /**
     * Held weakly so the manager does not keep a finished activity alive; set on resume and
     * cleared on stop of that same activity.
     */
    private WeakReference<Activity> mCurForegroundActivity;
    /**
     * Created lazily by getHandler on the main looper.
     */
    private Handler mHanler;

    private CopyOnWriteArraySet<PermissionCallback> mActionListeners = new CopyOnWriteArraySet<>();//动作回调监听
    private CopyOnWriteArrayList<PermissionRequestor> mRequestingRequstors = new CopyOnWriteArrayList<>();//正在申请的请求
    private LinkedBlockingQueue<SinglePermissionRequest> mRequestQueue = new LinkedBlockingQueue<>();//等待申请的队列
    /**
     * Keyed by permission group name, not by the raw permission string.
     */
    private ConcurrentHashMap<String, SinglePermissionRequest> mRequsetedPermission = new ConcurrentHashMap<>();//已经申请过的权限（正在申请中的请求也会保存在其中）
    /**
     * Filled asynchronously by initExitedPermission, so lookups made right after construction may
     * find it still empty.
     */
    private ConcurrentHashMap<String, SinglePermissionRequest> mRequsetedHistoryFromDB = new ConcurrentHashMap<>();//曾经申请过的权限 从数据库里面读历史记录
    /**
     * Group names that are queued or being shown; insertAndShowDialog checks it so one group is
     * never queued twice, and handleResult removes the group.
     */
    private CopyOnWriteArrayList<String> mRequsetingPermission = new CopyOnWriteArrayList<>();//正在申请中的权限

    /**
     * 标记申请dialog的时候 是否是被动因为非前段而停止了
     */
    private boolean isStopByNotForground = false;

    private PermissionManager() {
        if (mConfig == null) {
            throw new IllegalStateException("Call config method first");
        }
        mContext = mConfig.getContext();
        DEBUG = PermissionGranterConfig.mDebug;
        // The IntentFilter only serves as a list of the four action names; each one is registered
        // with EventCenter so its events reach handleEvent.
        IntentFilter filter = new IntentFilter();
        filter.addAction("permission_result_event");
        filter.addAction("permission_dialog_confirm_event");
        filter.addAction("permission_dialog_show_event");
        filter.addAction("permission_system_dialog_show_event");
        for (Iterator<String> it = filter.actionsIterator(); it.hasNext(); ) {
            EventCenter.getInstance(mContext).register(it.next(), this);
        }

        // Only an Application context can register lifecycle callbacks; with any other context
        // mCurForegroundActivity stays null and onActivityResumed never retries a deferred dialog.
        if(mContext instanceof Application){
            //注册生命周期监听
            ((Application)mContext).registerActivityLifecycleCallbacks(this);
        }
        // Starts the background load of stored history; it does not block construction.
        initExitedPermission();
    }

    /**
     * 判断当前是否因非前台而停止，如果需要则启动activity
     */
    private void checkIsStartActivity() {
        // The flag is set by startPermissionDialogActivity when the queue head could not be shown
        // because another app was on top.
        if (isStopByNotForground) {
            startPermissionDialogActivity();
            isStopByNotForground = false;
        }
    }

    /**
     * Must be called before the first getInstance; a later call does not change the context an
     * existing instance already captured.
     */
    public static void config(PermissionGranterConfig config) {
        mConfig = config;
    }

    private Handler getHandler() {
        // Built on the main looper so tasks posted by requestPermission run on the main thread.
        if (mHanler == null) {
            mHanler = new Handler(mContext.getMainLooper());
        }
        return mHanler;
    }

    /**
     * The whole check runs under the class lock, so only the first call constructs the instance;
     * that call throws IllegalStateException if config was not called.
     */
    public static PermissionManager getInstance() {
        PermissionManager instance;
        synchronized (PermissionManager.class) {
            if (mInstance == null) {
                synchronized (PermissionManager.class) {
                    mInstance = new PermissionManager();
                }
            }
            instance = mInstance;
        }
        return instance;
    }

    /**
     * 处理事件
     *
     * @param permission 权限
     * @param action     动作
     */
    private void handleAction(String action, String permission) {
        if (mActionListeners != null) {
            // Maps events to listener methods as follows: the confirm event calls onDenied, the
            // dialog-show event calls onGranted, and the system-dialog-show event calls
            // onCancelled; any other action is ignored.
            if (TextUtils.equals(action, "permission_dialog_confirm_event")) {
                for (PermissionCallback callback : mActionListeners) {
                    callback.onDenied(permission);
                }
            } else if (TextUtils.equals(action, "permission_dialog_show_event")) {
                for (PermissionCallback callback : mActionListeners) {
                    callback.onGranted(permission);
                }
            } else if (TextUtils.equals(action, "permission_system_dialog_show_event")) {
                for (PermissionCallback callback : mActionListeners) {
                    callback.onCancelled(permission);
                }
            }
        }
    }

    /**
     * 处理权限申请结果
     *
     * @param request 权限申请结果
     */
    private void handleResult(final SinglePermissionRequest request) {
        // Requestors that have finished are collected here and removed after the loop rather than
        // while iterating.
        List<PermissionRequestor> remove = new ArrayList<>();
        //同时在申请同一个权限组的权限
        for (PermissionRequestor requestor : mRequestingRequstors) {
            if (requestor != null) {
                for (SinglePermissionRequest singleRequest : requestor.getPermissionRequests()) {
                    // Matching is by group, so a result for one permission also settles every
                    // other pending entry in the same group. Example: two requestors each waiting
                    // on a camera permission both get the result, and each calls checkSendResult.
                    if (PermissionGroupMapper.toPermissionGroup(singleRequest.getPermission()).equals(PermissionGroupMapper
                            .toPermissionGroup(request.getPermission()))) {
                        singleRequest.setResult(request.getResult());
                        // checkSendResult advances the requestor's counter on every call and
                        // returns true once its listener has been served, or at once when it has
                        // no listener.
                        if (requestor.checkSendResult()) {
                            remove.add(requestor);
                        }
                    }
                }
            }
        }
        //申请队列也需要删除该权限
        if (!mRequestQueue.isEmpty()) {
            mRequestQueue.poll();
            startPermissionDialogActivity();
        }

        for (PermissionRequestor requestor : remove) {
            mRequestingRequstors.remove(requestor);
        }

        // Releasing the group lets a later request queue it again, and the result is cached under
        // the group for showDialogByStatus.
        mRequsetingPermission.remove(PermissionGroupMapper.toPermissionGroup(request.getPermission()));
        mRequsetedPermission.put(PermissionGroupMapper.toPermissionGroup(request.getPermission()), request);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // An id below zero (the default -1) means the record was never stored, so it is
                // inserted; otherwise the existing row is updated.
                if (request.getId() < 0)
                    PermissionRequestStore.getInstance(mContext).insert(request);
                else {
                    PermissionRequestStore.getInstance(mContext).update(request);
                }
            }
        });
    }

    /**
     * 初始化历史权限申请记录
     */
    private void initExitedPermission() {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // A null filter is passed so that every stored request is loaded into the history
                // map.
                List<SinglePermissionRequest> requests = PermissionRequestStore.getInstance(mContext).queryByPermissions
                        (null);
                if (requests != null) {
                    for (SinglePermissionRequest requsetSql : requests) {
                        mRequsetedHistoryFromDB.put(requsetSql.getPermission(), requsetSql);
                    }
                }
            }
        });
    }

    /**
     * Caches the request under its group right away, then queues it only if that group is not
     * already pending. The dialog is started only when the queue goes from empty to one entry;
     * later entries are shown one at a time from handleResult.
     */
    private void insertAndShowDialog(SinglePermissionRequest singleRequest) {
        //已经进入队列，表示已经访问过，因此进行存储
        String permissionGroup = PermissionGroupMapper.toPermissionGroup(singleRequest.getPermission());
        mRequsetedPermission.put(permissionGroup, singleRequest);

        if (!mRequsetingPermission.contains(permissionGroup)) {
            mRequestQueue.offer(singleRequest);
            mRequsetingPermission.add(permissionGroup);
            if (mRequestQueue.size() == 1) {
                startPermissionDialogActivity();
            }
        }
    }
    /**
     * Only clears the static reference; the EventCenter and lifecycle registrations made by the
     * constructor are not undone here.
     */
    public static void releaseInstance() {
        if (DEBUG) {
            Log.v(TAG, "ReleaseInstance");
        }
        if (mInstance != null) {
            mInstance = null;
        }
    }
    /**
     * Runs on the main thread. Entries already granted count toward the requestor at once; for the
     * others the in-memory cache is checked first, then the stored history.
     */
    private void showDialogByStatus(PermissionRequestor requestor) {
        mRequestingRequstors.add(requestor);

        for (int i = 0; i < requestor.getPermissionRequests().size(); i++) {
            SinglePermissionRequest singleRequest = requestor.getPermissionRequests().get(i);
            if (singleRequest.getResult() == PermissionRequestor.PERMISSION_REQUEST_RESULT_GRANTED) {
                requestor.checkSendResult();
            } else {
                String permissionGroup = PermissionGroupMapper.toPermissionGroup(singleRequest.getPermission());
                SinglePermissionRequest cacheRequest = mRequsetedPermission.get(permissionGroup);

                if (cacheRequest == null) {//缓存中没有，那看看存储中有没有
                    cacheRequest = mRequsetedHistoryFromDB.get(permissionGroup);
                    // A stored record still marked as requesting comes from an earlier run whose
                    // dialog never reported back, so it is treated as denied.
                    if (cacheRequest != null && cacheRequest.getResult() == PermissionRequestor.PERMISSION_REQUEST_RESULT_REQUESTING) {
                        cacheRequest.setResult(PermissionRequestor.PERMISSION_REQUEST_RESULT_DENIED);
                    }
                }

                if (cacheRequest != null) { //缓存或db中有
                    // Copying the id makes handleResult update the existing stored row instead of
                    // inserting a new one.
                    singleRequest.setResult(cacheRequest.getResult());
                    singleRequest.setId(cacheRequest.getId());
                    switch (cacheRequest.getResult()) {
                        case PermissionRequestor.PERMISSION_REQUEST_RESULT_DENIED:
                            insertAndShowDialog(singleRequest);
                            break;
                        case PermissionRequestor.PERMISSION_REQUEST_RESULT_GUIDED:
                            // A guided group is queued again only after the configured delay has
                            // passed since the record's time, and then as requested-denied; within
                            // the delay it is not queued, so this entry waits for a group result
                            // to arrive through handleResult.
                            long time = cacheRequest.getTime();
                            if ((System.currentTimeMillis() - time) > mConfig.getDelay()) {
                                singleRequest.setResult(PermissionRequestor.PERMISSION_REQUEST_RESULT_REQUESTED_DENIED);
                                insertAndShowDialog(singleRequest);
                            }
                            break;
                        case PermissionRequestor.PERMISSION_REQUEST_RESULT_REQUESTING:
                            // 1小时之内，请求不加入队列，1小时之后，可重新申请
                            if (Math.abs(System.currentTimeMillis() - cacheRequest.getTime()) > 60 * 60 * 1000) {
                                singleRequest.setResult(PermissionRequestor.PERMISSION_REQUEST_RESULT_DENIED);
                                insertAndShowDialog(singleRequest);
                                if (DEBUG) {
                                    Log.v(TAG, "同一进程中申请中 但是在1小时以前 可重新申请");
                                }
                            } else if (DEBUG) {
                                Log.v(TAG, "这个权限正在申请中");
                            }

                            break;
                        // Covers granted and requested-denied results taken from the cache or
                        // history; these are queued again.
                        default://授权等
                            insertAndShowDialog(singleRequest);
                            break;
                    }
                } else { //缓存中没有 说明首次申请
                    insertAndShowDialog(singleRequest);
                }
            }
        }
    }

    /**
     * Contexts that are not activities need FLAG_ACTIVITY_NEW_TASK to start an activity; any
     * exception is caught and reported as false.
     */
    static boolean startActivitySafely(Context context, Intent intent) {
        boolean status = true;
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            status = false;
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        return status;
    }
    /**
     * The fallback is denied on API 23 and up and granted below it. It is returned when the
     * context is null (outside DEBUG) or when the PackageManager call throws; otherwise the result
     * is the platform check for this app's own package.
     */
    public int checkPermission(String permission, String name) {
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = PackageManager.PERMISSION_DENIED;
        } else {
            result = PackageManager.PERMISSION_GRANTED;
        }
        if (mContext == null) {
            if (DEBUG) {
                throw new IllegalStateException("PermissionManager has not be initialized!");
            }
        } else {
            try {
                result = mContext.getPackageManager().checkPermission(permission, mContext.getPackageName());
                if (DEBUG) {
                    Log.v(TAG, name + " check [" + permission + "] and result is [" + result + "]!");
                }
            } catch (Exception e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Records the resumed activity first so that a deferred dialog started next can use it as
        // its launching context.
        mCurForegroundActivity = new WeakReference<>(activity);
        if (DEBUG) {
            Log.v(TAG, "onActivityResumed: " + activity.toString());
        }
        checkIsStartActivity();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Cleared only if the stopped activity is still the recorded one, because another activity
        // may already have resumed before this stop arrives.
        Activity stopActivity = mCurForegroundActivity != null ? mCurForegroundActivity.get() : null;
        if (activity.equals(stopActivity)) {
            mCurForegroundActivity = null;
        }
        if (DEBUG) {
            Log.v(TAG, "onActivityStopped: " + activity.toString());
        }
    }
    public void registerActionListener(PermissionCallback callback) {
        // A set, so registering the same callback twice has no effect.
        mActionListeners.add(callback);
    }

    /**
     * 申请权限
     *
     * @param permissions  待申请的权限
     * @param callerName   调用者名称
     * @param listener     结果回调
     */
    public void requestPermission(final String[] permissions, String callerName,
                                  OnRequestPermissionListener listener) {
        // When the context or array is null, this throws in DEBUG and otherwise returns without
        // ever calling the listener.
        if (mContext == null) {
            if (DEBUG) {
                throw new IllegalStateException("PermissionManager has not be initialized!");
            }
        } else if (permissions == null) {
            if (DEBUG) {
                throw new IllegalArgumentException("Permission is null!");
            }
        } else {
            //如果权限都已经被授权，那么直接返回结果
            boolean allGranted = true;
            // PackageManager.PERMISSION_GRANTED (0) and PERMISSION_DENIED (-1) match the
            // requestor's GRANTED and DENIED codes, so these values serve directly as each entry's
            // starting result.
            int[] results = new int[permissions.length];
            for (int index = 0; index < permissions.length; index++) {
                if (DEBUG) {
                    Log.v(TAG, callerName + " 请求 [" + permissions[index] + "]!");
                }
                results[index] = checkPermission(permissions[index], callerName);
                if (results[index] == PackageManager.PERMISSION_DENIED) {
                    allGranted = false;
                }
            }
            // When everything is already granted, the listener is called synchronously on the
            // caller's thread and nothing is queued.
            if (allGranted) {
                if (DEBUG) {
                    Log.v(TAG, callerName + " 请求的所有权限已授权!");
                }
                if (listener != null) {
                    listener.onResult(permissions, results);
                }
                return;
            }

            // 如果出现异常，直接放弃吧！
            if (mRequsetedPermission == null || mRequsetedHistoryFromDB == null || mRequestingRequstors == null ||
                    mRequestQueue == null) {
                return;
            }

            final PermissionRequestor requestor =
                    new PermissionRequestor(callerName, permissions, results, true, listener);
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    showDialogByStatus(requestor);
                }
            };
            // Posting to the main handler keeps every queue and cache change made by
            // showDialogByStatus on the main thread.
            getHandler().post(task);
        }
    }

    /**
     * 申请权限
     *
     * @param permission 待申请的权限
     */
    public void showPermissionGuideDialog(String permission) {
        // Bypasses the queue and the cache: if the permission is denied, a requested-denied
        // request goes straight to the dialog activity, using the foreground activity when there
        // is one.
        if (checkPermission(permission, mContext.getPackageName()) == PackageManager.PERMISSION_DENIED) {
            SinglePermissionRequest permissionRequest = new SinglePermissionRequest(permission,
                    PermissionRequestor.PERMISSION_REQUEST_RESULT_REQUESTED_DENIED, true, mContext.getPackageName());
            Activity currentActivity = getCurForegroundActivity();
            PermissionDialogActivity.startPermissionDialogActivity(currentActivity == null ? mContext :
                    currentActivity, permissionRequest);
        }
    }
    /**
     * Shows the queue head without removing it; handleResult removes it when the result comes
     * back.
     */
    protected void startPermissionDialogActivity() {
        if (!mRequestQueue.isEmpty()) {
            // When another app is on top, the launch is deferred by setting the flag, which
            // onActivityResumed checks.
            if (!isAppForeGround()) {
                isStopByNotForground = true;
            } else {
                Activity currentActivity = getCurForegroundActivity();
                PermissionDialogActivity.startPermissionDialogActivity(currentActivity == null ? mContext :
                        currentActivity, mRequestQueue.element());
            }
        }
    }
    public void unregisterActionListener(PermissionCallback callback) {
        mActionListeners.remove(callback);
    }
    public Activity getCurForegroundActivity() {
        return mCurForegroundActivity != null ? mCurForegroundActivity.get() : null;
    }
    public void handleEvent(String action, Bundle bundle) {
        // Any other action is expected to carry a bundle with a "permission" string.
        if (action.equals("permission_result_event")) {
            PermissionResultEvent parser = new PermissionResultEvent(bundle);
            SinglePermissionRequest request = parser.getRequest();
            if (request != null) {
                if (DEBUG) {
                    Log.v(TAG, "同进程【" + request.getId() + "】收到 【" + request.getPermission() + "】的结果：" + request.getResult());
                }

                handleResult(request);
            }
        } else {
            String permission = bundle.getString("permission");
            handleAction(action, permission);
        }
    }
    /**
     * Compares the top activity of the most recent task with this app's package; when the task
     * list is empty or null it assumes the app is in the foreground.
     */
    public boolean isAppForeGround() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (taskList != null && !taskList.isEmpty()) {
            ComponentName componentInfo = taskList.get(0).topActivity;
            return TextUtils.equals(mContext.getPackageName(), componentInfo.getPackageName()) ;
        }
        return true;
    }

    /**
     * Reads through to the static config.
     */
    int getDialogLayout(){
        return mConfig.getDialogLayout();
    }
    /**
     * Reads through to the static config.
     */
    public PermissionDialogHint getDialogHint() {
        return mConfig.getDialogHint();
    }
}
