/*
 * Provides a family of trampoline activities: each one, when created, marks itself finished and
 * starts the real Intent carried in its launch Intent's extras under a fixed key. All behaviour
 * lives in ActivityStub.onCreate. The four private intermediate classes and the 549 public nested
 * leaf classes add no code; they give the platform many distinct, launchable class names, grouped
 * as P00 to P11 and Dialog.P00 to Dialog.P11. During onCreate the stub reads the nested Intent
 * through the initial Application's class loader and asks VeloceAppManagerClient for the target's
 * ActivityInfo. It registers an AppCallbackHook only when that target is declared for the stub's
 * own process. Exceptions raised while reading or starting the nested Intent are logged, not
 * rethrown.
 */
package com.baidu.veloce.stub;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.searchbox.veloce.common.utils.ProcessUtils;
import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.hook.AppCallbackHook;
import com.baidu.veloce.hook.base.HookManager;
import com.baidu.veloce.pm.VeloceAppManagerClient;
import com.baidu.veloce.util.CompatUtils;

import reflect.system.android.app.ActivityThread;

/**
 * Abstract only so that this base itself can never be instantiated. It declares no abstract
 * methods, so every concrete subclass inherits onCreate unchanged. All 549 leaf classes run
 * exactly the code below; only their class names, and what the platform has been told about those
 * names, set them apart. Renaming or moving any nested class changes its binary name, for example
 * ActivityStub$P03$SingleTask07, so anything that launches it by name would no longer find it.
 */
public abstract class ActivityStub extends Activity {
    /**
     * Runs once per launch in a fixed order. It brackets super.onCreate between the two
     * CompatUtils orientation calls, marks the stub finished, then unwraps and starts the carried
     * Intent. No content view is ever set, so the stub has nothing of its own to display.
     * savedInstanceState is only forwarded to super.onCreate and never read here, so a recreated
     * stub follows the same path as a fresh one.
     */
    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        // The int returned here is held across super.onCreate and passed straight back to
        // fixOrientation afterwards, so the two CompatUtils calls wrap the superclass call. Moving
        // super.onCreate outside this pair, or dropping the second call, would leave whatever the
        // first call changed without its matching follow-up.
        int currentOrientation = CompatUtils.releaseFixedOrientation2(this);
        super.onCreate(savedInstanceState);
        CompatUtils.fixOrientation(this, currentOrientation);
        // finish() only asks the platform to close the stub; execution carries on through every
        // line below. Because it is called before the try block, the stub is already set to close
        // even when reading or starting the nested Intent throws, so a failed relaunch does not
        // leave the stub open.
        finish();
        try {
            // The Intent that started this stub is only a carrier. The Intent actually meant to
            // run travels inside its extras as a Parcelable.
            Intent stubIntent = getIntent();
            // Extras are unparcelled on their first read. Setting the initial Application's class
            // loader as the extras class loader before getParcelableExtra lets Parcelable classes
            // inside the carried data be resolved through that loader. Setting it after the read
            // would have no effect on this bundle, because it is already unparcelled by then.
            ClassLoader classLoader = ActivityThread.getInitialApplication().getClassLoader();
            stubIntent.setExtrasClassLoader(classLoader);
            // Returns null when the key is absent; in that case nothing is launched and the stub
            // simply closes. If the stored value is some other Parcelable type, the generic return
            // is cast to Intent on assignment and throws ClassCastException, which the catch below
            // logs.
            Intent intent = stubIntent.getParcelableExtra("com.baidu.browser.veloce.OldIntent");
            if (intent != null) {
                // Looks up the target through VeloceAppManagerClient rather than the system
                // package manager, keyed by the carried Intent's component with flags 0. A null
                // result only skips the hook branch below; the Intent is still started.
                ActivityInfo activityInfo = VeloceAppManagerClient.getInstance().
                    getActivityInfo(intent.getComponent(), 0);
                // Hook the target only when it runs in this stub's own process
                if (activityInfo != null && TextUtils.equals(activityInfo.processName, ProcessUtils.getCurrentProcessName(this))) {
                    // Registered with this stub as its argument and before startActivity, so the
                    // hook is in place when the launch is issued. For example, for a target whose
                    // processName equals the current process name, the order is add hook, set
                    // loader, start. For a target declared for any other process, only the start
                    // happens.
                    HookManager.getInstance().addHook(new AppCallbackHook(this));
                    // Only the same-process branch sets the initial Application's class loader on
                    // the carried Intent's own extras. In the other branch the Intent is started
                    // with its extras loader left untouched.
                    intent.setExtrasClassLoader(ActivityThread.getInitialApplication().getClassLoader());
                }
                // Reached for every non-null carried Intent, whether or not the hook branch ran.
                // Starting from the stub's Activity context needs no new-task flag. Because
                // finish() has already been requested, the stub goes away once the launched
                // activity takes over.
                startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception from the try block is reduced to its toString() text under the tag
            // ActivityStub. That includes a ClassCastException from the extra or a failure to
            // start the target. The stack trace is not logged and nothing is rethrown from
            // onCreate.
            VeloceLog.error("ActivityStub", e.toString());
        }
    }

    /**
     * Private intermediate bases, one per launch-mode name, each adding no code to ActivityStub.
     * Their implicit constructors take the class's private access, so the platform cannot
     * construct them by name. Only the public leaves below, whose implicit no-argument
     * constructors are public, can be created that way. StandardActivity is extended by 42 leaves:
     * 3 in each of P00 to P08, then 1 in each of P09 to P11 and in each of the twelve Dialog
     * groups.
     */
    private static class StandardActivity extends ActivityStub {}

    /**
     * Base for every SingleTop leaf: 12 in each of P00 to P08, and 4 in each of P09 to P11 and of
     * the twelve Dialog groups, 168 in all. Nothing in the Java code sets a launch mode; an
     * Activity subclass gets one only from how it is declared to the platform.
     */
    private static class SingleTopActivity extends ActivityStub {}

    /**
     * Base for every SingleTask leaf and also for the three NoHistoryActivity classes in P00. That
     * makes 171 classes extending it: the 168 SingleTask leaves plus those three.
     */
    private static class SingleTaskActivity extends ActivityStub {}

    /**
     * Base for the 168 SingleInstance leaves, laid out like the SingleTop ones: 12 per group in
     * P00 to P08, and 4 per group in P09 to P11 and in every Dialog group.
     */
    private static class SingleInstanceActivity extends ActivityStub {}

    /**
     * First and largest group, with 42 leaves: 3 Standard, 12 SingleTop, 12 SingleTask, 12
     * SingleInstance and 3 NoHistory classes. Leaf names repeat across groups, so the enclosing
     * group class is what keeps each binary name distinct. For example,
     * ActivityStub$P00$SingleTop05 and ActivityStub$P01$SingleTop05 are separate classes.
     */
    public static class P00 {
        // standard activity element
        public static class Standard00 extends StandardActivity {}
        /**
         * Numbering is two-digit and zero-based within each launch-mode run, so the third Standard
         * leaf is Standard02. Any name built from an index has to pad to two digits and stay
         * within the range the group actually declares.
         */
        public static class Standard01 extends StandardActivity {}
        public static class Standard02 extends StandardActivity {}
        // SingleTop
        public static class SingleTop00 extends SingleTopActivity {}
        /**
         * SingleTop leaves in P00 run from 00 to 11, twelve names. Adding a thirteenth means
         * adding SingleTop12 here and declaring it to the platform, since an undeclared Activity
         * class cannot be launched.
         */
        public static class SingleTop01 extends SingleTopActivity {}
        public static class SingleTop02 extends SingleTopActivity {}
        public static class SingleTop03 extends SingleTopActivity {}
        public static class SingleTop04 extends SingleTopActivity {}
        public static class SingleTop05 extends SingleTopActivity {}
        public static class SingleTop06 extends SingleTopActivity {}
        public static class SingleTop07 extends SingleTopActivity {}
        public static class SingleTop08 extends SingleTopActivity {}
        public static class SingleTop09 extends SingleTopActivity {}
        public static class SingleTop10 extends SingleTopActivity {}
        public static class SingleTop11 extends SingleTopActivity {}
        // SingleTask
        public static class SingleTask00 extends SingleTaskActivity {}
        /**
         * SingleTask00 to SingleTask11 are twelve of the 168 SingleTask leaves, and each inherits
         * onCreate unchanged.
         */
        public static class SingleTask01 extends SingleTaskActivity {}
        public static class SingleTask02 extends SingleTaskActivity {}
        public static class SingleTask03 extends SingleTaskActivity {}
        public static class SingleTask04 extends SingleTaskActivity {}
        public static class SingleTask05 extends SingleTaskActivity {}
        public static class SingleTask06 extends SingleTaskActivity {}
        public static class SingleTask07 extends SingleTaskActivity {}
        public static class SingleTask08 extends SingleTaskActivity {}
        public static class SingleTask09 extends SingleTaskActivity {}
        public static class SingleTask10 extends SingleTaskActivity {}
        public static class SingleTask11 extends SingleTaskActivity {}
        // SingleInstance
        public static class SingleInstance00 extends SingleInstanceActivity {}
        /**
         * The SingleInstance run completes P00's four launch-mode sets. After it come the three
         * NoHistory names, which follow a different naming pattern.
         */
        public static class SingleInstance01 extends SingleInstanceActivity {}
        public static class SingleInstance02 extends SingleInstanceActivity {}
        public static class SingleInstance03 extends SingleInstanceActivity {}
        public static class SingleInstance04 extends SingleInstanceActivity {}
        public static class SingleInstance05 extends SingleInstanceActivity {}
        public static class SingleInstance06 extends SingleInstanceActivity {}
        public static class SingleInstance07 extends SingleInstanceActivity {}
        public static class SingleInstance08 extends SingleInstanceActivity {}
        public static class SingleInstance09 extends SingleInstanceActivity {}
        public static class SingleInstance10 extends SingleInstanceActivity {}
        public static class SingleInstance11 extends SingleInstanceActivity {}

        /**
         * Shares SingleTaskActivity's code path and so runs ActivityStub.onCreate without change,
         * like every other leaf. It has no numeric suffix while the next two carry 01 and 02, so
         * the three names are NoHistoryActivity, NoHistoryActivity01 and NoHistoryActivity02.
         */
        public static class NoHistoryActivity extends SingleTaskActivity {}

        /**
         * These three exist only in P00; no other group, plain or Dialog, declares a NoHistory
         * class. That is why P00 has 42 leaves against 39 in each of P01 to P08.
         */
        public static class NoHistoryActivity01 extends SingleTaskActivity {}
        public static class NoHistoryActivity02 extends SingleTaskActivity {}
    }

    /**
     * Second group, with 39 leaves in P00's 3/12/12/12 layout but without the NoHistory classes.
     * Counting P00's 42, the running total of leaves reaches 81.
     */
    public static class P01 {
        // standard activity element
        public static class Standard00 extends StandardActivity {}
        public static class Standard01 extends StandardActivity {}
        public static class Standard02 extends StandardActivity {}
        // SingleTop
        public static class SingleTop00 extends SingleTopActivity {}
        public static class SingleTop01 extends SingleTopActivity {}
        public static class SingleTop02 extends SingleTopActivity {}
        public static class SingleTop03 extends SingleTopActivity {}
        public static class SingleTop04 extends SingleTopActivity {}
        public static class SingleTop05 extends SingleTopActivity {}
        public static class SingleTop06 extends SingleTopActivity {}
        public static class SingleTop07 extends SingleTopActivity {}
        public static class SingleTop08 extends SingleTopActivity {}
        public static class SingleTop09 extends SingleTopActivity {}
        public static class SingleTop10 extends SingleTopActivity {}
        public static class SingleTop11 extends SingleTopActivity {}
        // SingleTask
        public static class SingleTask00 extends SingleTaskActivity {}
        public static class SingleTask01 extends SingleTaskActivity {}
        public static class SingleTask02 extends SingleTaskActivity {}
        public static class SingleTask03 extends SingleTaskActivity {}
        public static class SingleTask04 extends SingleTaskActivity {}
        public static class SingleTask05 extends SingleTaskActivity {}
        public static class SingleTask06 extends SingleTaskActivity {}
        public static class SingleTask07 extends SingleTaskActivity {}
        public static class SingleTask08 extends SingleTaskActivity {}
        public static class SingleTask09 extends SingleTaskActivity {}
        public static class SingleTask10 extends SingleTaskActivity {}
        public static class SingleTask11 extends SingleTaskActivity {}
        // SingleInstance
        public static class SingleInstance00 extends SingleInstanceActivity {}
        public static class SingleInstance01 extends SingleInstanceActivity {}
        public static class SingleInstance02 extends SingleInstanceActivity {}
        public static class SingleInstance03 extends SingleInstanceActivity {}
        public static class SingleInstance04 extends SingleInstanceActivity {}
        public static class SingleInstance05 extends SingleInstanceActivity {}
        public static class SingleInstance06 extends SingleInstanceActivity {}
        public static class SingleInstance07 extends SingleInstanceActivity {}
        public static class SingleInstance08 extends SingleInstanceActivity {}
        public static class SingleInstance09 extends SingleInstanceActivity {}
        public static class SingleInstance10 extends SingleInstanceActivity {}
        public static class SingleInstance11 extends SingleInstanceActivity {}
    }

    /**
     * Third group, with another 39 leaves, for a running total of 120. Its classes are separate
     * from P01's even though every simple name matches, because Java resolves nested classes
     * through their enclosing class. ActivityStub.P02.Standard00 is therefore a different class
     * from ActivityStub.P01.Standard00.
     */
    public static class P02 {
        // standard activity element
        public static class Standard00 extends StandardActivity {}
        public static class Standard01 extends StandardActivity {}
        public static class Standard02 extends StandardActivity {}
        // SingleTop
        public static class SingleTop00 extends SingleTopActivity {}
        public static class SingleTop01 extends SingleTopActivity {}
        public static class SingleTop02 extends SingleTopActivity {}
        public static class SingleTop03 extends SingleTopActivity {}
        public static class SingleTop04 extends SingleTopActivity {}
        public static class SingleTop05 extends SingleTopActivity {}
        public static class SingleTop06 extends SingleTopActivity {}
        public static class SingleTop07 extends SingleTopActivity {}
        public static class SingleTop08 extends SingleTopActivity {}
        public static class SingleTop09 extends SingleTopActivity {}
        public static class SingleTop10 extends SingleTopActivity {}
        public static class SingleTop11 extends SingleTopActivity {}
        // SingleTask
        public static class SingleTask00 extends SingleTaskActivity {}
        public static class SingleTask01 extends SingleTaskActivity {}
        public static class SingleTask02 extends SingleTaskActivity {}
        public static class SingleTask03 extends SingleTaskActivity {}
        public static class SingleTask04 extends SingleTaskActivity {}
        public static class SingleTask05 extends SingleTaskActivity {}
        public static class SingleTask06 extends SingleTaskActivity {}
        public static class SingleTask07 extends SingleTaskActivity {}
        public static class SingleTask08 extends SingleTaskActivity {}
        public static class SingleTask09 extends SingleTaskActivity {}
        public static class SingleTask10 extends SingleTaskActivity {}
        public static class SingleTask11 extends SingleTaskActivity {}
        // SingleInstance
        public static class SingleInstance00 extends SingleInstanceActivity {}
        public static class SingleInstance01 extends SingleInstanceActivity {}
        public static class SingleInstance02 extends SingleInstanceActivity {}
        public static class SingleInstance03 extends SingleInstanceActivity {}
        public static class SingleInstance04 extends SingleInstanceActivity {}
        public static class SingleInstance05 extends SingleInstanceActivity {}
        public static class SingleInstance06 extends SingleInstanceActivity {}
        public static class SingleInstance07 extends SingleInstanceActivity {}
        public static class SingleInstance08 extends SingleInstanceActivity {}
        public static class SingleInstance09 extends SingleInstanceActivity {}
        public static class SingleInstance10 extends SingleInstanceActivity {}
        public static class SingleInstance11 extends SingleInstanceActivity {}
    }

    /**
     * Fourth group, with 39 leaves, for a running total of 159. Of the 39, 36 go to the three
     * non-standard launch-mode names, twelve each, and only 3 to Standard.
     */
    public static class P03 {
        // standard activity element
        public static class Standard00 extends StandardActivity {}
        public static class Standard01 extends StandardActivity {}
        public static class Standard02 extends StandardActivity {}
        // SingleTop
        public static class SingleTop00 extends SingleTopActivity {}
        public static class SingleTop01 extends SingleTopActivity {}
        public static class SingleTop02 extends SingleTopActivity {}
        public static class SingleTop03 extends SingleTopActivity {}
        public static class SingleTop04 extends SingleTopActivity {}
        public static class SingleTop05 extends SingleTopActivity {}
        public static class SingleTop06 extends SingleTopActivity {}
        public static class SingleTop07 extends SingleTopActivity {}
        public static class SingleTop08 extends SingleTopActivity {}
        public static class SingleTop09 extends SingleTopActivity {}
        public static class SingleTop10 extends SingleTopActivity {}
        public static class SingleTop11 extends SingleTopActivity {}
        // SingleTask
        public static class SingleTask00 extends SingleTaskActivity {}
        public static class SingleTask01 extends SingleTaskActivity {}
        public static class SingleTask02 extends SingleTaskActivity {}
        public static class SingleTask03 extends SingleTaskActivity {}
        public static class SingleTask04 extends SingleTaskActivity {}
        public static class SingleTask05 extends SingleTaskActivity {}
        public static class SingleTask06 extends SingleTaskActivity {}
        public static class SingleTask07 extends SingleTaskActivity {}
        public static class SingleTask08 extends SingleTaskActivity {}
        public static class SingleTask09 extends SingleTaskActivity {}
        public static class SingleTask10 extends SingleTaskActivity {}
        public static class SingleTask11 extends SingleTaskActivity {}
        // SingleInstance
        public static class SingleInstance00 extends SingleInstanceActivity {}
        public static class SingleInstance01 extends SingleInstanceActivity {}
        public static class SingleInstance02 extends SingleInstanceActivity {}
        public static class SingleInstance03 extends SingleInstanceActivity {}
        public static class SingleInstance04 extends SingleInstanceActivity {}
        public static class SingleInstance05 extends SingleInstanceActivity {}
        public static class SingleInstance06 extends SingleInstanceActivity {}
        public static class SingleInstance07 extends SingleInstanceActivity {}
        public static class SingleInstance08 extends SingleInstanceActivity {}
        public static class SingleInstance09 extends SingleInstanceActivity {}
        public static class SingleInstance10 extends SingleInstanceActivity {}
        public static class SingleInstance11 extends SingleInstanceActivity {}
    }

    /**
     * Fifth group, with 39 leaves, for a running total of 198. Every leaf is public static, so it
     * can be constructed without any enclosing ActivityStub or P04 instance, which creating an
     * activity from its class name requires.
     */
    public static class P04 {
        // standard activity element
        public static class Standard00 extends StandardActivity {}
        public static class Standard01 extends StandardActivity {}
        public static class Standard02 extends StandardActivity {}
        // SingleTop
        public static class SingleTop00 extends SingleTopActivity {}
        public static class SingleTop01 extends SingleTopActivity {}
        public static class SingleTop02 extends SingleTopActivity {}
        public static class SingleTop03 extends SingleTopActivity {}
        public static class SingleTop04 extends SingleTopActivity {}
        public static class SingleTop05 extends SingleTopActivity {}
        public static class SingleTop06 extends SingleTopActivity {}
        public static class SingleTop07 extends SingleTopActivity {}
        public static class SingleTop08 extends SingleTopActivity {}
        public static class SingleTop09 extends SingleTopActivity {}
        public static class SingleTop10 extends SingleTopActivity {}
        public static class SingleTop11 extends SingleTopActivity {}
        // SingleTask
        public static class SingleTask00 extends SingleTaskActivity {}
        public static class SingleTask01 extends SingleTaskActivity {}
        public static class SingleTask02 extends SingleTaskActivity {}
        public static class SingleTask03 extends SingleTaskActivity {}
        public static class SingleTask04 extends SingleTaskActivity {}
        public static class SingleTask05 extends SingleTaskActivity {}
        public static class SingleTask06 extends SingleTaskActivity {}
        public static class SingleTask07 extends SingleTaskActivity {}
        public static class SingleTask08 extends SingleTaskActivity {}
        public static class SingleTask09 extends SingleTaskActivity {}
        public static class SingleTask10 extends SingleTaskActivity {}
        public static class SingleTask11 extends SingleTaskActivity {}
        // SingleInstance
        public static class SingleInstance00 extends SingleInstanceActivity {}
        public static class SingleInstance01 extends SingleInstanceActivity {}
        public static class SingleInstance02 extends SingleInstanceActivity {}
        public static class SingleInstance03 extends SingleInstanceActivity {}
        public static class SingleInstance04 extends SingleInstanceActivity {}
        public static class SingleInstance05 extends SingleInstanceActivity {}
        public static class SingleInstance06 extends SingleInstanceActivity {}
        public static class SingleInstance07 extends SingleInstanceActivity {}
        public static class SingleInstance08 extends SingleInstanceActivity {}
        public static class SingleInstance09 extends SingleInstanceActivity {}
        public static class SingleInstance10 extends SingleInstanceActivity {}
        public static class SingleInstance11 extends SingleInstanceActivity {}
    }

    /**
     * Sixth group, with 39 leaves, for a running total of 237. The group classes themselves, P05
     * included, are plain holders: they extend nothing, are never instantiated in this file, and
     * serve only to namespace their leaves.
     */
    public static class P05 {
        // standard activity element
        public static class Standard00 extends StandardActivity {}
        public static class Standard01 extends StandardActivity {}
        public static class Standard02 extends StandardActivity {}
        // SingleTop
        public static class SingleTop00 extends SingleTopActivity {}
        public static class SingleTop01 extends SingleTopActivity {}
        public static class SingleTop02 extends SingleTopActivity {}
        public static class SingleTop03 extends SingleTopActivity {}
        public static class SingleTop04 extends SingleTopActivity {}
        public static class SingleTop05 extends SingleTopActivity {}
        public static class SingleTop06 extends SingleTopActivity {}
        public static class SingleTop07 extends SingleTopActivity {}
        public static class SingleTop08 extends SingleTopActivity {}
        public static class SingleTop09 extends SingleTopActivity {}
        public static class SingleTop10 extends SingleTopActivity {}
        public static class SingleTop11 extends SingleTopActivity {}
        // SingleTask
        public static class SingleTask00 extends SingleTaskActivity {}
        public static class SingleTask01 extends SingleTaskActivity {}
        public static class SingleTask02 extends SingleTaskActivity {}
        public static class SingleTask03 extends SingleTaskActivity {}
        public static class SingleTask04 extends SingleTaskActivity {}
        public static class SingleTask05 extends SingleTaskActivity {}
        public static class SingleTask06 extends SingleTaskActivity {}
        public static class SingleTask07 extends SingleTaskActivity {}
        public static class SingleTask08 extends SingleTaskActivity {}
        public static class SingleTask09 extends SingleTaskActivity {}
        public static class SingleTask10 extends SingleTaskActivity {}
        public static class SingleTask11 extends SingleTaskActivity {}
        // SingleInstance
        public static class SingleInstance00 extends SingleInstanceActivity {}
        public static class SingleInstance01 extends SingleInstanceActivity {}
        public static class SingleInstance02 extends SingleInstanceActivity {}
        public static class SingleInstance03 extends SingleInstanceActivity {}
        public static class SingleInstance04 extends SingleInstanceActivity {}
        public static class SingleInstance05 extends SingleInstanceActivity {}
        public static class SingleInstance06 extends SingleInstanceActivity {}
        public static class SingleInstance07 extends SingleInstanceActivity {}
        public static class SingleInstance08 extends SingleInstanceActivity {}
        public static class SingleInstance09 extends SingleInstanceActivity {}
        public static class SingleInstance10 extends SingleInstanceActivity {}
        public static class SingleInstance11 extends SingleInstanceActivity {}
    }

    /**
     * Seventh group, with 39 leaves, for a running total of 276. As in each full-size group, the
     * SingleTop, SingleTask and SingleInstance runs all end at 11, giving indices 00 to 11.
     */
    public static class P06 {
        // standard activity element
        public static class Standard00 extends StandardActivity {}
        public static class Standard01 extends StandardActivity {}
        public static class Standard02 extends StandardActivity {}
        // SingleTop
        public static class SingleTop00 extends SingleTopActivity {}
        public static class SingleTop01 extends SingleTopActivity {}
        public static class SingleTop02 extends SingleTopActivity {}
        public static class SingleTop03 extends SingleTopActivity {}
        public static class SingleTop04 extends SingleTopActivity {}
        public static class SingleTop05 extends SingleTopActivity {}
        public static class SingleTop06 extends SingleTopActivity {}
        public static class SingleTop07 extends SingleTopActivity {}
        public static class SingleTop08 extends SingleTopActivity {}
        public static class SingleTop09 extends SingleTopActivity {}
        public static class SingleTop10 extends SingleTopActivity {}
        public static class SingleTop11 extends SingleTopActivity {}
        // SingleTask
        public static class SingleTask00 extends SingleTaskActivity {}
        public static class SingleTask01 extends SingleTaskActivity {}
        public static class SingleTask02 extends SingleTaskActivity {}
        public static class SingleTask03 extends SingleTaskActivity {}
        public static class SingleTask04 extends SingleTaskActivity {}
        public static class SingleTask05 extends SingleTaskActivity {}
        public static class SingleTask06 extends SingleTaskActivity {}
        public static class SingleTask07 extends SingleTaskActivity {}
        public static class SingleTask08 extends SingleTaskActivity {}
        public static class SingleTask09 extends SingleTaskActivity {}
        public static class SingleTask10 extends SingleTaskActivity {}
        public static class SingleTask11 extends SingleTaskActivity {}
        // SingleInstance
        public static class SingleInstance00 extends SingleInstanceActivity {}
        public static class SingleInstance01 extends SingleInstanceActivity {}
        public static class SingleInstance02 extends SingleInstanceActivity {}
        public static class SingleInstance03 extends SingleInstanceActivity {}
        public static class SingleInstance04 extends SingleInstanceActivity {}
        public static class SingleInstance05 extends SingleInstanceActivity {}
        public static class SingleInstance06 extends SingleInstanceActivity {}
        public static class SingleInstance07 extends SingleInstanceActivity {}
        public static class SingleInstance08 extends SingleInstanceActivity {}
        public static class SingleInstance09 extends SingleInstanceActivity {}
        public static class SingleInstance10 extends SingleInstanceActivity {}
        public static class SingleInstance11 extends SingleInstanceActivity {}
    }

    /**
     * Eighth group, with 39 leaves, for a running total of 315. A leaf started here behaves
     * exactly like one in any other group: it finishes itself and relaunches the carried Intent.
     * The hook branch is decided only by comparing the target's processName with the running
     * process name.
     */
    public static class P07 {
        // standard activity element
        public static class Standard00 extends StandardActivity {}
        public static class Standard01 extends StandardActivity {}
        public static class Standard02 extends StandardActivity {}
        // SingleTop
        public static class SingleTop00 extends SingleTopActivity {}
        public static class SingleTop01 extends SingleTopActivity {}
        public static class SingleTop02 extends SingleTopActivity {}
        public static class SingleTop03 extends SingleTopActivity {}
        public static class SingleTop04 extends SingleTopActivity {}
        public static class SingleTop05 extends SingleTopActivity {}
        public static class SingleTop06 extends SingleTopActivity {}
        public static class SingleTop07 extends SingleTopActivity {}
        public static class SingleTop08 extends SingleTopActivity {}
        public static class SingleTop09 extends SingleTopActivity {}
        public static class SingleTop10 extends SingleTopActivity {}
        public static class SingleTop11 extends SingleTopActivity {}
        // SingleTask
        public static class SingleTask00 extends SingleTaskActivity {}
        public static class SingleTask01 extends SingleTaskActivity {}
        public static class SingleTask02 extends SingleTaskActivity {}
        public static class SingleTask03 extends SingleTaskActivity {}
        public static class SingleTask04 extends SingleTaskActivity {}
        public static class SingleTask05 extends SingleTaskActivity {}
        public static class SingleTask06 extends SingleTaskActivity {}
        public static class SingleTask07 extends SingleTaskActivity {}
        public static class SingleTask08 extends SingleTaskActivity {}
        public static class SingleTask09 extends SingleTaskActivity {}
        public static class SingleTask10 extends SingleTaskActivity {}
        public static class SingleTask11 extends SingleTaskActivity {}
        // SingleInstance
        public static class SingleInstance00 extends SingleInstanceActivity {}
        public static class SingleInstance01 extends SingleInstanceActivity {}
        public static class SingleInstance02 extends SingleInstanceActivity {}
        public static class SingleInstance03 extends SingleInstanceActivity {}
        public static class SingleInstance04 extends SingleInstanceActivity {}
        public static class SingleInstance05 extends SingleInstanceActivity {}
        public static class SingleInstance06 extends SingleInstanceActivity {}
        public static class SingleInstance07 extends SingleInstanceActivity {}
        public static class SingleInstance08 extends SingleInstanceActivity {}
        public static class SingleInstance09 extends SingleInstanceActivity {}
        public static class SingleInstance10 extends SingleInstanceActivity {}
        public static class SingleInstance11 extends SingleInstanceActivity {}
    }

    /**
     * Ninth and last of the full-size groups, with 39 leaves, for a running total of 354. From P09
     * onward each group shrinks to 13 leaves.
     */
    public static class P08 {
        // standard activity element
        public static class Standard00 extends StandardActivity {}
        public static class Standard01 extends StandardActivity {}
        public static class Standard02 extends StandardActivity {}
        // SingleTop
        public static class SingleTop00 extends SingleTopActivity {}
        public static class SingleTop01 extends SingleTopActivity {}
        public static class SingleTop02 extends SingleTopActivity {}
        public static class SingleTop03 extends SingleTopActivity {}
        public static class SingleTop04 extends SingleTopActivity {}
        public static class SingleTop05 extends SingleTopActivity {}
        public static class SingleTop06 extends SingleTopActivity {}
        public static class SingleTop07 extends SingleTopActivity {}
        public static class SingleTop08 extends SingleTopActivity {}
        public static class SingleTop09 extends SingleTopActivity {}
        public static class SingleTop10 extends SingleTopActivity {}
        public static class SingleTop11 extends SingleTopActivity {}
        // SingleTask
        public static class SingleTask00 extends SingleTaskActivity {}
        public static class SingleTask01 extends SingleTaskActivity {}
        public static class SingleTask02 extends SingleTaskActivity {}
        public static class SingleTask03 extends SingleTaskActivity {}
        public static class SingleTask04 extends SingleTaskActivity {}
        public static class SingleTask05 extends SingleTaskActivity {}
        public static class SingleTask06 extends SingleTaskActivity {}
        public static class SingleTask07 extends SingleTaskActivity {}
        public static class SingleTask08 extends SingleTaskActivity {}
        public static class SingleTask09 extends SingleTaskActivity {}
        public static class SingleTask10 extends SingleTaskActivity {}
        public static class SingleTask11 extends SingleTaskActivity {}
        // SingleInstance
        public static class SingleInstance00 extends SingleInstanceActivity {}
        public static class SingleInstance01 extends SingleInstanceActivity {}
        public static class SingleInstance02 extends SingleInstanceActivity {}
        public static class SingleInstance03 extends SingleInstanceActivity {}
        public static class SingleInstance04 extends SingleInstanceActivity {}
        public static class SingleInstance05 extends SingleInstanceActivity {}
        public static class SingleInstance06 extends SingleInstanceActivity {}
        public static class SingleInstance07 extends SingleInstanceActivity {}
        public static class SingleInstance08 extends SingleInstanceActivity {}
        public static class SingleInstance09 extends SingleInstanceActivity {}
        public static class SingleInstance10 extends SingleInstanceActivity {}
        public static class SingleInstance11 extends SingleInstanceActivity {}
    }

    /**
     * First of the three reduced groups, with 13 leaves: 1 Standard and 4 each of SingleTop,
     * SingleTask and SingleInstance. The running total reaches 367. The Standard run holds only
     * Standard00, so Standard01 or higher does not exist in this group.
     */
    public static class P09 {
        // standard activity element
        public static class Standard00 extends StandardActivity {}
        // SingleTop
        public static class SingleTop00 extends SingleTopActivity {}
        public static class SingleTop01 extends SingleTopActivity {}
        public static class SingleTop02 extends SingleTopActivity {}
        public static class SingleTop03 extends SingleTopActivity {}
        // SingleTask
        public static class SingleTask00 extends SingleTaskActivity {}
        public static class SingleTask01 extends SingleTaskActivity {}
        public static class SingleTask02 extends SingleTaskActivity {}
        public static class SingleTask03 extends SingleTaskActivity {}
        // SingleInstance
        public static class SingleInstance00 extends SingleInstanceActivity {}
        public static class SingleInstance01 extends SingleInstanceActivity {}
        public static class SingleInstance02 extends SingleInstanceActivity {}
        public static class SingleInstance03 extends SingleInstanceActivity {}
    }

    /**
     * Same 13-leaf layout as P09, for a running total of 380. Indices for the three non-standard
     * runs stop at 03.
     */
    public static class P10 {
        // standard activity element
        public static class Standard00 extends StandardActivity {}
        // SingleTop
        public static class SingleTop00 extends SingleTopActivity {}
        public static class SingleTop01 extends SingleTopActivity {}
        public static class SingleTop02 extends SingleTopActivity {}
        public static class SingleTop03 extends SingleTopActivity {}
        // SingleTask
        public static class SingleTask00 extends SingleTaskActivity {}
        public static class SingleTask01 extends SingleTaskActivity {}
        public static class SingleTask02 extends SingleTaskActivity {}
        public static class SingleTask03 extends SingleTaskActivity {}
        // SingleInstance
        public static class SingleInstance00 extends SingleInstanceActivity {}
        public static class SingleInstance01 extends SingleInstanceActivity {}
        public static class SingleInstance02 extends SingleInstanceActivity {}
        public static class SingleInstance03 extends SingleInstanceActivity {}
    }

    /**
     * Last plain group, with 13 leaves, for a running total of 393. That is 354 from P00 to P08
     * plus 3 × 13 from P09 to P11.
     */
    public static class P11 {
        // standard activity element
        public static class Standard00 extends StandardActivity {}
        // SingleTop
        public static class SingleTop00 extends SingleTopActivity {}
        public static class SingleTop01 extends SingleTopActivity {}
        public static class SingleTop02 extends SingleTopActivity {}
        public static class SingleTop03 extends SingleTopActivity {}
        // SingleTask
        public static class SingleTask00 extends SingleTaskActivity {}
        public static class SingleTask01 extends SingleTaskActivity {}
        public static class SingleTask02 extends SingleTaskActivity {}
        public static class SingleTask03 extends SingleTaskActivity {}
        // SingleInstance
        public static class SingleInstance00 extends SingleInstanceActivity {}
        public static class SingleInstance01 extends SingleInstanceActivity {}
        public static class SingleInstance02 extends SingleInstanceActivity {}
        public static class SingleInstance03 extends SingleInstanceActivity {}
    }

    /**
     * Second namespace reusing the group names P00 to P11, with twelve groups of 13 leaves each.
     * Its 156 classes bring the total to 549. The Java code gives these leaves nothing
     * dialog-specific: they extend the same private bases and run the same onCreate. Any
     * difference in how they appear comes from how each class is declared to the platform.
     */
    public static class Dialog {
        /**
         * Has 13 leaves, for a running total of 406. Its binary names carry an extra Dialog
         * segment, for example ActivityStub$Dialog$P00$SingleTask02, which keeps them apart from
         * ActivityStub$P00$SingleTask02.
         */
        public static class P00 {
            // standard activity element
            public static class Standard00 extends StandardActivity {}
            // SingleTop
            public static class SingleTop00 extends SingleTopActivity {}
            public static class SingleTop01 extends SingleTopActivity {}
            public static class SingleTop02 extends SingleTopActivity {}
            public static class SingleTop03 extends SingleTopActivity {}
            // SingleTask
            public static class SingleTask00 extends SingleTaskActivity {}
            public static class SingleTask01 extends SingleTaskActivity {}
            public static class SingleTask02 extends SingleTaskActivity {}
            public static class SingleTask03 extends SingleTaskActivity {}
            // SingleInstance
            public static class SingleInstance00 extends SingleInstanceActivity {}
            public static class SingleInstance01 extends SingleInstanceActivity {}
            public static class SingleInstance02 extends SingleInstanceActivity {}
            public static class SingleInstance03 extends SingleInstanceActivity {}
        }

        /**
         * Has 13 leaves, for a running total of 419. Like every Dialog group it uses the reduced
         * layout of P09 to P11, not the 39-leaf layout of the plain P01.
         */
        public static class P01 {
            // standard activity element
            public static class Standard00 extends StandardActivity {}
            // SingleTop
            public static class SingleTop00 extends SingleTopActivity {}
            public static class SingleTop01 extends SingleTopActivity {}
            public static class SingleTop02 extends SingleTopActivity {}
            public static class SingleTop03 extends SingleTopActivity {}
            // SingleTask
            public static class SingleTask00 extends SingleTaskActivity {}
            public static class SingleTask01 extends SingleTaskActivity {}
            public static class SingleTask02 extends SingleTaskActivity {}
            public static class SingleTask03 extends SingleTaskActivity {}
            // SingleInstance
            public static class SingleInstance00 extends SingleInstanceActivity {}
            public static class SingleInstance01 extends SingleInstanceActivity {}
            public static class SingleInstance02 extends SingleInstanceActivity {}
            public static class SingleInstance03 extends SingleInstanceActivity {}
        }

        /**
         * Has 13 leaves, for a running total of 432. Within the Dialog namespace the count reaches
         * 39 after this group.
         */
        public static class P02 {
            // standard activity element
            public static class Standard00 extends StandardActivity {}
            // SingleTop
            public static class SingleTop00 extends SingleTopActivity {}
            public static class SingleTop01 extends SingleTopActivity {}
            public static class SingleTop02 extends SingleTopActivity {}
            public static class SingleTop03 extends SingleTopActivity {}
            // SingleTask
            public static class SingleTask00 extends SingleTaskActivity {}
            public static class SingleTask01 extends SingleTaskActivity {}
            public static class SingleTask02 extends SingleTaskActivity {}
            public static class SingleTask03 extends SingleTaskActivity {}
            // SingleInstance
            public static class SingleInstance00 extends SingleInstanceActivity {}
            public static class SingleInstance01 extends SingleInstanceActivity {}
            public static class SingleInstance02 extends SingleInstanceActivity {}
            public static class SingleInstance03 extends SingleInstanceActivity {}
        }

        /**
         * Has 13 leaves, for a running total of 445. Its four SingleInstance leaves, 00 to 03,
         * extend SingleInstanceActivity just like the twelve in the plain P03.
         */
        public static class P03 {
            // standard activity element
            public static class Standard00 extends StandardActivity {}
            // SingleTop
            public static class SingleTop00 extends SingleTopActivity {}
            public static class SingleTop01 extends SingleTopActivity {}
            public static class SingleTop02 extends SingleTopActivity {}
            public static class SingleTop03 extends SingleTopActivity {}
            // SingleTask
            public static class SingleTask00 extends SingleTaskActivity {}
            public static class SingleTask01 extends SingleTaskActivity {}
            public static class SingleTask02 extends SingleTaskActivity {}
            public static class SingleTask03 extends SingleTaskActivity {}
            // SingleInstance
            public static class SingleInstance00 extends SingleInstanceActivity {}
            public static class SingleInstance01 extends SingleInstanceActivity {}
            public static class SingleInstance02 extends SingleInstanceActivity {}
            public static class SingleInstance03 extends SingleInstanceActivity {}
        }

        /**
         * Has 13 leaves, for a running total of 458. Standard00 is the only Standard leaf here, so
         * the Dialog namespace holds 12 Standard classes in all, one per group.
         */
        public static class P04 {
            // standard activity element
            public static class Standard00 extends StandardActivity {}
            // SingleTop
            public static class SingleTop00 extends SingleTopActivity {}
            public static class SingleTop01 extends SingleTopActivity {}
            public static class SingleTop02 extends SingleTopActivity {}
            public static class SingleTop03 extends SingleTopActivity {}
            // SingleTask
            public static class SingleTask00 extends SingleTaskActivity {}
            public static class SingleTask01 extends SingleTaskActivity {}
            public static class SingleTask02 extends SingleTaskActivity {}
            public static class SingleTask03 extends SingleTaskActivity {}
            // SingleInstance
            public static class SingleInstance00 extends SingleInstanceActivity {}
            public static class SingleInstance01 extends SingleInstanceActivity {}
            public static class SingleInstance02 extends SingleInstanceActivity {}
            public static class SingleInstance03 extends SingleInstanceActivity {}
        }

        /**
         * Has 13 leaves, for a running total of 471. After this group the Dialog namespace holds
         * 78 classes, half of its 156.
         */
        public static class P05 {
            // standard activity element
            public static class Standard00 extends StandardActivity {}
            // SingleTop
            public static class SingleTop00 extends SingleTopActivity {}
            public static class SingleTop01 extends SingleTopActivity {}
            public static class SingleTop02 extends SingleTopActivity {}
            public static class SingleTop03 extends SingleTopActivity {}
            // SingleTask
            public static class SingleTask00 extends SingleTaskActivity {}
            public static class SingleTask01 extends SingleTaskActivity {}
            public static class SingleTask02 extends SingleTaskActivity {}
            public static class SingleTask03 extends SingleTaskActivity {}
            // SingleInstance
            public static class SingleInstance00 extends SingleInstanceActivity {}
            public static class SingleInstance01 extends SingleInstanceActivity {}
            public static class SingleInstance02 extends SingleInstanceActivity {}
            public static class SingleInstance03 extends SingleInstanceActivity {}
        }

        /**
         * Has 13 leaves, for a running total of 484. Nothing in a Dialog group passes different
         * arguments to AppCallbackHook; every leaf reaches the same registration step in onCreate
         * with itself as the argument.
         */
        public static class P06 {
            // standard activity element
            public static class Standard00 extends StandardActivity {}
            // SingleTop
            public static class SingleTop00 extends SingleTopActivity {}
            public static class SingleTop01 extends SingleTopActivity {}
            public static class SingleTop02 extends SingleTopActivity {}
            public static class SingleTop03 extends SingleTopActivity {}
            // SingleTask
            public static class SingleTask00 extends SingleTaskActivity {}
            public static class SingleTask01 extends SingleTaskActivity {}
            public static class SingleTask02 extends SingleTaskActivity {}
            public static class SingleTask03 extends SingleTaskActivity {}
            // SingleInstance
            public static class SingleInstance00 extends SingleInstanceActivity {}
            public static class SingleInstance01 extends SingleInstanceActivity {}
            public static class SingleInstance02 extends SingleInstanceActivity {}
            public static class SingleInstance03 extends SingleInstanceActivity {}
        }

        /**
         * Has 13 leaves, for a running total of 497. Its SingleTask leaves 00 to 03 extend the
         * same SingleTaskActivity base as the plain SingleTask leaves and the NoHistory classes.
         */
        public static class P07 {
            // standard activity element
            public static class Standard00 extends StandardActivity {}
            // SingleTop
            public static class SingleTop00 extends SingleTopActivity {}
            public static class SingleTop01 extends SingleTopActivity {}
            public static class SingleTop02 extends SingleTopActivity {}
            public static class SingleTop03 extends SingleTopActivity {}
            // SingleTask
            public static class SingleTask00 extends SingleTaskActivity {}
            public static class SingleTask01 extends SingleTaskActivity {}
            public static class SingleTask02 extends SingleTaskActivity {}
            public static class SingleTask03 extends SingleTaskActivity {}
            // SingleInstance
            public static class SingleInstance00 extends SingleInstanceActivity {}
            public static class SingleInstance01 extends SingleInstanceActivity {}
            public static class SingleInstance02 extends SingleInstanceActivity {}
            public static class SingleInstance03 extends SingleInstanceActivity {}
        }

        /**
         * Has 13 leaves, for a running total of 510. A fifth SingleTop leaf here would be
         * SingleTop04, continuing the two-digit, zero-based numbering.
         */
        public static class P08 {
            // standard activity element
            public static class Standard00 extends StandardActivity {}
            // SingleTop
            public static class SingleTop00 extends SingleTopActivity {}
            public static class SingleTop01 extends SingleTopActivity {}
            public static class SingleTop02 extends SingleTopActivity {}
            public static class SingleTop03 extends SingleTopActivity {}
            // SingleTask
            public static class SingleTask00 extends SingleTaskActivity {}
            public static class SingleTask01 extends SingleTaskActivity {}
            public static class SingleTask02 extends SingleTaskActivity {}
            public static class SingleTask03 extends SingleTaskActivity {}
            // SingleInstance
            public static class SingleInstance00 extends SingleInstanceActivity {}
            public static class SingleInstance01 extends SingleInstanceActivity {}
            public static class SingleInstance02 extends SingleInstanceActivity {}
            public static class SingleInstance03 extends SingleInstanceActivity {}
        }

        /**
         * Has 13 leaves, for a running total of 523. The plain and Dialog P09 groups are the same
         * size, 13 leaves each.
         */
        public static class P09 {
            // standard activity element
            public static class Standard00 extends StandardActivity {}
            // SingleTop
            public static class SingleTop00 extends SingleTopActivity {}
            public static class SingleTop01 extends SingleTopActivity {}
            public static class SingleTop02 extends SingleTopActivity {}
            public static class SingleTop03 extends SingleTopActivity {}
            // SingleTask
            public static class SingleTask00 extends SingleTaskActivity {}
            public static class SingleTask01 extends SingleTaskActivity {}
            public static class SingleTask02 extends SingleTaskActivity {}
            public static class SingleTask03 extends SingleTaskActivity {}
            // SingleInstance
            public static class SingleInstance00 extends SingleInstanceActivity {}
            public static class SingleInstance01 extends SingleInstanceActivity {}
            public static class SingleInstance02 extends SingleInstanceActivity {}
            public static class SingleInstance03 extends SingleInstanceActivity {}
        }

        /**
         * Has 13 leaves, for a running total of 536, leaving one group of 13 to complete the file.
         */
        public static class P10 {
            // standard activity element
            public static class Standard00 extends StandardActivity {}
            // SingleTop
            public static class SingleTop00 extends SingleTopActivity {}
            public static class SingleTop01 extends SingleTopActivity {}
            public static class SingleTop02 extends SingleTopActivity {}
            public static class SingleTop03 extends SingleTopActivity {}
            // SingleTask
            public static class SingleTask00 extends SingleTaskActivity {}
            public static class SingleTask01 extends SingleTaskActivity {}
            public static class SingleTask02 extends SingleTaskActivity {}
            public static class SingleTask03 extends SingleTaskActivity {}
            // SingleInstance
            public static class SingleInstance00 extends SingleInstanceActivity {}
            public static class SingleInstance01 extends SingleInstanceActivity {}
            public static class SingleInstance02 extends SingleInstanceActivity {}
            public static class SingleInstance03 extends SingleInstanceActivity {}
        }

        /**
         * Final group, with 13 leaves, for a running total of 549: 393 plain leaves plus 156
         * Dialog leaves. By base class that splits into 42 StandardActivity, 168
         * SingleTopActivity, 171 SingleTaskActivity and 168 SingleInstanceActivity subclasses.
         */
        public static class P11 {
            // standard activity element
            public static class Standard00 extends StandardActivity {}
            // SingleTop
            public static class SingleTop00 extends SingleTopActivity {}
            public static class SingleTop01 extends SingleTopActivity {}
            public static class SingleTop02 extends SingleTopActivity {}
            public static class SingleTop03 extends SingleTopActivity {}
            // SingleTask
            public static class SingleTask00 extends SingleTaskActivity {}
            public static class SingleTask01 extends SingleTaskActivity {}
            public static class SingleTask02 extends SingleTaskActivity {}
            public static class SingleTask03 extends SingleTaskActivity {}
            // SingleInstance
            public static class SingleInstance00 extends SingleInstanceActivity {}
            public static class SingleInstance01 extends SingleInstanceActivity {}
            public static class SingleInstance02 extends SingleInstanceActivity {}
            public static class SingleInstance03 extends SingleInstanceActivity {}
        }
    }
}
