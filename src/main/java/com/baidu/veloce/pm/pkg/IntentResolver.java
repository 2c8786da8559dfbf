/*
 * Matches an intent against the components of the packages in a map of CardType. The four Kind
 * constants each pick which component list to search and which ResolveInfo field receives the
 * match. query walks the packages, matching an explicit component by class name and anything else
 * through that component's intent filters. queryIntent joins the activity and service results, and
 * selectBest picks one entry from such a list. Every method is static and keeps no state between
 * calls.
 */
package com.baidu.veloce.pm.pkg;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Resolves intents against the components of installed packages: an explicit component by its
 * name, else by the components' intent filters, within intent.getPackage() when it is set.
 */
public class IntentResolver {
    private static final String TAG = "IntentResolver";

    /**
     * Lets query search one kind of component without knowing its type: components() chooses the
     * card's list, and put() stores a copy of a component in the ResolveInfo field for that kind.
     */
    private interface Kind {
        List<? extends ComponentInfo> components(CardType card);

        void put(ResolveInfo resolveInfo, ComponentInfo component);
    }

    private static final Kind ACTIVITIES = new Kind() {
        public List<? extends ComponentInfo> components(CardType card) {
            return card.getActivities();
        }

        public void put(ResolveInfo r, ComponentInfo c) {
            // The ActivityInfo copy constructor gives the caller its own copy, so the card's
            // stored component is not the object handed out.
            r.activityInfo = new ActivityInfo((ActivityInfo) c);
        }
    };

    private static final Kind RECEIVERS = new Kind() {
        public List<? extends ComponentInfo> components(CardType card) {
            return card.getReceivers();
        }

        public void put(ResolveInfo r, ComponentInfo c) {
            // Receivers are described by ActivityInfo, so they also go into activityInfo.
            r.activityInfo = new ActivityInfo((ActivityInfo) c);
        }
    };

    private static final Kind SERVICES = new Kind() {
        public List<? extends ComponentInfo> components(CardType card) {
            return card.getServices();
        }

        public void put(ResolveInfo r, ComponentInfo c) {
            r.serviceInfo = new ServiceInfo((ServiceInfo) c);
        }
    };

    private static final Kind PROVIDERS = new Kind() {
        public List<? extends ComponentInfo> components(CardType card) {
            return card.getProviders();
        }

        public void put(ResolveInfo r, ComponentInfo c) {
            r.providerInfo = new ProviderInfo((ProviderInfo) c);
        }
    };

    private static List<ResolveInfo> query(Context context, Map<String, CardType> cards, Intent intent,
                                           String resolvedType, Kind kind) {
        List<ResolveInfo> result = new ArrayList<>();
        ComponentName explicit = intent.getComponent();
        // An explicit component's package wins over intent.getPackage(). When both are null, every
        // package is searched.
        String pkg = explicit != null ? explicit.getPackageName() : intent.getPackage();
        for (CardType card : cards.values()) {
            if (pkg != null && !pkg.equals(card.getPackageName())) {
                continue;
            }
            for (ComponentInfo component : kind.components(card)) {
                if (explicit != null) {
                    // An explicit component matches by class name alone, and its filters are not
                    // checked. Its ResolveInfo keeps the default filter, priority and match, so
                    // selectBest keeps the first of several such entries.
                    if (TextUtils.equals(explicit.getClassName(), component.name)) {
                        ResolveInfo r = new ResolveInfo();
                        kind.put(r, component);
                        result.add(r);
                    }
                    // With an explicit component, filters are never reached for any component.
                    continue;
                }
                for (IntentFilter filter : card.getFilters(component.name)) {
                    // A caller-supplied resolvedType replaces the type taken from the intent.
                    // Without it, the content resolver resolves the type from the intent's data. A
                    // negative result is one of IntentFilter's NO_MATCH codes.
                    int match = resolvedType != null
                            ? filter.match(intent.getAction(), resolvedType, intent.getScheme(), intent.getData(),
                                    intent.getCategories(), TAG)
                            : filter.match(context.getContentResolver(), intent, true, TAG);
                    if (match >= 0) {
                        ResolveInfo r = new ResolveInfo();
                        kind.put(r, component);
                        r.filter = filter;
                        r.priority = filter.getPriority();
                        r.match = match;
                        result.add(r);
                        // Only the first matching filter counts, so a component appears at most
                        // once in the result.
                        break;
                    }
                }
            }
        }
        return result;
    }

    public static List<ResolveInfo> queryActivities(Context context, Map<String, CardType> cards, Intent intent, int flags) {
        return query(context, cards, intent, null, ACTIVITIES);
    }

    public static List<ResolveInfo> queryReceivers(Context context, Map<String, CardType> cards, Intent intent, int flags) {
        return query(context, cards, intent, null, RECEIVERS);
    }

    public static List<ResolveInfo> queryProviders(Context context, Map<String, CardType> cards, Intent intent, int flags) {
        return query(context, cards, intent, null, PROVIDERS);
    }

    /**
     * Only the service query passes a resolvedType. The other queries pass null and let the filter
     * resolve the type.
     */
    public static List<ResolveInfo> queryServices(Context context, Map<String, CardType> cards, Intent intent,
                                                  String resolvedType, int flags) {
        return query(context, cards, intent, resolvedType, SERVICES);
    }

    /**
     * Activities first, then services.
     */
    public static List<ResolveInfo> queryIntent(Context context, Map<String, CardType> cards, Intent intent, int flags) {
        // queryActivities returns a new ArrayList from query, so the services can be appended to
        // it directly.
        List<ResolveInfo> result = queryActivities(context, cards, intent, flags);
        result.addAll(query(context, cards, intent, null, SERVICES));
        return result;
    }

    /**
     * The highest priority, then the best match; the first of equals.
     */
    public static ResolveInfo selectBest(List<ResolveInfo> candidates) {
        ResolveInfo best = null;
        for (ResolveInfo r : candidates) {
            // The comparisons are strict, so an equal later entry never replaces an earlier one.
            // For example, with (priority 5, match 0x108000) then (5, 0x208000) then (5,
            // 0x208000), the second entry wins. An empty list gives null.
            if (best == null || r.priority > best.priority || (r.priority == best.priority && r.match > best.match)) {
                best = r;
            }
        }
        return best;
    }
}
