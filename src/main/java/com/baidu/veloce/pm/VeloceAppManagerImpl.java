/*
 * Works as a package manager for plugin APKs kept in private storage. At startup it scans the base
 * directory for each package's apk/base-1.apk, builds a CardType and its signatures for each one,
 * and then opens a ready gate that nearly every query waits on. Queries about packages,
 * components, permissions, providers and intents are answered from the mVeloceAppCache map.
 * installPackage and deletePackage keep that map, the files, the signature files, the plugin table
 * and the activity manager service in step. Missing target processes are started through a stub
 * content provider, and a successful install callback waits for the shared dex2oat flag.
 */
package com.baidu.veloce.pm;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PatternMatcher;
import android.os.RemoteException;
import android.text.TextUtils;

import com.baidu.searchbox.veloce.common.Dex2oatSwitch;
import com.baidu.searchbox.veloce.common.DebugFlags;
import com.baidu.searchbox.veloce.common.database.DbProviderConfig;
import com.baidu.searchbox.veloce.common.database.PluginInfo;
import com.baidu.searchbox.veloce.common.utils.ExecutorUtils;
import com.baidu.searchbox.veloce.common.utils.ProcessUtils;
import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.LoadingView;
import com.baidu.veloce.VeloceConfig;
import com.baidu.veloce.support.ApkExtractor;
import com.baidu.veloce.support.compat.BundleUtils;
import com.baidu.veloce.support.compat.ProviderBridge;
import com.baidu.veloce.helper.compat.VersionChecker;
import com.baidu.veloce.client.IVeloceAppClient;
import com.baidu.veloce.client.lifecycle.ActivityComponent;
import com.baidu.veloce.core.ApkSplitManager;
import com.baidu.veloce.ipc.VeloceIpcPrefs;
import com.baidu.veloce.natives.ArtDex2oatExecutor;
import com.baidu.veloce.pm.pkg.CardType;
import com.baidu.veloce.pm.pkg.IntentResolver;
import com.baidu.veloce.pm.pkg.signature.SignatureReader;
import com.baidu.veloce.process.BaseActivityManagerService;
import com.baidu.veloce.process.ProcessRecord;
import com.baidu.veloce.process.StubActivityManagerService;
import com.baidu.veloce.server.lifecycle.LifecycleHelper;
import com.baidu.veloce.server.lifecycle.ProcessLifecycleListener;
import com.baidu.veloce.stub.ContentProviderStub;
import com.baidu.veloce.util.ThreadPool;
import com.baidu.veloce.util.FileUtil;
import com.baidu.android.common.security.MD5Util;
import com.baidu.veloce.util.VeloceStorage;
import com.baidu.veloce.util.reflect.ReflectUtil;
import com.baidu.veloce.veloceapp.manifest.AndroidManifestParser;
import com.baidu.veloce.veloceapp.manifest.ManifestParseException;
import com.baidu.veloce.veloceapp.manifest.ParsedManifest;
import com.baidu.veloce.veloceapp.intent.IntentFilterData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 对Veloce Apk的管理，功能子集
 */
public class VeloceAppManagerImpl extends IVeloceAppManager.Stub {
    
    private static final String TAG = "VeloceAppManagerImpl";
    
    /** 本地缓存CardType(缓存所有veloceapp cardtype，install后需要立即添加，uninstall后需要立即删除) */
    private Map<String, CardType> mVeloceAppCache = Collections
            .synchronizedMap(new HashMap<String, CardType>(20));
    /** 是否load结束 */
    private AtomicBoolean mHasLoadedOk = new AtomicBoolean(false);
    /**
     * Monitor paired with mHasLoadedOk: onCreateInner sets the flag and then notifies on this
     * lock, and waitForReadyInner sleeps on it until the flag is true.
     */
    private final Object mLock = new Object();
    /**保存了所有包名的Singature*/
    private Map<String, Signature[]> mSignatureCache = new HashMap<String, Signature[]>();
    /** InstantRun Apps */
    private Map<String, ParsedManifest> mParsedInstantApps = new HashMap<String, ParsedManifest>();
    /** 上下文环境 */
    private Context mContext;
    /** Activity管理器 */
    private BaseActivityManagerService mActivityManagerService;
    /** 保存通过provider启动的进程信息 */
    private final Map<String, ProcessRecord> mProviderProcessRecordsMap = new HashMap<String, ProcessRecord>();
    /** dex2oat是否完成 */
    private AtomicBoolean mDex2oatDone = new AtomicBoolean(false);
    /**
     * Monitor paired with mDex2oatDone. handleDex2oatAsync notifies on it when a job ends, and
     * waitForDex2oatDone waits on it before a successful install is reported.
     */
    private final Object mDex2oatLock = new Object();
    
    /**
     * Only wires the context and the stub activity manager service. Nothing is loaded until
     * onCreate runs, and until then every query that calls waitForReadyInner blocks.
     */
    public VeloceAppManagerImpl(Context context) {
        mContext = context;
        mActivityManagerService = new StubActivityManagerService(mContext);
    }
    
    /**
     * 异步读取并保存apk签名
     *
     */
    private void asyncHandleSignatures(final CardType cardType,
            final String apkPath) {
        // A null card or an empty path leaves the signatures unset. getPackageInfo and
        // getSignatures then fall back to the signature files or to the APK on demand.
        if (cardType == null || TextUtils.isEmpty(apkPath)) {
            return;
        }
        // Runs on the executor and not on the install thread, so installPackage can report success
        // before the signatures are written. Only the dex2oat job is waited for.
        ExecutorUtils.execute(new Runnable() {
            
            @Override
            public void run() {
                try {
                	//读签名
                    Signature[] signs = SignatureReader.readFromApk(apkPath);
                    // An empty or null result is ignored. The signatures are written to disk
                    // first, then to the memory cache and then onto the card, so readers of any of
                    // these see the same array.
                    if (signs != null && signs.length > 0) {
                        saveSignatures(cardType.getPackageName(), signs);
                        mSignatureCache.put(cardType.getPackageName(), signs);
                        cardType.setSignatures(signs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    /**
     * Links a stub process to the client binder returned by its provider call. It fills in the
     * ProcessRecord that the activity manager service already holds for stubPid and indexes that
     * record by its target process name so that startProcessIfNeed can find it.
     */
    private void attachClient(final int stubPid, final IBinder provider) {
    	VeloceLog.debug(TAG, "attachClient():stubPid=" + stubPid);
        try {
            final IVeloceAppClient client = IVeloceAppClient.Stub
                    .asInterface(provider);
            final ProcessRecord record = mActivityManagerService
                    .getStubProcess(stubPid);
            //检测slave进程是否挂掉，置系统状态
            provider.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                	// The recipient removes itself first so that it runs once per binder. It then
                	// drops the provider-started record and tells the activity manager service
                	// that this pid's state changed.
                	provider.unlinkToDeath(this, 0);
                    //destroy当前进程
                    mProviderProcessRecordsMap.remove(record.targetProcess);
                    mActivityManagerService.onProcessStateChanged(
                            Binder.getCallingUid(), stubPid);
                }
            }, 0);
            //设置client属性
            record.client = client;
            // The client and pid are set on the shared record, so any later lookup by stub pid or
            // by target process name sees a live client.
            record.pid = stubPid;
            
            // recordProviderProcess does not lock by itself, so writes to the map are guarded here
            // with the map as monitor.
            synchronized (mProviderProcessRecordsMap) {
                //记录信息
                recordProviderProcess(record.targetProcess, record);
            }
        } catch (RemoteException e) {
        	VeloceLog.debug(TAG, e.toString());
        }
    }
    
    /**
     * 确保文件存在，不存在进行删除
     *
     */
    private void enforceVeloceAppFileExists() {
        //收集不存的包名
        List<String> packages = new ArrayList<String>();
        // Collects the keys first and deletes afterwards, so that deletePackage never removes
        // entries from the map while its key set is being walked.
        for (String key : mVeloceAppCache.keySet()) {
            //取出信息
            CardType card = mVeloceAppCache.get(key);
            File apkfile = card.getApkFile();
            if (apkfile == null || !apkfile.exists()) {
            	//不存在加入删除列表中
                packages.add(key);
            }
        }
        
        //删除包名信息
        for (String pkg : packages) {
            // A missing APK triggers a full uninstall: its processes are killed, its files and
            // database row are removed and the removal broadcast is sent. Any query that calls
            // this method can therefore have these side effects.
            deletePackage(pkg, 0);
        }
    }
    
    /**
     * Looks the package up among the plugins first and then in the system PackageManager. A
     * NameNotFoundException thrown there reaches checkSignatures, which turns it into
     * SIGNATURE_UNKNOWN_PACKAGE.
     */
    private Signature[] getSignature(String packageName, PackageManager pm)
            throws PackageManager.NameNotFoundException {
        Signature[] sigs = null;
        //先从veloce app中获取，取不到再从系统获取
        PackageInfo pi = getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        // getPackageInfo returns null for the host package and for unknown plugins, so both are
        // resolved by the system here.
        if (pi == null) {
            pi = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        }
        if (pi != null) {
        	//读签名信息
            sigs = pi.signatures;
        }
        //读取不成功
        if (pi == null && DebugFlags.debug) {
        	//报错
            throw new PackageManager.NameNotFoundException();
        }
        // An empty array rather than null lets checkSignatures treat "no signatures" the same way
        // for both packages.
        if (pi == null || pi.signatures == null) {
        	//为空置签名数组
            return new Signature[0];
        }
        //置返回值
        return sigs;
    }
    
    /**
     * Lookup order is the signature files, then the base APK on disk, then an empty array. A
     * signature read from the APK is written back to disk and to mSignatureCache so that later
     * calls skip the APK.
     */
    private Signature[] getSignatures(String packageName) {
        //从目录下读签名
    	Signature[] signatures = readSignatures(packageName);
        // readSignatures gives null when a file fails and an empty array when no files exist. Both
        // cases fall through to the APK.
        if (signatures == null || signatures.length <= 0) {
        	//获取基本apk路径
            String basePath = VeloceStorage.getBaseApkPath(packageName);
            File f = new File(basePath);
            if (f.exists()) {
                //发现存在，重新写签名
            	signatures = SignatureReader.readFromApk(basePath);
                if (signatures != null && signatures.length > 0) {
                    saveSignatures(packageName, signatures);
                    mSignatureCache.put(packageName, signatures);
                    return signatures;
                }
            }
            //为空置空数组
            signatures = new Signature[0];
        }
        return signatures;
    }

    /**
     * 处理dex2oat任务
     *
     */
    private void handleDex2oatAsync(final String packageName, final String path) {
        //异步执行
    	ExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Any Throwable, such as a native load failure, is caught, so the finally block
                // always sets the flag and wakes the waiting installers.
                try {
                    // dex2oat runs only when the switch is on and the version check reports not up
                    // to date. In every other case the job just marks completion.
                    if (Dex2oatSwitch.enabled && !VersionChecker.isUpToDate()) {
                    	ArtDex2oatExecutor.executeDex2oat(packageName, path);
                    }
                } catch (Throwable e) {
                    VeloceLog.debug(TAG, e.toString());
                } finally {
                    //执行结束
                    mDex2oatDone.set(true);
                    //通知
                    synchronized (mDex2oatLock) {
                        // Wakes installers blocked in notifyInstallCallback, also when
                        // executeDex2oat throws.
                        mDex2oatLock.notifyAll();
                    }
                }
            }
        });
    }
    
    /**
     * 处理异常，调试模式下抛出RemoteException
     *
     */
    private void handleException(Exception e) {
        // In non-debug mode the exception is dropped and the caller goes on to its normal
        // fallback, which is usually returning null or an empty result. In debug mode it is
        // rethrown as a RemoteException, so the caller's code after this call does not run.
        if (DebugFlags.debug) {
            RemoteException re;
            // The RemoteException constructor that takes a message is used only from API level 15
            // on. Below that the exception has no message, but the cause and the stack trace are
            // still copied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                //新构造器
                re = new RemoteException(e.getMessage());
            } else {
            	re = new RemoteException();
            }
            //设置cause
            re.initCause(e);
            //设置栈
            re.setStackTrace(e.getStackTrace());
            //RemoteException是受检异常，不经声明直接抛出
            throw sneakyThrow(re);
        }
    }

    /**
     * 加载所有已安装的veloce apk
     *
     */
    private void loadAllVeloceApp(Context context) {
    	//记录startTime
        long start = System.currentTimeMillis();
        //查找所有的apk文件
        List<File> baseApks = null;
        try {
        	//初始化arrayList
            baseApks = new ArrayList<File>();
            // Each child of the base directory is treated as one package folder whose base APK is
            // at apk/base-1.apk inside it.
            File baseDir = new File(VeloceStorage.getBaseDir(context));
            
            // listFiles returns null when the directory is missing or unreadable. The loop then
            // throws, the catch below logs it and baseApks stays empty, so loading goes on with no
            // packages.
            File[] appDirs = baseDir.listFiles();
            //列出所有目录进行循环
            for (File dir : appDirs) {
            	//不是目录操作下一条
                if (!dir.isDirectory()) {
                    continue;
                }
                //构造出apk目录下的文件
                File base = new File(dir, "apk/base-1.apk");
                // Folders without a base APK are skipped silently and never reach the cache.
                if (base.exists()) {
                	//若存在就添加如base列表中
                    baseApks.add(base);
                }
            }
        } catch (Exception e) {
        	VeloceLog.error(TAG, "scan a apk file error", e);
        }
        //记录无论是否成功的cost
        VeloceLog.info(TAG,
                String.format("Search apk cost %s ms", System.currentTimeMillis() - start));
        //重置时间
        start = System.currentTimeMillis();
        // Each APK is parsed inside its own try block, so one corrupt APK is logged and skipped
        // without stopping the rest.
        if (baseApks != null && baseApks.size() > 0) {
        	for (File f : baseApks) {
                //重置时间
        		long timestamp = System.currentTimeMillis();
                try {
                	//构造CardType，也就是pkg
                    CardType card = new CardType(mContext, f);
                    //尝试读取下签名文件
                    Signature[] signs = readSignatures(card.getPackageName());
                    // No signature files on disk, or unreadable ones, leads to a read from the
                    // APK. The result is written out so that the next startup can use the files
                    // instead.
                    if (signs == null || signs.length <= 0) {
                    	//不存在尝试从apk中进行读取
                        signs = SignatureReader.readFromApk(f.getPath());
                        //写入磁盘中
                        saveSignatures(card.getPackageName(), signs);
                    }
                    // The card and the memory cache get signatures only when at least one was
                    // found. Otherwise getPackageInfo retries later through getSignatures.
                    if (signs != null && signs.length > 0) {
                        mSignatureCache.put(card.getPackageName(), signs);
                        card.setSignatures(signs);
                    }

                    //如果不存在放置进cache中
                    if (!mVeloceAppCache.containsKey(card.getPackageName())) {
                        // If two folders report the same package name, the first one scanned stays
                        // in the cache and the later one is ignored.
                        mVeloceAppCache.put(card.getPackageName(), card);
                    }
                    //解析instantApp信息
                    parseInstantAppInfo(f);
                } catch (Throwable e) {
                	VeloceLog.debug(TAG,
                            String.format("Search apk cost %s ms", System.currentTimeMillis() - start));
                } finally {
                    //打印整个执行动作的cost
                	VeloceLog.info(TAG,
                            String.format("Parse %s apk cost %s ms",
                            		f.getPath(),
                                    System.currentTimeMillis() - timestamp));
                }
            }
        }
        VeloceLog.info(TAG,
                String.format("Parse all apk cost %s ms", System.currentTimeMillis() - start));
        //重置时间
        start = System.currentTimeMillis();
        try {
        	// The activity manager service is initialised only after the cache is filled, and it
        	// gets this manager as its back-reference. Its failure is logged but does not stop the
        	// ready gate from opening.
        	mActivityManagerService.init(VeloceAppManagerImpl.this);
        } catch (Throwable e) {
        	VeloceLog.error(TAG, "mActivityManagerService.onCreate", e);
        }
        VeloceLog.info(TAG,
                String.format("ActivityManagerService.onCreate %s ms", System.currentTimeMillis() - start));
    }
    
    /**
     * 回调函数
     * @param callback
     * @param result
     */
    private void notifyInstallCallback(IAppInstallCallback callback, int result) {
        // With no callback nothing is waited for or reported. When result is 1 (success) the
        // calling install thread blocks until the dex2oat flag is set. Failure codes are reported
        // at once.
        if (callback != null) {
            try {
                //结果成功
                if (result == 1) {
                	//等待dex2oat结束
                	waitForDex2oatDone();
                }
                //回调结果
                callback.onInstallFinished(result);
            } catch (Throwable e) {
            	VeloceLog.debug(TAG, e.toString());
            }
        }
    }
    
    /**
     * Loading and the opening of the gate happen in this order, so any waiter that wakes sees a
     * fully built cache.
     */
    private void onCreateInner() {
        //load
        loadAllVeloceApp(mContext);
        //唤醒锁
        try {
            // The flag is set before notifyAll and read inside the wait loop, so a waiter that
            // checks after this line returns without waiting and one already waiting is woken.
            mHasLoadedOk.set(true);
            synchronized (mLock) {
                //唤醒所有锁
                mLock.notifyAll();
            }
        } catch (Exception e) {
            VeloceLog.error(e);
        }
    }

    /**
     * Parses the APK's binary manifest into a ParsedManifest and stores it in mParsedInstantApps
     * under its package name. IOException, manifest and XML errors are printed and skipped,
     * leaving no entry for that APK.
     */
    private void parseInstantAppInfo(File apk){
        //获取assets
        AssetManager asset = null;
        try {
            asset = android.content.res.a_2.a();
            int cookie = android.content.res.a_2.a(asset, apk.getPath());
            // The cookie returned for the APK path picks that APK's AndroidManifest.xml out of the
            // asset set.
            XmlResourceParser parser = asset.openXmlResourceParser(cookie, "AndroidManifest.xml");

            AndroidManifestParser xmlParser = new AndroidManifestParser(mContext, apk.getPath());
            // The result's package name is the key, so a later parse of the same package replaces
            // the earlier entry.
            ParsedManifest packageLite = xmlParser.parse(parser, true);
            mParsedInstantApps.put(packageLite.getPackageName(), packageLite);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ManifestParseException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            // The asset set is closed in every outcome once it was obtained, including after a
            // parse error.
            if (asset != null) {
                asset.close();
            }
        }
    }
    
    /**
     * 通过stub provider启动目标进程
     */
    private ProcessRecord performStartProcessLocked(String targetPackageName,
                                                    String targetProcessName,
                                                    final ProviderInfo providerInfo) {
        // Starts the target process by calling the stub content provider chosen for it. The
        // provider answers with its pid and a client binder, which are then recorded. Returns null
        // when the authority is empty or the call gives no Bundle.
        VeloceLog.debug(TAG, "performStartProcessLocked():targetPackageName=" + targetPackageName
                + ", targetProcessName=" + targetProcessName
                + ", stubProcess=" + providerInfo.processName);
        // FLAG_HAS_CODE is set on the returned ApplicationInfo object. getApplicationInfo returns
        // null for unknown packages and for the host package, and then this line throws.
        ApplicationInfo ai = getApplicationInfo(targetPackageName, 0);
        ai.flags |= ApplicationInfo.FLAG_HAS_CODE;
        final String authority = providerInfo.authority;
        //校验authority
        if (!TextUtils.isEmpty(authority)) {
            Bundle extras = new Bundle();
            // The provider reads the target process and package from these extras, which tells the
            // stub process what it will host.
            extras.putString("target_process", targetProcessName);
            extras.putString("target_package", ai.packageName);
            Bundle providerBundle = ProviderBridge.call(mContext, authority,
                    ContentProviderStub.CALL_METHOD, null, extras);
            if (providerBundle != null) {
                // getInt yields 0 when the key is absent, so a Bundle without a pid leads to
                // lookups for pid 0.
                int stubPid = providerBundle.getInt(ContentProviderStub.EXTRA_PID);
                VeloceLog.debug(TAG, "performStartProcessLocked():stubPid=" + stubPid);
                // The activity manager service is told about the stub pid, its process and the
                // target before the record is fetched. The record then exists when attachClient
                // looks it up by pid.
                mActivityManagerService.onStubPackageUnbound(Binder.getCallingUid(), stubPid, providerInfo.processName,
                        targetProcessName, targetPackageName);
                mActivityManagerService.onStubPackageRemoved(stubPid, Binder.getCallingUid(), providerInfo.processName,
                        targetPackageName, targetProcessName);
                ProcessRecord record = mActivityManagerService.getStubProcess(stubPid);
                // The provider's binder becomes the client for the record, and the returned record
                // is the one attachClient updated.
                attachClient(stubPid, BundleUtils.getBinder(providerBundle,
                        ContentProviderStub.EXTRA_BINDER));
                return record;
            }
        }
        return null;
    }
    
    /**
     * Reads the signature files listed for the package, one Signature per file, in the order the
     * storage listing returns them. Any unreadable file makes the whole read return null rather
     * than a partial array. An empty listing yields an empty array.
     */
    private Signature[] readSignatures(String pkg) {
        //读签名文件路径列表
    	List<String> paths = VeloceStorage.listSignatureFiles(pkg);
        //构造signatureList
    	List<Signature> signatureList = new ArrayList<Signature>(paths.size());
        //签名数
        int length = 0;
        //循环paths
        for (String path : paths) {
            try {
            	//读取签名文件返回字节码数组
            	byte[] bytes = FileUtil.readBytes(new File(path));
                //字节码数组不为空构造签名
            	if (bytes != null) {
            		Signature signature = new Signature(bytes);
                    //放置进列表中
                	signatureList.add(signature);
                    //记录一下打印
                	VeloceLog.info(TAG,
                            String.format("Read %s signature of %s,md5=%s", pkg, length,
                                    MD5Util.toMd5(signature.toByteArray(), false)));
                    length++;
                } else {
                	VeloceLog.info(TAG,
                            String.format("Read %s signature of %s FAIL", pkg, length));
                    // A file that reads as null aborts the read, so callers re-read the APK
                    // instead of trusting a partial set.
                    return null;
                }
            } catch (Exception e) {
            	VeloceLog.info(TAG,
                        String.format("Read %s signature failed: %s", pkg, e.getMessage()));
                // An exception while reading counts as failure in the same way and makes the
                // method return null.
                return null;
            }
        }
        //返回签名
        Signature[] result = (Signature[]) signatureList.toArray(new Signature[signatureList.size()]);
        // For example, two readable files give a two-element array that keeps the listing's order,
        // and that order is what checkSignatures compares position by position.
        return result;
    }

    private void recordProviderProcess(String processName,
                                       ProcessRecord pr) {
        mProviderProcessRecordsMap.put(processName, pr);
    }
    
    /**
     * 保存签名至签名目录下
     *
     */
    private void saveSignatures(String pkg, Signature[] sigs) {
        // i is the index used in each file name, so the files are numbered 0 to n-1 in array
        // order, and readSignatures rebuilds the array from them.
        int i = 0;
        if (sigs == null || sigs.length <= 0) {
            //不存在后直接回
        	return;
        }
        //循环保存文件
        for (Signature sign : sigs) {
            //构造写入file
        	File f = new File(VeloceStorage.getSignatureKeyPath(pkg, i));
            try {
            	//签名写字节码至文件
            	FileUtil.writeBytes(sign.toByteArray(), f);
            	VeloceLog.info(TAG,
                        String.format("Save %s signature of %s,md5=%s", pkg, i,
                                MD5Util.toMd5(sign.toByteArray(), false)));
                i++;
            } catch (Exception e) {
                //失败后删除已写入的签名
            	e.printStackTrace();
                VeloceLog.info(TAG, "Save signatures fail", e);
                // A failed write removes the current file and then the whole signature directory.
                // A partial set is never left behind, and the next read falls back to the APK.
                f.delete();
                FileUtil.deletePath(VeloceStorage.getSignatureDir(pkg));
                return;
            }
        }
    }
    
    /**
     * 发送安装广播
     *
     */
    private void sendInstalledBroadcast(String pkg) {
    	// Announces the install with an intent whose data URI uses the package: scheme followed by
    	// the package name. Receivers of this action can read the name from the data.
    	Intent intent = new Intent("com.baidu.veloce.PACKAGE_ADDED");
        intent.setData(Uri.parse("package://" + pkg));
        mContext.sendBroadcast(intent);
    }
    
    /**
     * Records the installed package in the host's plugin table (DbProviderConfig.CONTENT_URI),
     * which VeloceApiManager and VeloceStorageManager read; a row of the same package is replaced.
     */
    private void insertPluginRow(PackageInfo packageInfo, String basePath) {
        // Status INSTALLED and both timestamps are set to the same current time, and the package
        // size is the copied base APK's length in bytes, stored as a string.
        PluginInfo row = new PluginInfo();
        row.setPackageName(packageInfo.packageName);
        row.setVersion(packageInfo.versionCode);
        row.setPackageSize(String.valueOf(new File(basePath).length()));
        row.setStatus(PluginInfo.Status.INSTALLED);
        long now = System.currentTimeMillis();
        row.setUpdateVersion(now);
        row.setLastInvokeTime(now);
        mContext.getContentResolver().insert(DbProviderConfig.CONTENT_URI, row.toContentValues());
    }

    /**
     * 发送卸载广播
     *
     */
    private void sendUninstalledBroadcast(String pkg) {

    	// Same URI form as the install broadcast but with the removal action, and it is sent after
    	// deletePackage has cleared the files and caches.
    	Intent intent = new Intent("com.baidu.veloce.PACKAGE_REMOVED");
        intent.setData(Uri.parse("package://" + pkg));
        mContext.sendBroadcast(intent);
    }
    
    /**
     * 是否不按调用方进程过滤信息
     *
     */
    private boolean shouldNotBlockOtherInfo() {
    	// Returns true, so the query methods that consult it answer with information about every
    	// cached package and do not filter by the package names of the calling process.
    	return true;
    }

    /**
     * 判断目标进程是否存活，不存活则启动
     *
     */
    private ProcessRecord startProcessIfNeed(String targetPackage, String targetProcess)
            throws RemoteException {
        // Callers hold the manager's monitor, so checking for a process and starting it happen as
        // one step and two callers cannot both start the same target.
        VeloceLog.debug(TAG, "startProcessIfNeed():packageName=" + targetPackage
                + ", processName=" + targetProcess);
        // An empty process name means there is nothing to start, and the caller receives null.
        if (TextUtils.isEmpty(targetProcess)) {
        	return null;
        }
        //获取运行的进程
        ProcessRecord runningProcessRecord = mActivityManagerService.getStubProcessByName(targetProcess);
        // The activity manager service's record is preferred. The provider map covers processes
        // started through performStartProcessLocked that the service does not report by name.
        if (runningProcessRecord == null) {
        	VeloceLog.debug(TAG, "startProcessIfNeed():runningProcessRecord = null, find from ProviderProcessMap");
            runningProcessRecord = findProcessRecordLocked(targetProcess);
        }
        //执行命中逻辑
        if (runningProcessRecord == null || runningProcessRecord.client == null
                || !runningProcessRecord.client.asBinder().isBinderAlive()) {
        	// A record counts as running only when it has a client whose binder is still alive.
        	// Otherwise a stub provider is chosen and the process is started again.
        	VeloceLog.debug(TAG, "startProcessIfNeed():targetProcess[" + targetProcess + "] is not found! perform start process...");
            ProviderInfo stubProvider = selectStubProvider(targetPackage, targetProcess);
            VeloceLog.debug(TAG, "startProcessIfNeed():stubProvider=" + stubProvider.name);
            return performStartProcessLocked(targetPackage, targetProcess, stubProvider);
        } else {
            VeloceLog.debug(TAG, "startProcessIfNeed():targetProcess[" + targetProcess + "] is running! return processRecord");
            return runningProcessRecord;
        }
    }
    
    /**
     * Matches a URI against one intent-filter data entry by host, then by port, then by path. A
     * host may begin with "*", which turns it into a suffix test. For example, filter
     * "*.example.com" becomes ".example.com" (12 characters). Host "m.example.com" is cut to its
     * last 12 characters, ".example.com", and matches. Host "example.com" has only 11 characters
     * and fails.
     */
    private boolean urlMatch(Uri uri, IntentFilterData intentFilterData) {
        boolean matched = true;
        if (uri != null && uri.getHost() != null) {
            String filterHost = intentFilterData.host;
            String inputHost = uri.getHost();
            // A lone "*" has length 1, so it is not stripped and is compared literally with the
            // host.
            if (filterHost.startsWith("*") && filterHost.length() > 1) {
                filterHost = filterHost.substring(1);
                if (inputHost.length() >= filterHost.length()) {
                    inputHost = inputHost.substring(inputHost.length() - filterHost.length());
                } else {
                    return false;
                }
            }
            // The host comparison ignores case, so "M.Example.COM" matches "m.example.com".
            matched = inputHost.equalsIgnoreCase(filterHost);
        } else {
            // A null URI or a URI without a host never matches, whatever the filter holds.
            matched = false;
        }
        if (!matched) {
            return matched;
        }

        // The filter's port field is read as a number. A non-numeric or non-positive value
        // means no port check. For example, port "8080" rejects a URI on port 443, and also one
        // with no explicit port, because getPort gives -1.
        if (!TextUtils.isEmpty(intentFilterData.port)) {
            // A non-numeric port leaves this at 0 after the logged parse error, and the filter
            // then skips the port check.
            int filterPort = 0;
            try {
                filterPort = Integer.parseInt(intentFilterData.port);
            } catch (NumberFormatException e) {
            	VeloceLog.debug(TAG, e);
            }
            if (filterPort > 0 && filterPort != uri.getPort()) {
                matched = false;
                return matched;
            }
        }

        // With no path rule at all, a host and port match is enough. Otherwise only one path rule
        // is checked, in the order literal path, then prefix, then glob, so for example a path
        // "/a" wins over a prefix "/b" set on the same entry.
        if (intentFilterData.getPath() == null
                && intentFilterData.getPathPattern() == null
                && intentFilterData.getPathPrefix() == null) {
            return matched;
        } else if (intentFilterData.getPath() != null) {
            PatternMatcher matcher = new PatternMatcher(intentFilterData.getPath(), PatternMatcher.PATTERN_LITERAL);
            return matcher.match(uri.getPath());
        } else if (intentFilterData.getPathPrefix() != null) {
            PatternMatcher matcher = new PatternMatcher(intentFilterData.getPathPrefix(), PatternMatcher.PATTERN_PREFIX);
            return matcher.match(uri.getPath());
        } else if (intentFilterData.getPathPattern() != null) {
            PatternMatcher matcher = new PatternMatcher(intentFilterData.getPathPattern(), PatternMatcher.PATTERN_SIMPLE_GLOB);
            return matcher.match(uri.getPath());
        }
        // Reached only if none of the path branches returned, and in that case the result is
        // false.
        matched = false;
        return matched;
    }
    
    /**
     * The fast check avoids the lock once the flag is set. mDex2oatDone is only ever set to true,
     * so after the first dex2oat job ends, every later wait returns at once.
     */
    private void waitForDex2oatDone() {
        if (mDex2oatDone.get()) {
            return;
        }
        synchronized (mDex2oatLock) {
            try {
                while (!mDex2oatDone.get()) {
                    mDex2oatLock.wait();
                }
            } catch (InterruptedException e) {
            	VeloceLog.error(e);
            }
        }
    }
    
    /**
     * 检测前置条件
     */
    private void waitForReadyInner() {
        // An interrupt ends the wait early. It is logged, and the method returns as if the cache
        // were loaded.
        if (mHasLoadedOk.get()) {
            return;
        }
        synchronized (mLock) {
            try {
            	//等待前置条件初始化结束
                while (!mHasLoadedOk.get()) {
                    mLock.wait();
                }
            } catch (InterruptedException e) {
            	VeloceLog.error(e);
            }
        }
    }

    @Override
    public IBinder acquireProviderClient(ProviderInfo info) {
        VeloceLog.debug(TAG, "acquireProviderClient():package=" + info.packageName + ", provider=" + info.name + ", authority=" + info.authority);
        // Starts the provider's process under the manager's monitor if needed, then asks that
        // process's client for the provider binder. Any RemoteException gives null.
        try {
            String processName = info.processName;
            //同步启动目标进程
            ProcessRecord record;
            synchronized (this) {
                record = startProcessIfNeed(info.packageName, processName);
            }
            if (record != null && record.client.asBinder().isBinderAlive()) {
                return record.client.acquireProviderClient(info);
            }
        } catch (RemoteException e) {
        	VeloceLog.debug(TAG, e.toString());
        }
        return null;
    }

    @Override
    public void addApkPath(String packageName, String apkPath) {
        // Empty package names or paths are ignored, so ApkSplitManager only ever receives complete
        // pairs.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(apkPath)) {
            ApkSplitManager.getInstance().addPath(packageName, apkPath);
        }
    }

    /**
     * Compares the signatures of two packages with PackageManager result codes. A package missing
     * from both lookups yields SIGNATURE_UNKNOWN_PACKAGE. Signatures are compared position by
     * position, so [A, B] against [B, A] gives SIGNATURE_NO_MATCH even though the sets are equal.
     */
    @Override
    public int checkSignatures(String pkg1, String pkg2) {
        //目标签名数组1
    	Signature[] sig1 = null;
        //目标签名数组2
    	Signature[] sig2 = null;
        //构造packageManager
        PackageManager pm = mContext.getPackageManager();
        try {
        	//读取签名
            sig1 = getSignature(pkg1, pm);
            sig2 = getSignature(pkg2, pm);
        } catch (PackageManager.NameNotFoundException e) {
        	//查找不到目标包名
            return PackageManager.SIGNATURE_UNKNOWN_PACKAGE;
        }
        //包名1是否有签名
        boolean staged1 = sig1 != null && sig1.length > 0;
        //包名2是否有签名
        boolean staged2 = sig2 != null && sig2.length > 0;
        //默认返回值
        int result = PackageManager.SIGNATURE_MATCH;
        // For example, an empty array for pkg1 and [A] for pkg2 gives SIGNATURE_FIRST_NOT_SIGNED.
        // Only when both are signed do the length and byte checks below run.
        if (!staged1 && !staged2) {
        	//都没有签名
            result = PackageManager.SIGNATURE_NEITHER_SIGNED;
        } else if (!staged1 && staged2) {
        	//2有签名1没有
            result = PackageManager.SIGNATURE_FIRST_NOT_SIGNED;
        } else if (staged1 && !staged2) {
        	//1有签名2没有
            result = PackageManager.SIGNATURE_SECOND_NOT_SIGNED;
        } else {
        	//校验长度
            if (sig1 == null || sig2 == null || sig1.length != sig2.length) {
                // Different counts cannot match, so [A] against [A, B] fails before any bytes are
                // compared.
                return PackageManager.SIGNATURE_NO_MATCH;
            }
            
            //校验签名是否一致
            for (int i = 0; i < sig1.length; i++) {
            	//取出签名
                Signature sigA = sig1[i];
                Signature sigB = sig2[i];
                // Equality is byte-for-byte on each certificate encoding, and the first differing
                // position ends the check.
                if (!Arrays.equals(sigA.toByteArray(), sigB.toByteArray())) {
                    return PackageManager.SIGNATURE_NO_MATCH;
                }
            }
        }
        return result;
    }

    /**
     * Removes the whole data directory of a cached plugin. The observer is told in every case: an
     * empty or unknown package reports false because succeeded is still false when the finally
     * block runs.
     */
    @Override
    public void clearApplicationUserData(String packageName, IPackageDataObserver observer)
            throws RemoteException {
        boolean succeeded = false;
        try {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            CardType cardType = mVeloceAppCache.get(packageName);
            if (cardType == null) {
                return;
            }
            // The data directory comes from the card's own ApplicationInfo and not from
            // getApplicationInfo, which would replace it with the storage app directory.
            String dataDir = cardType.getApplicationInfo(0).dataDir;
            FileUtil.deletePath(dataDir);
            succeeded = true;
        } catch (Exception e) {
            handleException(e);
        } finally {
            // The observer is called from the finally block, so it hears about early returns and
            // caught exceptions too. In debug mode it is called before the rethrown
            // RemoteException leaves this method.
            if (observer != null) {
                observer.onRemoveCompleted(packageName, succeeded);
            }
        }
    }

    /**
     * Removes only the "caches" folder under the card's data directory and reports to the observer
     * the same way clearApplicationUserData does.
     */
    @Override
    public void deleteApplicationCacheFiles(String packageName, IPackageDataObserver observer)
            throws RemoteException {
        boolean succeeded = false;
        try {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            CardType cardType = mVeloceAppCache.get(packageName);
            if (cardType == null) {
                return;
            }

            ApplicationInfo applicationInfo = cardType.getApplicationInfo(0);
     
            // installPackage calls this with a null observer when replacing a package, so the old
            // cache folder is cleared before the new APK is copied.
            FileUtil.deleteRecursively(new File(applicationInfo.dataDir, "caches"));
            succeeded = true;
        } catch (Exception e) {
            handleException(e);
        } finally {
            if (observer != null) {
                observer.onRemoveCompleted(packageName, succeeded);
            }
        }
    }

    /**
     * Uninstalls a cached plugin and returns 1, or returns -1 when the package is not cached or an
     * exception is swallowed. flags is not read. The steps run in order: stop the processes, drop
     * the cache entry, clear the installed flag and the table row, delete the files, update the
     * activity manager service, drop the signatures and broadcast.
     */
    @Override
    public int deletePackage(String packageName, int flags) {
        int ret = -1;
        try {
            // Only packages that are in the cache are touched, so unknown names return -1 with no
            // side effects.
            if (mVeloceAppCache.containsKey(packageName)) {
                //stop all related process
                forceStopPackage(packageName);
                //删除缓存对象
                CardType remove_card = null;
                // Removal locks the synchronized map itself, so it runs as one step on that map's
                // monitor.
                synchronized (mVeloceAppCache) {
                    remove_card = mVeloceAppCache.remove(packageName);
                }
                //更新所有状态
                VeloceIpcPrefs.putBoolean("app_installed_" + packageName, false);
                // Deletes the package's row from the plugin table that insertPluginRow wrote at
                // install time.
                mContext.getContentResolver().delete(DbProviderConfig.CONTENT_URI, "package_name=?",
                        new String[]{packageName});
                //删除本地文件和缓存
                FileUtil.deletePath(VeloceStorage.getRootDir(packageName));
                FileUtil.deletePath(VeloceStorage.getExternalVeloceDir(packageName));
                //更新所有相关缓存信息
                mActivityManagerService.removeCachedPackage(mVeloceAppCache, remove_card, packageName);
                //更新签名
                mSignatureCache.remove(packageName);
                //发送卸载广播
                sendUninstalledBroadcast(packageName);
                //置返回值
                ret = 1; // success
            }
        } catch (Exception e) {
            // The steps after a failed one are skipped, and in non-debug mode the method returns
            // -1 after a partial uninstall.
            handleException(e);
        }
        return ret;
    }

    @Override
    public void dispatchActivityCreated(ActivityComponent activity, Bundle savedInstanceState) {
        // The seven lifecycle callbacks from here on forward the activity component straight to
        // LifecycleHelper without touching any state of this manager.
        LifecycleHelper.created(activity, savedInstanceState);
    }

    @Override
    public void dispatchActivityDestroyed(ActivityComponent activity) {
        LifecycleHelper.destroyed(activity);
    }

    @Override
    public void dispatchActivityPaused(ActivityComponent activity) {
        LifecycleHelper.paused(activity);
    }

    @Override
    public void dispatchActivityResumed(ActivityComponent activity) {
        LifecycleHelper.resumed(activity);
    }

    @Override
    public void dispatchActivitySaveInstanceState(ActivityComponent activity, Bundle outState) {
        LifecycleHelper.saveInstanceState(activity, outState);
    }

    @Override
    public void dispatchActivityStarted(ActivityComponent activity) {
        LifecycleHelper.started(activity);
    }

    @Override
    public void dispatchActivityStopped(ActivityComponent activity) {
        LifecycleHelper.stopped(activity);
    }

    @Override
    public void dispatchBackgroundToForeground(ActivityComponent activity) {
        // The activity manager service is updated before LifecycleHelper in both transition
        // callbacks.
        if (null != mActivityManagerService) {
            mActivityManagerService.onComponentRemoved(activity);
        }
        LifecycleHelper.backgroundToForeground(activity);
    }

    @Override
    public void dispatchForegroundToBackground(ActivityComponent activity) {
        if (null != mActivityManagerService) {
            mActivityManagerService.onComponentAdded(activity);
        }
        LifecycleHelper.foregroundToBackground(activity);
    }


    public ProcessRecord findProcessRecordLocked(String processName) {
        // Reads the map without locking. Writers guard their writes with the map as monitor in
        // attachClient, and callers of this method reach it inside synchronized(this) or without a
        // lock.
        return mProviderProcessRecordsMap.get(processName);
    }

    @Override
    public boolean forceStopPackage(String packageName) {
    	// Stopping a package here means killing every running process whose package list contains
    	// it, except this process.
    	return killBackgroundProcesses(packageName);
    }

    @Override
    public ActivityInfo getActivityInfo(ComponentName componentName, int flags) {
    	// Waits for loading, prunes plugins whose APKs are gone and then asks the card. The
    	// returned info gets its applicationInfo replaced so that its paths point to plugin
    	// storage.
    	waitForReadyInner();
        try {
            String pkg = componentName.getPackageName();
            if (pkg != null) {
                // Pruning before the lookup means a component of a package whose APK was deleted
                // is reported as not found.
                enforceVeloceAppFileExists();
                CardType c = mVeloceAppCache.get(pkg);
                if (c != null) {
                    ActivityInfo ai = c.getActivityInfo(componentName, flags);
                    if (ai != null) {
                        // getApplicationInfo with flags 0 supplies the storage-adjusted
                        // directories. It returns null for the host package, leaving
                        // applicationInfo null in that case.
                        ApplicationInfo i = getApplicationInfo(pkg, 0);
                        ai.applicationInfo = i;
                    }
                    return ai;
                }
            }
        } catch (Exception e) {
        	handleException(e);
        }
        return null;
    }

    @Override
    public List<PermissionGroupInfo> getAllPermissionGroups(int flags) {
    	waitForReadyInner();
        try {
            enforceVeloceAppFileExists();
            // Groups from all cards are merged into one list. contains uses PermissionGroupInfo
            // equality, so the same object listed twice is added once.
            List<PermissionGroupInfo> list = new ArrayList<PermissionGroupInfo>();
            //若不阻塞信息
            if (shouldNotBlockOtherInfo()) {
            	//循环信息
            	for (CardType c : mVeloceAppCache.values()) {
                	List<PermissionGroupInfo> infos = c.getPermissionGroups();
                    for (PermissionGroupInfo info : infos) {
                        //构建列表
                    	if (!list.contains(info)) {
                        	list.add(info);
                        }
                    }
                }
            } else {
            	//构造允许的包名
				List<String> packageNames;
				// The alternative branch keeps only groups whose package name is among those the
				// activity manager service reports for the calling pid.
				packageNames = mActivityManagerService.getStubProcessNames(Binder.getCallingPid());
                for (CardType c : mVeloceAppCache.values()) {
					List<PermissionGroupInfo> infos = c.getPermissionGroups();
                    for (PermissionGroupInfo info : infos) {
                        if (!list.contains(info) && packageNames.contains(info.packageName)) {
                            //放置返回信息
                        	list.add(info);
                        }
                    }
                }
            }
            return list;
        } catch (Exception e) {
        	handleException(e);
        }
        return null;
    }

    @Override
    public List<String> getAppAllApkPath(String packageName) {
        //返回所有apk路径
        return ApkSplitManager.getInstance().getPaths(packageName);
    }

    @Override
    public String getAppClassLoaderPath(String packageName) {
    	return ApkSplitManager.getInstance().getJoinedPaths(packageName);
    }

    @Override
    public ApplicationInfo getApplicationInfo(String packageName, int flags) {
    	// Builds a plugin's ApplicationInfo from its card and then points the data and source
    	// directories at plugin storage. Returns null for the host package, for unknown packages
    	// and for a swallowed exception.
    	waitForReadyInner();
        try {
            // The host's own package is never answered here, so callers fall back to the system
            // package manager for it.
            if (TextUtils.equals(packageName, mContext.getPackageName())) {
                return null; // ignore this pkg
            }
            CardType c = mVeloceAppCache.get(packageName);
            if (c != null) {
            	ApplicationInfo info = c.getApplicationInfo(flags);
                if (info != null) {
                    // dataDir always becomes the storage app directory, whatever the manifest or
                    // the card gave.
                    info.dataDir = VeloceStorage.getAppDir(packageName);
                    //SDK_24需要设置Application得另外一些目录
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From API 24 the device-protected and credential-protected directories
                        // are set to the same path, so both storage kinds resolve inside the
                        // plugin's app directory.
                        info.deviceProtectedDataDir = info.dataDir;
                        ReflectUtil.setFieldValue(info, "credentialProtectedDataDir", info.dataDir);
                    }
                    // Both scan source directories are set by reflection to the package's root
                    // directory.
                    ReflectUtil.setFieldValue(info, "scanPublicSourceDir", VeloceStorage.getRootDir(packageName));
                    ReflectUtil.setFieldValue(info, "scanSourceDir", VeloceStorage.getRootDir(packageName));
                }
                return info;
            }
        } catch (Exception e) {
        	handleException(e);
        }
        return null;
    }

    @Override
    public List<ApplicationInfo> getInstalledApplications(int flags) {
    	waitForReadyInner();
        try {
        	enforceVeloceAppFileExists();
            // Returns one ApplicationInfo per cached card after pruning missing APKs. Unlike
            // getApplicationInfo these come straight from the cards, without the storage directory
            // overrides.
            List<ApplicationInfo> list = new ArrayList<ApplicationInfo>(mVeloceAppCache.size());
            if (shouldNotBlockOtherInfo()) {
                for (CardType c : mVeloceAppCache.values()) {
                    list.add(c.getApplicationInfo(flags));
                }
            } else {
                List<String> packageNames = mActivityManagerService.getStubProcessNames(Binder.getCallingPid());
                for (CardType c : mVeloceAppCache.values()) {
                    if (packageNames.contains(c.getPackageName())) {
                        list.add(c.getApplicationInfo(flags));
                    }
                }
            }
            return list;
        } catch (Exception e) {
        	handleException(e);
        }
        return null;
    }

    @Override
    public List<PackageInfo> getInstalledPackages(int flags) {
    	waitForReadyInner();
        try {
        	enforceVeloceAppFileExists();
            // Same shape as getInstalledApplications: one PackageInfo per card, with no signature
            // filling or applicationInfo replacement as getPackageInfo does.
            List<PackageInfo> list = new ArrayList<PackageInfo>(mVeloceAppCache.size());
            if (shouldNotBlockOtherInfo()) {
                for (CardType c : mVeloceAppCache.values()) {
                    list.add(c.getPackageInfo(flags));
                }
            } else {
                List<String> packageNames = mActivityManagerService.getStubProcessNames(Binder.getCallingPid());
                for (CardType c : mVeloceAppCache.values()) {
                    if (packageNames.contains(c.getPackageName())) {
                        list.add(c.getPackageInfo(flags));
                    }
                }
            }
            return list;
        } catch (Exception e) {
        	handleException(e);
        }
        return null;
    }

    @Override
    public Intent getMatchingActivity(String action) {
    	if (!TextUtils.isEmpty(action)) {
            // The action string is passed as a package name to the system PackageManager, so only
            // packages installed on the device, and not plugins, yield a launch intent.
            return mContext.getPackageManager().getLaunchIntentForPackage(action);
        }
        return null;
    }

    @Override
    public int getMyPid() {
    	// Returns the pid of the process hosting this manager, which lets clients tell it apart
    	// from their own.
    	return android.os.Process.myPid();
    }

    @Override
    public String getNextPreloadProcessName() {
        // Delegates to the activity manager service to name a process that can be preloaded next.
        return mActivityManagerService.findAvailableProcessName();
    }

    @Override
    public PackageInfo getPackageInfo(String packageName, int flags) {
    	waitForReadyInner();
        try {
            // A null name or the host's name returns null before pruning, so the host package is
            // never answered from the plugin cache.
            if (packageName == null || TextUtils.equals(packageName, mContext.getPackageName())) {
                return null; // ignore this pkg
            }
            enforceVeloceAppFileExists();
            CardType c = mVeloceAppCache.get(packageName);
            if (c != null) {
                //读取包名信息
                PackageInfo info = c.getPackageInfo(flags);
                // Signatures are filled only when GET_SIGNATURES was requested and the card left
                // them empty. mSignatureCache is tried first, then getSignatures, which reads the
                // files or the APK and may return an empty array.
                if (info != null && (flags & PackageManager.GET_SIGNATURES) != 0
                        && info.signatures == null) {
                    Signature[] sigs = mSignatureCache.get(packageName);
                    if (sigs == null || sigs.length == 0) {
                        //缓存中没有，从签名文件或apk读取
                    	sigs = getSignatures(packageName);
                    	info.signatures = sigs;
                    } else {
                        //放置信息
                    	info.signatures = sigs;
                    }
                }
                // The card's applicationInfo is replaced with the storage-adjusted one.
                // getApplicationInfo waits on the ready gate again, which returns at once here.
                if (info != null) {
                    //读取info信息
                    ApplicationInfo ai = getApplicationInfo(packageName, 0);
                    info.applicationInfo = ai;
                }
                return info;
            }
        } catch (Exception e) {
            handleException(e);
        }
        return null;
    }

    @Override
    public List<String> getPackageNameByPid(int pid) {
        List<String> packageNames = mActivityManagerService.getStubProcessNames(pid);
        if (null != packageNames) {
            // A new list is returned, so callers cannot change the service's own list of names for
            // that pid.
            return new ArrayList<String>(packageNames);
        } else {
            return null;
        }
    }

    @Override
    public Intent getPendingTargetActivityIntent(ActivityInfo stub) {
        // Maps a stub activity back to the intent that was pending for its real target, as kept by
        // the activity manager service.
        return mActivityManagerService.getStubIntent(stub);
    }

    @Override
    public PermissionGroupInfo getPermissionGroupInfo(String groupName, int flags) {
    	// Returns the first group with a matching name found across the cards. The order follows
    	// the map's iteration order, so if two plugins declare the same group name, which one wins
    	// is not fixed.
    	waitForReadyInner();
        try {
            enforceVeloceAppFileExists();
            if (shouldNotBlockOtherInfo()) {
                for (CardType c : mVeloceAppCache.values()) {
                    List<PermissionGroupInfo> infos = c.getPermissionGroups();
                    for (PermissionGroupInfo info : infos) {
                        if (TextUtils.equals(info.name, groupName)) {
                            return info;
                        }
                    }
                }
            } else {
                List<String> packageNames = mActivityManagerService.getStubProcessNames(Binder.getCallingPid());
                for (CardType c : mVeloceAppCache.values()) {
                    List<PermissionGroupInfo> infos = c.getPermissionGroups();
                    for (PermissionGroupInfo info : infos) {
                        if (TextUtils.equals(info.name, groupName) && packageNames.contains(info.packageName)) {
                            return info;
                        }
                    }
                }
            }
        } catch (Exception e) {
            handleException(e);
        }
        return null;
    }

    @Override
    public PermissionInfo getPermissionInfo(String name, int flags) {
    	// Returns the first permission with the given name, using the same search order and
    	// pruning as getPermissionGroupInfo.
    	waitForReadyInner();
        try {
            enforceVeloceAppFileExists();
            if (shouldNotBlockOtherInfo()) {
                for (CardType c : mVeloceAppCache.values()) {
                	List<PermissionInfo> infos = c.getPermissions();
                    for (PermissionInfo info : infos) {
                        if (TextUtils.equals(info.name, name)) {
                            return info;
                        }
                    }
                }
            } else {
                List<String> packageNames = mActivityManagerService.getStubProcessNames(Binder.getCallingPid());
                for (CardType c : mVeloceAppCache.values()) {
                    List<PermissionInfo> infos = c.getPermissions();
                    for (PermissionInfo info : infos) {
                        if (TextUtils.equals(info.name, name) && packageNames.contains(info.packageName)) {
                            return info;
                        }
                    }
                }
            }
        } catch (Exception e) {
        	handleException(e);
        }
        return null;
    }

    @Override
    public String getProcessNameByPid(int pid) {
        // Looks the name up among the stub processes only, so pids of other processes give
        // whatever the service returns for unknown pids.
        return mActivityManagerService.getStubProcessNameForPid(pid);
    }

    @Override
    public ProviderInfo getProviderInfo(ComponentName componentName, int flags) {
    	// Same flow as getActivityInfo for providers: wait, prune, look up the card and then
    	// replace applicationInfo with the storage-adjusted one.
    	waitForReadyInner();
        try {
            String pkg = componentName.getPackageName();
            if (pkg != null) {
                enforceVeloceAppFileExists();
                CardType c = mVeloceAppCache.get(pkg);
                if (c != null) {
                    ProviderInfo info = c.getProviderInfo(componentName, flags);
                    if (info != null) {
                        //读取插件info
                    	ApplicationInfo i = getApplicationInfo(pkg, 0);
                        //设置信息
                    	info.applicationInfo = i;
                    }
                    return info;
                }
            }
        } catch (Exception e) {
        	handleException(e);
        }
        return null;
    }

    @Override
    public ActivityInfo getReceiverInfo(ComponentName componentName, int flags) {
    	// Same flow as getActivityInfo for receivers, with the card's receiver lookup.
    	waitForReadyInner();
        try {
            String pkg = componentName.getPackageName();
            if (pkg != null) {
                enforceVeloceAppFileExists();
                CardType c = mVeloceAppCache.get(pkg);
                if (c != null) {
                    ActivityInfo ai = c.getReceiverInfo(componentName, flags);
                    if (ai != null) {
                        ApplicationInfo i = getApplicationInfo(pkg, 0);
                        ai.applicationInfo = i;
                    }
                    return ai;
                }
            }
        } catch (Exception e) {
        	handleException(e);
        }
        return null;
    }

    @Override
    public List<IntentFilter> getReceiverIntentFilter(ActivityInfo receiverInfo) {
        //构造返回列表
    	List<IntentFilter> filterList = null;
        // Does not wait on the ready gate or prune, so before loading ends it returns an empty
        // list.
        try {
            if (receiverInfo.packageName != null) {
                CardType c = mVeloceAppCache.get(receiverInfo.packageName);
                if (c != null) {
                    List<IntentFilter> ifs = c.getReceiverIntentFilters(receiverInfo);
                    if (ifs != null && ifs.size() > 0) {
                        // A copy is returned, so changes by the caller do not reach the card's
                        // list.
                        return new ArrayList<IntentFilter>(ifs);
                    }
                }
            }
            // When nothing is found an empty list is returned rather than null.
            filterList = new ArrayList<IntentFilter>(0);
        } catch (Exception e) {
        	handleException(e);
            filterList = new ArrayList<IntentFilter>(0);
        }
        return filterList;
    }

    @Override
    public List<ActivityInfo> getReceivers(String packageName, int flags) {
        try {
            // Also reads the cache without waiting for loading. A null or unknown package yields
            // an empty list.
            if (null != packageName) {
                CardType c = mVeloceAppCache.get(packageName);
                if (null != c) {
                    return new ArrayList<ActivityInfo>(c.getReceivers());
                }
            }

        } catch (Exception e) {
            // Unlike handleException, this RemoteException has no message or cause, only the
            // original stack trace.
            if (DebugFlags.debug) {
                RemoteException re = new RemoteException();
                re.setStackTrace(e.getStackTrace());
                throw sneakyThrow(re);
            }
        }
        return new ArrayList<ActivityInfo>(0);
    }

    @Override
    public ServiceInfo getServiceInfo(ComponentName componentName, int flags) {
        // Same flow as getActivityInfo for services.
        waitForReadyInner();
        try {
            String pkg = componentName.getPackageName();
            if (pkg != null) {
                enforceVeloceAppFileExists();
                CardType c = mVeloceAppCache.get(pkg);
                if (c != null) {
                    ServiceInfo si = c.getServiceInfo(componentName, flags);
                    if (si != null) {
                        ApplicationInfo i = getApplicationInfo(pkg, 0);
                        si.applicationInfo = i;
                    }
                    return si;
                }
            }
        } catch (Exception e) {
            handleException(e);
        }
        return null;
    }

    @Override
    public String getStubProcessName(String pluginProcessName) {
        // Finds the stub process hosting a plugin process. The activity manager service is checked
        // first and the provider-started map second, and null is returned when neither knows the
        // name.
        String stubProcessName = null;
        if (!TextUtils.isEmpty(pluginProcessName)) {
        	ProcessRecord runningProcessRecord = mActivityManagerService.getStubProcessByName(pluginProcessName);
            if (runningProcessRecord == null) {
                VeloceLog.debug(TAG, "initProcess():runningProcessRecord = null, query from ProviderProcessMap!");
                runningProcessRecord = findProcessRecordLocked(pluginProcessName);
            }
            if (runningProcessRecord != null) {
                stubProcessName = runningProcessRecord.stubProcess;
            }
        }
        return stubProcessName;
	}

   

    @Override
    public ServiceInfo getTargetServiceInfo(ServiceInfo stubInfo) {
        // The caller's pid and uid let the service find which real service is hosted in the stub
        // behind stubInfo.
        return mActivityManagerService.findServiceInfo(Binder.getCallingPid(), Binder.getCallingUid(), stubInfo);
    }

    @Override
    public boolean hasRunningVeloceActivity() {
        // Reports whether the activity manager service has any stub processes.
        return mActivityManagerService.hasStubProcesses();
    }

    @Override
    public boolean hasUpdateClassLoader(String packageName) {
        // Tells whether the split class loader is enabled for the package, as set by
        // updateClassLoaderState.
        return ApkSplitManager.getInstance().isEnabled(packageName);
    }

    @Override
    public int initProcess(String packageName, String processName) {
        VeloceLog.debug(TAG, "initProcess():packageName=" + packageName + ", processName=" + processName);
        try {
            // Returns the pid of the target process, starting it first if needed, or -1 when no
            // record is available or starting fails.
            synchronized (this) {
                ProcessRecord record = startProcessIfNeed(packageName, processName);
                // A record that was already running keeps its recorded pid, while a freshly
                // started one has the pid set in attachClient.
                return record != null ? record.pid : -1;
            }
        } catch (Exception e) {
        	VeloceLog.debug(TAG, e.toString());
        }
        return -1;
    }

    /**
     * Installs the APK at path under the package's base path. Bit 2 of flags allows replacing an
     * installed package, and without it an already cached package is rejected. Callback codes: -2
     * for an unreadable archive, -1 when already installed, 1 for success once dex2oat has
     * finished, and -110 when an exception is caught.
     */
    @Override
    public void installPackage(String path, int flags, IAppInstallCallback callback) {
        String tarPath = null;
        String packageName = null;
        try {
            //获取安装包信息
        	PackageInfo packageInfo = mContext.getPackageManager().getPackageArchiveInfo(path, 0);
            // getPackageArchiveInfo returns null for a file it cannot parse, which is reported as
            // -2 and leaves nothing on disk.
            if (packageInfo == null) {
                notifyInstallCallback(callback, -2);
            } else {
                //获取basepath
            	String basePath = VeloceStorage.getBaseApkPath(packageInfo.packageName);
                //获得后存入包名
            	packageName = packageInfo.packageName;
                tarPath = basePath;
                //替换已安装的包
                if ((flags & 2) != 0) {
                    //1、强杀进程
                	forceStopPackage(packageInfo.packageName);
                    //2、删除缓存
                	if (mVeloceAppCache.containsKey(packageInfo.packageName)) {
                        // Only the caches folder of an existing install is cleared. Its data
                        // directory, shared preferences and databases are kept across the replace.
                        deleteApplicationCacheFiles(packageInfo.packageName, null);
                    }
                    //3、删除本地文件
                	File f = new File(basePath);
                    // The old base APK is deleted before the copy so that a stale file never sits
                    // under the new package's entry.
                    f.delete();
                    //4、复制apk文件
                	FileUtil.copyFile(path, basePath);
                    //5、异步执行dex2oat
                	handleDex2oatAsync(packageInfo.packageName, basePath);
                    //6、构造cardtype
                	CardType c = new CardType(mContext, new File(basePath));
                    //6.1、异步处理签名
                	asyncHandleSignatures(c, basePath);
                    //7、释放lib
                	File libDir = new File(VeloceStorage.getLibDir(packageInfo.packageName));
                    // The lib directory is created before extraction, and ApkExtractor writes the
                    // APK's native libraries into it.
                    FileUtil.ensureDir(libDir);
                    ApkExtractor.extract(new File(basePath), libDir);
                	//8、新建文件目录
                	VeloceStorage.ensureDir(VeloceStorage.getSharedPrefsDir(packageInfo.packageName));
                    VeloceStorage.ensureDir(VeloceStorage.getDatabasesDir(packageInfo.packageName));
                    //9、更新缓存
                	mVeloceAppCache.put(c.getPackageName(), c);
                    // The cache is updated before the broadcast and the callback, so a receiver
                    // that queries right away finds the package.
                    mActivityManagerService.addCachedPackage(mVeloceAppCache, c, c.getPackageName());
                    //10、发出广播通知完成安装
                    sendInstalledBroadcast(packageInfo.packageName);
                    //11、更新状态
                    VeloceIpcPrefs.putBoolean("app_installed_" + packageInfo.packageName, true);
                    // The installed flag and the plugin table row are written last before the
                    // callback, so both report the package only after its files and caches are in
                    // place.
                    insertPluginRow(packageInfo, basePath);
                    //12、执行回调
                    notifyInstallCallback(callback, 1);
                } else {
                	// Without the replace bit, an existing cache entry fails the install before
                	// any process is killed or any file is touched.
                	if (mVeloceAppCache.containsKey(packageInfo.packageName)) {
                        //already exists
                        notifyInstallCallback(callback, -1); // fail
                    } else {
                        //1、强杀进程
                		forceStopPackage(packageInfo.packageName);
                        //2、尝试删除basefile
                        File f = new File(basePath);
                        // The sequence here matches the replace path, except that the caches
                        // folder is not cleared because the package was not cached.
                        f.delete();
                        //3、复制apk文件
                        FileUtil.copyFile(path, basePath);
                        //4、异步执行dex2oat
                        handleDex2oatAsync(packageInfo.packageName, basePath);
                        //5、构造cardtype
                        CardType c = new CardType(mContext, new File(basePath));
                        //5.1、异步处理签名
						asyncHandleSignatures(c, basePath);
                        //6、释放lib
                        File libDir = new File(VeloceStorage.getLibDir(packageInfo.packageName));
                        FileUtil.ensureDir(libDir);
                        ApkExtractor.extract(new File(basePath), libDir);
                        //7、新建文件目录
                        VeloceStorage.ensureDir(VeloceStorage.getSharedPrefsDir(packageInfo.packageName));
                        VeloceStorage.ensureDir(VeloceStorage.getDatabasesDir(packageInfo.packageName));
                        //8、更新缓存
                        mVeloceAppCache.put(c.getPackageName(), c);
                        mActivityManagerService.addCachedPackage(mVeloceAppCache, c, c.getPackageName());
                        //9、发出广播通知完成安装
                        sendInstalledBroadcast(packageInfo.packageName);
                        //10、更新状态
                        VeloceIpcPrefs.putBoolean("app_installed_" + packageInfo.packageName, true);
                        insertPluginRow(packageInfo, basePath);
                        //11、执行回调
                        notifyInstallCallback(callback, 1);
                    }
                }
            }
        } catch (Exception e) {
        	// Only the base APK is deleted on failure. A lib directory, created directories or a
        	// cache entry added before the failure stay as they are.
        	if (tarPath != null) {
                new File(tarPath).delete();
            }
            // In debug mode handleException throws here, so the installed-flag reset and the -110
            // callback below run only in non-debug mode.
            handleException(e);
            //更新状态
            if (!TextUtils.isEmpty(packageName)) {
                VeloceIpcPrefs.putBoolean("app_installed_" + packageName, false);
            }
            notifyInstallCallback(callback, -110);
        }
    }
    
    @Override
    public boolean isNoRunningVeloceApp() {
        // Returns whatever the activity manager service's isReady reports.
        return mActivityManagerService.isReady();
    }

    @Override
    public boolean isVeloceAppPackage(String pkg) {
    	// Unlike the raw cache reads elsewhere, this waits for loading and prunes first, so a
    	// package whose APK has vanished answers false.
    	waitForReadyInner();
        enforceVeloceAppFileExists();
        return mVeloceAppCache.containsKey(pkg);
    }

    @Override
    public boolean killApplicationProcess(String pkg) {
    	return killBackgroundProcesses(pkg);
    }

    @Override
    public boolean killBackgroundProcesses(String packageName) {
    	boolean isKilled = false;
        
        ActivityManager ams = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Every running process that the system reports for this app is checked, not only stub
        // processes.
        List<ActivityManager.RunningAppProcessInfo> pInfoList = ams.getRunningAppProcesses();

        // find package name in process
        for (ActivityManager.RunningAppProcessInfo runningProcessInfo : pInfoList) {
            if (runningProcessInfo.pkgList != null) {
                // binarySearch needs sorted input, so a sorted copy is searched and the system's
                // package list keeps its order.
                String[] pkgClone = Arrays.copyOf(runningProcessInfo.pkgList, runningProcessInfo.pkgList.length);
                Arrays.sort(pkgClone);
                if (Arrays.binarySearch(pkgClone, packageName) >= 0) {
                	int pid = runningProcessInfo.pid;
                    // This process is never killed, even when it lists the package, so the manager
                    // keeps running while it stops a package.
                    if (pid != android.os.Process.myPid()) {
                    	android.os.Process.killProcess(pid);
                        isKilled = true;
                    }
                }
            }
        }

        return isKilled;
    }

    @Override
    public void killProcess(int pid) {
        VeloceLog.info(TAG, "kill process :pid=" + pid);
        try {
        	// Only updates the activity manager service's records for the pid. No signal is sent
        	// to the process.
        	mActivityManagerService.onProcessDied(pid);
        } catch (Exception e) {
            VeloceLog.debug(TAG, e.toString());
        }
    }

    @Override
    public boolean needApacheClientLib(String packageName) {
        CardType c = mVeloceAppCache.get(packageName);
        if (c != null) {
            // Unknown packages answer false. Otherwise the card decides from its manifest data.
            return c.needsApacheClientLib(packageName);
        } else {
            return false;
        }
    }

    @Override
    public void onActivityCreated(ActivityInfo info, ActivityInfo stub) {
        // The three activity callbacks pass the caller's pid and uid so the service can tie the
        // real activity to the stub that hosts it.
        mActivityManagerService.onActivityBound(Binder.getCallingPid(), Binder.getCallingUid(), info, stub);
    }

    @Override
    public void onActivityDestory(ActivityInfo info, ActivityInfo stub) {
        mActivityManagerService.onActivityUnbound(Binder.getCallingPid(), Binder.getCallingUid(), info, stub);
    }

    @Override
    public void onActivtyOnNewIntent(ActivityInfo info, ActivityInfo stub, Intent target) {
        mActivityManagerService.onActivityBoundWithIntent(Binder.getCallingPid(), Binder.getCallingUid(), info, stub, target);
    }

    /**
     * Must be called once after construction. Loading runs on the thread pool, and queries block
     * in waitForReadyInner until it ends.
     */
    public void onCreate() {
        //线程池异步执行onCreate
    	ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                onCreateInner();
            }
        });
    }

    public void onDestroy() {
    	// Resets the activity manager service's records. The plugin cache and signatures are left
    	// as they are.
    	mActivityManagerService.reset();
    }
    
    @Override
    public void onServiceCreated(ServiceInfo info, ServiceInfo stub) {
        // Service bind and unbind are recorded against the calling pid and uid, in the same way as
        // the activity callbacks.
        mActivityManagerService.onServiceBound(Binder.getCallingPid(), Binder.getCallingUid(), info, stub);
    }

    @Override
    public void onServiceDestory(ServiceInfo info, ServiceInfo stub) {
        mActivityManagerService.onServiceUnbound(Binder.getCallingPid(), Binder.getCallingUid(), info, stub);
    }
    
    @Override
    public void processStarted(String targetPackageName, String processName) {
    	VeloceLog.debug(TAG, "processStarted():targetPackageName=" + targetPackageName + ", processName=" + processName);
        try {
        	// A lifecycle listener is registered for the package before the process check, so
        	// lifecycle events of the starting process are observed.
        	LifecycleHelper.registerProcess(targetPackageName, new ProcessLifecycleListener());
            VeloceLog.debug(TAG, "processStarted():curProcess=" + ProcessUtils.getCurrentProcessName(mContext));
            synchronized (this) {
                // Runs under the manager's monitor like initProcess and acquireProviderClient. The
                // returned record is not used here.
                startProcessIfNeed(targetPackageName, processName);
            }
        } catch (Exception e) {
        	VeloceLog.debug(TAG, e.toString());
        }
    }

    @Override
    public List<ProviderInfo> queryContentProviders(String processName) {
    	waitForReadyInner();
        try {
            if (!TextUtils.isEmpty(processName)) {
                enforceVeloceAppFileExists();
                // The argument is used as the cache key, that is as a package name, and all of
                // that card's providers are returned.
                CardType c = mVeloceAppCache.get(processName);
                if (c != null) {
                    return c.getProviders();
                }
            }
        } catch (Exception e) {
        	handleException(e);
        }
        return null;
    }

    @Override
    public List<ProviderInfo> queryContentProvidersByProcess(String processName, String process) {
    	waitForReadyInner();
        try {
            if (!TextUtils.isEmpty(processName) && !TextUtils.isEmpty(process)) {
                enforceVeloceAppFileExists();
                CardType c = mVeloceAppCache.get(processName);
                if (c != null) {
                    List<ProviderInfo> o = c.getProviders();
                    List<ProviderInfo> d = new ArrayList<ProviderInfo>();
                    if (o != null && o.size() > 0) {
                        for (ProviderInfo p : o) {
                            // Keeps only the providers whose processName equals the second
                            // argument, so for example a provider declared in another process of
                            // the same package is left out.
                            if (p.processName.equals(process)) {
                                d.add(p);
                            }
                        }
                    }
                    return d;
                }
            }
        } catch (Exception e) {
        	handleException(e);
        }
        return null;
    }

    @Override
    public List<ResolveInfo> queryIntentActivities(Intent intent, String resolvedType, int flags) {
    	waitForReadyInner();
        try {
            enforceVeloceAppFileExists();
            if (shouldNotBlockOtherInfo()) {
            	// The first branch resolves against all cached cards. The other branch calls
            	// setPackage on the caller's Intent once for each package name, so the Intent
            	// leaves with its package set to the last name.
            	return IntentResolver.queryActivities(mContext, mVeloceAppCache, intent, flags);
            } else {
                //构造允许包名列表
            	List<String> packageNames = mActivityManagerService.getStubProcessNames(Binder.getCallingPid());
                //放置resolve结果
            	List<ResolveInfo> intents = new ArrayList<ResolveInfo>();
                //进行所有插件intent查询后返回
            	for (String key : packageNames) {
                    intent.setPackage(key);
                    intents.addAll(IntentResolver.queryActivities(mContext, mVeloceAppCache, intent, flags));
                }
                if (intents != null && intents.size() > 0) {
                    //结果返回
                    return intents;
                }
            }
        } catch (Exception e) {
        	handleException(e);
        }
        //为空返回null
        return null;
    }

    @Override
    public List<ResolveInfo> queryIntentContentProviders(Intent intent, String resolvedType, int flags) {
    	waitForReadyInner();
        try {
        	enforceVeloceAppFileExists();
            if (shouldNotBlockOtherInfo()) {
                // Providers, receivers and services below follow the same pattern as
                // queryIntentActivities, each using the matching IntentResolver query.
                return IntentResolver.queryProviders(mContext, mVeloceAppCache, intent, flags);
            } else {
            	List<String> packageNames = mActivityManagerService.getStubProcessNames(Binder.getCallingPid());
                List<ResolveInfo> intents = new ArrayList<ResolveInfo>();
                for (String key : packageNames) {
                    intent.setPackage(key);
                    intents.addAll(IntentResolver.queryProviders(mContext, mVeloceAppCache, intent, flags));
                }
                if (intents != null && intents.size() > 0) {
                    return intents;
                }
            }
        } catch (Exception e) {
        	handleException(e);
        }
        return null;
    }

    @Override
    public List<ResolveInfo> queryIntentReceivers(Intent intent, String resolvedType, int flags) {
    	waitForReadyInner();
        try {
            enforceVeloceAppFileExists();
            if (shouldNotBlockOtherInfo()) {
                return IntentResolver.queryReceivers(mContext, mVeloceAppCache, intent, flags);
            } else {
                List<String> packageNames = mActivityManagerService.getStubProcessNames(Binder.getCallingPid());
                List<ResolveInfo> intents = new ArrayList<ResolveInfo>();
                for (String key : packageNames) {
                    intent.setPackage(key);
                    intents.addAll(IntentResolver.queryReceivers(mContext, mVeloceAppCache, intent, flags));
                }
                if (intents != null && intents.size() > 0) {
                    return intents;
                }
            }
        } catch (Exception e) {
            handleException(e);
        }
        return null;
    }

    @Override
    public List<ResolveInfo> queryIntentServices(Intent intent, String resolvedType, int flags) {
    	waitForReadyInner();
        try {
            enforceVeloceAppFileExists();
            if (shouldNotBlockOtherInfo()) {
                // Only the service query passes resolvedType on to IntentResolver; the other
                // intent queries ignore it.
                return IntentResolver.queryServices(mContext, mVeloceAppCache, intent, resolvedType, flags);
            } else {
                List<String> packageNames = mActivityManagerService.getStubProcessNames(Binder.getCallingPid());
                List<ResolveInfo> intents = new ArrayList<ResolveInfo>();
                for (String key : packageNames) {
                    intent.setPackage(key);
                    intents.addAll(IntentResolver.queryServices(mContext, mVeloceAppCache, intent, resolvedType, flags));
                }
                if (intents != null && intents.size() > 0) {
                    return intents;
                }
            }
        } catch (Exception e) {
            handleException(e);
        }
        return null;
    }

    @Override
    public List<PermissionInfo> queryPermissionsByGroup(String group, int flags) {
    	waitForReadyInner();
        try {
            enforceVeloceAppFileExists();
            List<PermissionInfo> infos = new ArrayList<PermissionInfo>();
            if (shouldNotBlockOtherInfo()) {
                for (CardType c : mVeloceAppCache.values()) {
                    List<PermissionInfo> allInfos = c.getPermissions();
                    for (PermissionInfo info : allInfos) {
                        // Matching is by the group name, with TextUtils.equals, so a null group
                        // collects the permissions that declare no group. Duplicates are skipped
                        // by equality.
                        if (TextUtils.equals(info.group, group) && !infos.contains(info)) {
                            infos.add(info);
                        }
                    }
                }
            } else {
                List<String> packageNames = mActivityManagerService.getStubProcessNames(Binder.getCallingPid());

                for (CardType c : mVeloceAppCache.values()) {
                    List<PermissionInfo> allInfos = c.getPermissions();
                    for (PermissionInfo info : allInfos) {
                        if (packageNames.contains(info.packageName) && TextUtils.equals(info.group, group) && !infos.contains(info)) {
                            infos.add(info);
                        }
                    }
                }
            }
            return infos;
        } catch (Exception e) {
            handleException(e);
        }
        return null;
    }

    @Override
    public boolean registerApplicationCallback(IApplicationCallback callback) {
        // Registration is keyed on the caller's pid and uid, so unregisterApplicationCallback has
        // to come from the same caller.
        return mActivityManagerService.registerApplicationCallback2(Binder.getCallingPid(),
                Binder.getCallingUid(), callback);
    }

    @Override
    public void removeLoadingView() {
        //获取loading管理器
    	LoadingView lv = VeloceConfig.getInstance().getLoadingView();
        // Dismisses the loading view held by VeloceConfig, if one is set. This runs in the process
        // hosting this manager.
        if (lv != null) {
            //隐藏loading
        	lv.dismiss();
        }
    }

    @Override
    public void reportMyProcessName(String targetPackage, String targetProcess,
            String stubProcess) {
        // Lets a stub process report which plugin package and process it now hosts. These are the
        // names later found through getStubProcessByName and getStubProcessName.
        mActivityManagerService.onStubPackageBound(Binder.getCallingPid(), Binder.getCallingUid(),
                targetPackage, targetProcess, stubProcess);
    }

    @Override
    public ProviderInfo resolveContentProvider(String name, int flags) {
    	waitForReadyInner();
        try {
            enforceVeloceAppFileExists();
            if (shouldNotBlockOtherInfo()) {
                for (CardType c : mVeloceAppCache.values()) {
                	List<ProviderInfo> providers = c.getProviders();
                    for (ProviderInfo p : providers) {
                        // The name is matched against each provider's authority string exactly.
                        // The first match in map iteration order wins.
                        if (TextUtils.equals(p.authority, name)) {
                            return p;
                        }
                    }
                }
            } else {
                List<String> packageNames = mActivityManagerService.getStubProcessNames(Binder.getCallingPid());

                for (CardType c : mVeloceAppCache.values()) {
                    List<ProviderInfo> providers = c.getProviders();
                    for (ProviderInfo p : providers) {
                        if (TextUtils.equals(p.authority, name) && packageNames.contains(p.packageName)) {
                            return p;
                        }
                    }
                }
            }
        } catch (Exception e) {
        	handleException(e);
        }
        return null;
    }

    @Override
    public ResolveInfo resolveIntent(Intent intent, String resolvedType, int flags) {
    	waitForReadyInner();
        try {
            enforceVeloceAppFileExists();
            if (shouldNotBlockOtherInfo()) {
                // Collects every matching component across the cards and lets
                // IntentResolver.selectBest pick one. No match returns null rather than an empty
                // ResolveInfo.
                List<ResolveInfo> rs = IntentResolver.queryIntent(
                        mContext, mVeloceAppCache, intent, flags);
                if (rs != null && rs.size() > 0) {
                    return IntentResolver.selectBest(rs);
                }
            } else {
                List<String> packageNames = mActivityManagerService.getStubProcessNames(Binder.getCallingPid());
                List<ResolveInfo> resolves = new ArrayList<ResolveInfo>();
                for (String key : packageNames) {
                    intent.setPackage(key);
                    resolves.addAll(IntentResolver.queryIntent(mContext, mVeloceAppCache, intent, flags));
                }
                if (resolves != null && resolves.size() > 0) {
                    return IntentResolver.selectBest(resolves);
                }
            }
        } catch (Exception e) {
            handleException(e);
        }
        return null;
    }

    @Override
    public ResolveInfo resolveService(Intent intent, String resolvedType, int flags) {
    	waitForReadyInner();
        try {
            enforceVeloceAppFileExists();
            if (shouldNotBlockOtherInfo()) {
                List<ResolveInfo> rs = IntentResolver.queryServices(
                        mContext, mVeloceAppCache, intent, resolvedType, flags);
                if (rs != null && rs.size() > 0) {
                    //返回
                	return IntentResolver.selectBest(rs);
                }
            } else {
                List<String> packageNames = mActivityManagerService.getStubProcessNames(Binder.getCallingPid());
                List<ResolveInfo> resolves = new ArrayList<ResolveInfo>();
                for (String key : packageNames) {
                    intent.setPackage(key);
                    resolves.addAll(IntentResolver.queryServices(mContext, mVeloceAppCache, intent, resolvedType, flags));
                }
                if (resolves != null && resolves.size() > 0) {
                	return IntentResolver.selectBest(resolves);
                }
            }
        } catch (Exception e) {
        	handleException(e);
        }
        return null;
    }
    
    
    @Override
    public ActivityInfo selectStubActivityInfo(ActivityInfo targetInfo,
            Intent intent, boolean isFromPending, boolean isFromNotified)
            throws RemoteException {
        // The stub activity is chosen by the activity manager service from the caller's pid and
        // uid plus the pending and notified flags.
        return mActivityManagerService.selectStubActivityInfo2(Binder.getCallingPid(),
                Binder.getCallingUid(), targetInfo, intent, isFromPending, isFromNotified);
    }

    /**
     * 为目标进程选择stub provider
     *
     */
    public ProviderInfo selectStubProvider(String targetPackageName, String targetProcess)
            throws RemoteException {
        // The caller's pid and uid are passed along so the service can choose the stub provider
        // for the caller. startProcessIfNeed uses the result as the provider to call.
        return mActivityManagerService.selectStubProviderInfo2(Binder.getCallingPid(), Binder.getCallingUid(), targetPackageName, targetProcess);
    }

    @Override
    public ProviderInfo selectStubProviderInfo(String authority) throws RemoteException {
        // The authority is resolved among plugin providers first. An unknown authority gives null,
        // and no stub is reserved.
        ProviderInfo info = resolveContentProvider(authority, 0);
        if (info == null) {
            return null;
        }
        return selectStubProvider(info.packageName, info.processName);
    }

    @Override
    public ProviderInfo selectStubProviderInfoForProcessName(String processName) {
        // Looks a stub provider up by process name alone, without the caller's identity.
        return mActivityManagerService.selectStubProviderInfoForProcessName2(processName);
    }

    @Override
    public ServiceInfo selectStubServiceInfo(ServiceInfo info) throws RemoteException {
        // Picks a stub service to host the given real service, keyed on the caller's pid and uid.
        return mActivityManagerService.selectStubServiceInfo2(Binder.getCallingPid(), Binder.getCallingUid(), info);
    }
    
    @Override
    public ServiceInfo selectStubServiceInfoByIntent(Intent intent)
            throws RemoteException {
        ServiceInfo targetServiceInfo = null;
        // An explicit component goes through getServiceInfo. Otherwise resolution goes through
        // resolveIntent, and only a result that carries serviceInfo is used.
        if (intent.getComponent() != null) {
            targetServiceInfo = getServiceInfo(intent.getComponent(), 0);
        } else {
            // The MIME type is resolved through the content resolver so that typed data can match
            // intent filters.
            ResolveInfo resolveInfo = resolveIntent(intent, intent.resolveTypeIfNeeded(mContext.getContentResolver()), 0);
            if (resolveInfo != null && resolveInfo.serviceInfo != null) {
                targetServiceInfo = resolveInfo.serviceInfo;
            }
        }

        if (targetServiceInfo != null) {
            return selectStubServiceInfo(targetServiceInfo);
        }
        return null;
    }

    @Override
    public boolean unregisterApplicationCallback(IApplicationCallback callback) {
        return mActivityManagerService.unregisterApplicationCallback2(Binder.getCallingPid(),
                Binder.getCallingUid(), callback);
    }

    @Override
    public void updateClassLoaderState(String packageName, boolean enabled) {
        // Sets the flag that hasUpdateClassLoader reads back for the package.
        ApkSplitManager.getInstance().setEnabled(packageName, enabled);
    }

    @Override
    public boolean waitForReady() {
        // 等待app加载完成
        waitForReadyInner();
        return true;
    }

    /**
     * 不经throws声明抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred from the call site and its cast is unchecked, so the compiler does not
        // require a throws clause. The RuntimeException return type lets callers write throw
        // sneakyThrow(...) and still satisfy flow analysis, although the method never returns.
        throw (T) thrown;
    }
}
