/*
 * Keeps one in-memory property group per group name and writes its changes to storage in the
 * background. getInstance creates and caches an instance, and its init thread loads the stored
 * group through GroupStore, then merges in any values put before loading finished. Readers and
 * writers call waitForInit to block until that load has signalled. Each put updates the in-memory
 * Property, records it in pendingProperties and, if no write is scheduled, starts
 * writePendingToDisk on an AsyncTask; that task drains the pending map in batches to
 * PropertyStore2 for up to ten seconds. String reads check a shared LruCache keyed by group name
 * plus key, then the in-memory Property, and finally a database load by property id when the
 * in-memory value has been dropped after a write.
 */
package com.baidu.appsearch.lib.appsetting;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * AppSettings一个App一套，区别与SharedPrefernce， 风格类似，取值方法更方便
 */
public final class AppSettings implements IFast {

    private static final String TAG = "AppSettings";
    /**
     * Guarded by the synchronized getInstance, so each group name maps to one instance.
     */
    private static HashMap<String, AppSettings> instances = new HashMap<>();

    private PropertyGroup group;
    /**
     * Properties changed since the last batch was taken, keyed by property key; a later change to
     * the same key replaces the earlier entry, so only the latest one is written.
     */
    private ConcurrentHashMap<String, Property> pendingProperties;

    private String mGroupName;
    private Context mContext;

    private GroupStore groupStore;
    private PropertyStore2 propertyLoader;

    /**
     * Static, so every group shares it; entries are keyed by group name concatenated with the key,
     * and it holds at most 20 values.
     */
    private static LruCache<String, Object> valueCache = new LruCache<>(20);

    /**
     * True while a drain task is queued or running; it is read and changed under pendingLock, so a
     * put only starts a new task when none is pending.
     */
    private volatile boolean writeScheduled = false;
    private Object pendingLock = new Object();
    /**
     * When set, the drain loop stops and no follow-up write is scheduled.
     */
    private volatile boolean closed;
    private Object waitLock = new Object();

    /**
     * Set by the init thread once loading ends, even after a failure, and also by waitForInit
     * after its timed wait.
     */
    private volatile boolean loaded;
    private AppSettingsConfig config = new AppSettingsConfig.Builder().build();

    /**
     * 获取配置实例
     *
     * @param context   context
     * @param groupName 配置名
     * @return 不能为空
     */
    public static synchronized AppSettings getInstance(Context context, String groupName) {
        // Class-level synchronization keeps two callers with the same name from both constructing
        // an instance; a null context or an empty name fails fast with RuntimeException.
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        if (TextUtils.isEmpty(groupName)) {
            throw new RuntimeException("group name is null");
        }

        AppSettings appSettings = instances.get(groupName);
        if (appSettings == null) {
            appSettings = new AppSettings(context, groupName);
            // init runs before the instance is published, so the background load has already
            // started when any caller receives it.
            appSettings.init();
            instances.put(groupName, appSettings);
        }
        return appSettings;
    }




    private AppSettings(Context context, String groupName) {
        // The application context is kept instead of the caller's, so this long-lived instance in
        // the static map does not hold a short-lived context.
        mContext = context.getApplicationContext();
        if (mContext instanceof Application) {
            // Registers the Application so ProcessUtils.isMainProcess can resolve the process name
            // when no pid has been recorded.
            ProcessUtils.setApplication((Application) mContext);
        }
        mGroupName = groupName;
        groupStore = new GroupStore(mContext);
        propertyLoader = new PropertyStore2(mContext);
        pendingProperties = new ConcurrentHashMap<>();
    }

    /**
     * Repeated puts before the drain runs only overwrite the map entry, so a burst of writes to
     * one key ends up in a single batch.
     */
    private void addPendingProperty(String key,  Property property) {
        synchronized (pendingLock) {
            pendingProperties.put(key, property);
            if (!writeScheduled) {
                writeScheduled = true;
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        writePendingToDisk();
                    }
                });
            }
        }
    }


    /**
     * Counts as changed when the text differs, when the flag does not match needEncrypt (flag 1
     * means encrypt), or when the stored type is not 4, the type putStringInternal writes; for
     * example, a property of type 2 is rewritten by a string put even when the text is equal.
     */
    private boolean isValueChanged(Property property,  String value, boolean needEncrypt) {
        return !value.equals(property.getValueString()) || (property.getFlag() == 1) != needEncrypt || property.getValueType() != 4;
    }


    /**
     * @param context Context
     * @return 默认配置
     */
    public static AppSettings getDefaultInstance(Context context) {
        // For a package com.example.app the group name becomes com.example.app_preferences.
        String groupName = context.getPackageName() + "_preferences";
        return getInstance(context, groupName);
    }

    private void init() {
        // An empty group is installed before the thread starts, so puts and reads that do not wait
        // still have a map to use.
        group = new PropertyGroup(mGroupName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // When no stored group exists, an empty one is created and saved.
                    PropertyGroup store = groupStore.loadGroup(mGroupName);
                    if (store == null) {
                        store = new PropertyGroup(mGroupName);
                        groupStore.saveGroup(store);
                    }
                    //得到上层值，合并到持久化值中
                    store.getProperties().putAll(group.getProperties());
                    // The swap comes after the merge, so values put before loading finished win
                    // over stored values with the same key.
                    group = store;
                    // Wakes threads blocked in waitForInit, which wait on this instance.
                    synchronized (AppSettings.this) {
                        AppSettings.this.notifyAll();
                    }
                } catch (Exception e) {
                    if (config.strictMode) {
                        e.printStackTrace();
                    }
                }
                loaded = true;
            }
        }).start();
    }

    /**
     * Each pass copies and clears pendingProperties under pendingLock, then writes the copy with
     * saveAll outside the lock so puts are not held up by disk work. Passes repeat for up to ten
     * seconds; if work remains when that window ends, the remainder goes to a new task.
     */
    private void writePendingToDisk() {
        waitForInit();
        // With no positive group id nothing is written and the entries stay queued; clearing
        // writeScheduled lets the next put schedule another attempt.
        if (group.getId() <= 0) {
            synchronized (pendingLock) {
                writeScheduled = false;
            }
            return;
        }
        // 10 * 1000l is ten seconds; the window is checked only after each batch, so a slow
        // saveAll can run past it.
        long writeUntil = System.currentTimeMillis() + 10 * 1000l;
        boolean drained = false;
        do {
            Map<String, Property> properties;
            synchronized (pendingLock) {
                if (closed || pendingProperties.isEmpty()) {
                    writeScheduled = false;
                    drained = true;
                    break;
                }
                properties = new HashMap<>(pendingProperties.size());
                for (Map.Entry<String, Property>  entry : pendingProperties.entrySet()) {
                    Property property = entry.getValue();
                    // Properties created before the group finished loading can carry a negative
                    // group id, and they get the loaded group's id before they are written.
                    if (property != null && property.getGroupId() < 0) {
                        property.setGroupId(group.getId());
                    }
                    properties.put(entry.getKey(), property);
                }
                pendingProperties.clear();
            }
            propertyLoader.saveAll(group.getId(), properties);
            for (String key : properties.keySet()) {
                Property property = properties.get(key);
                synchronized (pendingLock) {
                    // After saving, a non-encrypted value of type 4 or 5 is dropped from memory
                    // when clearValues is false, unless the same Property was queued again
                    // meanwhile. Puts reuse the object, so a matching pending entry means a newer
                    // value is waiting. getString later reloads dropped values by property id.
                    if (!config.clearValues
                            && pendingProperties.get(key) != property
                            && property.getFlag() != 1
                            && (property.getValueType() == 4
                            || property.getValueType() == 5)) {
                        property.setValue(null);
                    }
                }
            }
            printDebugLog("----writePropertyToDisk once!");
        } while (System.currentTimeMillis() <= writeUntil);

        // Reached when the ten-second window ran out before the map emptied.
        if (!drained) {
            synchronized (pendingLock) {
                writeScheduled = false;
                if (!closed && !pendingProperties.isEmpty()) {
                    writeScheduled = true;
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            writePendingToDisk();
                        }
                    });
                }
            }
        }
        // Wakes any thread waiting on waitLock for a drain to end.
        synchronized (waitLock) {
            waitLock.notifyAll();
        }
    }

    /**
     * Only strict mode turns an empty key into an exception; otherwise the put does nothing and a
     * getter returns its default.
     */
    private void checkKey() {
        if (config.strictMode) {
            throw new RuntimeException("app settings 's key can not be null or empty string!");
        }
    }

    private void warnMainThreadQuery() {
        if (config.strictMode) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Log.e(TAG, "在主线程进行getString操作，导致主线程查询数据库，请检查是否必须在主线程操作，如果必须，请使用AppSetting缓存功能",
                        new RuntimeException("can not run in main thread!"));
            }
        }
    }

    /**
     * Each wait is capped at 3 seconds, after which this thread sets loaded itself, so callers go
     * on after at most one timed wait even if loading has not finished, working on the pre-load
     * group. An interrupt ends the wait early.
     */
    private void waitForInit() {
        while (!loaded) {
            try {
                if (config.strictMode) {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        RuntimeException exception = new RuntimeException("appsetting wait in main thread!");
                        Log.e(TAG, "主线程被AppSettings wait了，请检查并查找方法优化, GroupName:" + mGroupName, exception);
                    }
                }
                synchronized (this) {
                    wait(3000);
                    loaded = true;
                }
            } catch (InterruptedException e) {
                if (config.strictMode) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    private void printDebugLog(String msg) {
        if (AppSettingsConfig.isDebug()) {
            Log.d(AppSettings.TAG, msg);
        }
    }

    /**
     * When this is false, puts skip the load wait and the unchanged-value check, and getters read
     * the in-memory group without waiting.
     */
    private boolean isCacheEnabled() {
        return SettingsDatabaseHelper.isCacheEnabled(mContext);
    }

    public void putStringInternal(String key,  String value, boolean needEncrypt) {
        if (TextUtils.isEmpty(key)) {
            checkKey();
        } else {
            Property property = null;
            if (isCacheEnabled()) {

                waitForInit();
                // On this path a null value means the key is removed.
                if (value == null) {
                    remove(key);
                    return;
                }
                property = group.getProperties().get(key);
                // The write is skipped when text, flag and type all match; a property whose value
                // was dropped after a write has a null getValue, so it is always rewritten.
                if (property != null && property.getValue() != null && !isValueChanged(property, value, needEncrypt)) {
                    return;
                }
            }
            // Changing the fields and queueing under pendingLock keeps a running drain from taking
            // its snapshot halfway through the update.
            synchronized (pendingLock) {
                if (property == null) {
                    property = new Property(group.getId(), key, value, (byte) 4);
                    group.getProperties().put(key, property);
                } else {
                    property.setValue(value);
                    property.setValueType((byte) 4);
                }
                // Values with flag 1 are never dropped from memory by writePendingToDisk.
                property.setFlag(needEncrypt ? (byte) 1 : (byte) 0);
                // Group "a" with key "bc" gives the cache key "abc".
                valueCache.put(mGroupName + key, value);
                addPendingProperty(key, property);
            }
        }
    }

    /**
     * Both branches read the in-memory group, but only the cache-enabled branch waits for the load
     * first; getInt and getLong follow the same pattern.
     */
    public boolean getBoolean(String key, boolean defValue) {
        if (TextUtils.isEmpty(key)) {
            checkKey();
        } else if (!isCacheEnabled()) {
        	Property property = group.getProperties().get(key);
        	if (property != null) {
        		defValue = property.getBooleanValue();
        	}
        } else {
            waitForInit();
            Property property = group.getProperties().get(key);
            if (property != null) {
                defValue = property.getBooleanValue();
            }
        }
        return defValue;
    }

    public int getInt(String key, int defValue) {
        if (TextUtils.isEmpty(key)) {
            checkKey();
        } else if (!isCacheEnabled()) {
        	Property property = group.getProperties().get(key);
        	if (property != null) {
        		defValue = property.getIntValue();
        	}
        } else {
            waitForInit();
            Property property = group.getProperties().get(key);
            if (property != null) {
                defValue = property.getIntValue();
            }
        }
        return defValue;
    }

    public long getLong(String key, long defValue) {
        if (TextUtils.isEmpty(key)) {
            checkKey();
        } else if (!isCacheEnabled()) {
        	Property property = group.getProperties().get(key);
        	if (property != null) {
        		defValue = property.getLongValue();
        	}
        } else {
            waitForInit();
            Property property = group.getProperties().get(key);
            if (property != null) {
                defValue = property.getLongValue();
            }
        }
        return defValue;
    }

    /**
     * With the cache enabled, the lookup order is the shared LruCache, then the in-memory value,
     * then a database load by property id that is put back into the cache. A key with no in-memory
     * property returns defValue without a query.
     */
    public String getString(String key, String defValue) {
        if (TextUtils.isEmpty(key)) {
            checkKey();
        } else if (!isCacheEnabled()) {
        	Property property = group.getProperties().get(key);
        	if (property != null) {
        		defValue = property.getValueString();
        	}
        } else {
            waitForInit();

            // Only String entries count; a missing entry gives null and falls through.
            Object o = valueCache.get(mGroupName + key);
            if (o instanceof String) {
                defValue = (String) o;
            } else {
				Property property = group.getProperties().get(key);
				if (property != null && property.getValue() != null) {
					defValue = property.getValueString();
				} else if (property != null) {
					// This is the only read here that can reach the database, so strict mode warns
					// when it runs on the main thread.
					warnMainThreadQuery();
					Property propertyFromDatabase = propertyLoader.loadProperty(property.getPropertyId());
					if (propertyFromDatabase != null) {
						valueCache.put(mGroupName + key, propertyFromDatabase.getValueString());
						defValue = propertyFromDatabase.getValueString();
					}
				}
            }
        }
        return defValue;

    }


    /**
     * Returns FastPropertyStorage for the application context; it does not depend on the group
     * name.
     */
    public PropertyStorage getStorage() {
        return FastPropertyStorage.getInstance(mContext);
    }

    /**
     * This instance itself serves as the IFast view.
     */
    public IFast fast() {
        return this;
    }


    /**
     * 存入boolean值
     */
    public void putBoolean(String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            checkKey();
        } else {
            Property property = null;
            // The unchanged-value check runs only with the cache enabled; otherwise property stays
            // null and every put creates a new Property that replaces any existing one.
            if (isCacheEnabled()) {
                waitForInit();
                property = group.getProperties().get(key);
                if (property != null) {
                	Boolean oldValue = property.getBooleanValue();
                	if (Boolean.valueOf(value).equals(oldValue)) {
                		return;
                	}
                }
            }
            if (property == null) {
                // Type 1 marks booleans here, as putInt uses 2, putLong 6 and string puts 4; the
                // drain and isValueChanged look at these codes.
                property = new Property(group.getId(), key, value, (byte) 1);
                group.getProperties().put(key, property);
            } else {
                property.setValue(value);
                property.setValueType((byte) 1);
            }
            addPendingProperty(key, property);
        }
    }

    /**
     * 存入int值
     */
    public void putInt(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            checkKey();
        } else {
            Property property = null;
            if (isCacheEnabled()) {
                waitForInit();
                property = group.getProperties().get(key);
                // do not put the same value again
                if (property != null && value == property.getIntValue()) {
                    return;
                }
            }
            if (property == null) {
                property = new Property(group.getId(), key, value, (byte) 2);
                group.getProperties().put(key, property);
            } else {
                property.setValue(value);
                property.setValueType((byte) 2);
            }
            addPendingProperty(key, property);
        }
    }

    /**
     * 存入long值
     */
    public void putLong(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            checkKey();
        } else {
            Property property = null;
            if (isCacheEnabled()) {
                waitForInit();
                property = group.getProperties().get(key);

                if (property != null) {
                	Long oldValue = property.getLongValue();
                	if (Long.valueOf(value).equals(oldValue)) {
                		return;
                	}
                }
            }
            if (property == null) {
                property = new Property(group.getId(), key, value, (byte) 6);
                group.getProperties().put(key, property);
            } else {
                property.setValue(value);
                property.setValueType((byte) 6);
            }
            addPendingProperty(key, property);
        }
    }

    /**
     * 存入string值
     */
    public void putString(String key, String value) {
        putStringInternal(key, value, false);
    }


    /**
     * 删除key
     */
    public void remove(String key) {
        if (TextUtils.isEmpty(key)) {
            checkKey();
        } else {
            waitForInit();
            final Property property = group.getProperties().get(key);
            // The cache entry is dropped even when no property exists, so no cached string
            // outlives the key.
            valueCache.remove(mGroupName + key);
            if (property != null) {
                // Removed from memory and queued with state 1, so the pending write carries the
                // removal.
                property.setState((byte) 1);
                group.getProperties().remove(key);
                 addPendingProperty(key, property);
            }
        }
    }
}
