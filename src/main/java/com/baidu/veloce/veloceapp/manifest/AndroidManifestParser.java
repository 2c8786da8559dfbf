/*
 * Reads an AndroidManifest.xml through an XmlPullParser and turns each activity's browsable VIEW
 * intent filters into one ordered array of ComponentFilter. parse walks the whole document and
 * records the package and version attributes from <manifest>. It hands <application> to
 * parseApplication, which passes each <activity> to parseActivity, which passes each
 * <intent-filter> to parseIntentFilter. Each level reads its own children through a TagIterator on
 * the one shared parser, so a nested call leaves the parser at its tag's end for the caller to
 * continue from. Attribute values that start with "@" are first rewritten to hex references, and
 * host and path values are then resolved to strings through the Resources built in the
 * constructor.
 */
package com.baidu.veloce.veloceapp.manifest;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.util.CompatUtils;
import com.baidu.veloce.util.Preconditions;
import com.baidu.veloce.veloceapp.model.ActivityEntry;
import com.baidu.veloce.veloceapp.model.ComponentFilter;
import com.baidu.veloce.veloceapp.intent.IntentFilterData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AndroidManifestParser
{
    /**
     * Namespace and local name of a manifest attribute.
     */
    private static class AttributeName {
        private final String namespace;
        private final String name;

        AttributeName(String namespace, String name) {
            this.namespace = namespace;
            this.name = name;
        }
    }

    private static final String TAG = "AndroidManifestParser";

    /**
     * A null namespace, used to look up the package attribute without the android namespace.
     */
    private static final String NO_NAMESPACE = null;
    private static final AttributeName ORDER_ANDROID =
            new AttributeName("http://schemas.android.com/apk/res/android", "order");
    private static final AttributeName ATOM_INSTANTAPPS =
            new AttributeName("http://schemas.android.com/instantapps", "atom");
    private static final AttributeName ENABLED_INSTANTAPPS =
            new AttributeName("http://schemas.android.com/instantapps", "enabled");
    private static final AttributeName HOST_ANDROID =
            new AttributeName("http://schemas.android.com/apk/res/android", "host");
    private static final AttributeName ORDER_INSTANTAPPS =
            new AttributeName("http://schemas.android.com/instantapps", "order");
    private static final AttributeName NAME_ANDROID =
            new AttributeName("http://schemas.android.com/apk/res/android", "name");
    private static final AttributeName PACKAGE_ATTR =
            new AttributeName(NO_NAMESPACE, "package");
    private static final AttributeName PATH_ANDROID =
            new AttributeName("http://schemas.android.com/apk/res/android", "path");
    private static final AttributeName PATH_PATTERN_ANDROID =
            new AttributeName("http://schemas.android.com/apk/res/android", "pathPattern");
    private static final AttributeName PATH_PREFIX_ANDROID =
            new AttributeName("http://schemas.android.com/apk/res/android", "pathPrefix");
    private static final AttributeName PORT_ANDROID =
            new AttributeName("http://schemas.android.com/apk/res/android", "port");
    private static final AttributeName SPLIT_ATTR =
            new AttributeName(null, "split");
    private static final AttributeName SPLIT_NAME_ANDROID =
            new AttributeName("http://schemas.android.com/apk/res/android", "splitName");
    private static final AttributeName VERSION_CODE_ANDROID =
            new AttributeName("http://schemas.android.com/apk/res/android", "versionCode");
    private static final AttributeName VERSION_NAME_ANDROID =
            new AttributeName("http://schemas.android.com/apk/res/android", "versionName");

    /**
     * Read only by resolveString; it stays null if createResources throws in the constructor.
     */
    private Resources resources;

    /**
     * Construct manifest parser based on given context and package name
     * @param context context
     * @param pkgName packageName, used to get the resources for resolving references
     */
    public AndroidManifestParser(Context context, String pkgName) {
        // A failure is printed and swallowed so construction still succeeds; parsing then works
        // until a host or path holds a well-formed "@" reference that needs resolving.
        try {
            resources = CompatUtils.createResources(context, pkgName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parse manifest in given parser
     *
     * @param parser xmlParser
     * @param forceSyncMode when set, the split name is used even if an atom attribute is present
     */
    public ParsedManifest parse(XmlPullParser parser,
                                boolean forceSyncMode)
            throws ManifestParseException, IOException, XmlPullParserException
    {
        // Created at document start, so the loop visits every event at any depth until
        // END_DOCUMENT.
        TagIterator it = new TagIterator(parser);
        String packageName = null;
        String versionName = null;
        String versionCode = null;
        // Stays null when the manifest has no <application> tag, and in that case the package name
        // is never checked either.
        ComponentFilter[] intentFilters = null;

        while (it.advance()) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                // Attributes are only recorded here; the package name is checked when
                // <application> is reached, and the versions are checked after the loop.
                if ("manifest".equals(parser.getName())) {
                    packageName = getAttribute(PACKAGE_ATTR, parser, null);
                    versionName = getAttribute(VERSION_NAME_ANDROID, parser, null);
                    versionCode = getAttribute(VERSION_CODE_ANDROID, parser, null);
                } else if ("application".equals(parser.getName())) {
                    checkPackageName(packageName);
                    // parseApplication consumes the whole application subtree, so this outer
                    // iterator resumes after its end tag.
                    intentFilters = parseApplication(parser, forceSyncMode);
                }
            }
        }

        // Both version checks run after the walk, so a missing value is reported only once the
        // document has been read to its end.
        if (TextUtils.isEmpty(versionCode)) {
            throw new ManifestParseException(
                    "<manifest> tag in AndroidManifest.xml does not " +
                            "contain versionCode attribute or it is empty.");
        }
        if (TextUtils.isEmpty(versionName)) {
            throw new ManifestParseException(
                    "<manifest> tag in AndroidManifest.xml does not " +
                            "contain versionName attribute or it is empty.");
        }

        return new ParsedManifest(packageName, intentFilters);
    }

    private ComponentFilter[] parseApplication(XmlPullParser parser,
                                               boolean forceSyncMode)
            throws ManifestParseException, IOException, XmlPullParserException
    {
        // The caller must leave the parser on the <application> start tag, because the iterator
        // below takes its depth from there.
        Preconditions.checkState(isStartTag("application", parser),
                "not at application");

        List<OrderedFilters> allFilters = new ArrayList<OrderedFilters>();
        TagIterator it = new TagIterator(parser);
        while (it.advance()) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if ("activity".equals(parser.getName())) {
                    Pair<ActivityEntry, List<OrderedFilters>> filters =
                            parseActivity(parser, forceSyncMode);
                    // Only the filter groups are kept; the ActivityEntry half of the pair is
                    // dropped here.
                    allFilters.addAll(filters.second);
                }
            }
        }

        // Groups are sorted by ascending order value, and the sort is stable, so groups with equal
        // order keep document order. Example: orders 0, -1, 0 come out as -1, 0, 0, with the two
        // zeros in their original sequence.
        Collections.sort(allFilters);

        List<ComponentFilter> resultingFilters = new ArrayList<ComponentFilter>();
        // Flattening keeps each group's filters in the host-by-path sequence that DataRules built.
        for (OrderedFilters filters : allFilters) {
            resultingFilters.addAll(filters.filters);
        }

        return resultingFilters.toArray(new ComponentFilter[]{});
    }

    private Pair<ActivityEntry, List<OrderedFilters>> parseActivity(
            XmlPullParser parser, boolean forceSyncMode) throws ManifestParseException,
            IOException, XmlPullParserException
    {
        Preconditions.checkState(isStartTag("activity", parser),
                "Parser not at activity.");
        ActivityEntry activityEntry = new ActivityEntry();
        List<OrderedFilters> orderedFilters = new ArrayList<OrderedFilters>();

        // The name defaults to an empty string, not null, so every ComponentFilter built for this
        // activity gets a non-null name.
        activityEntry.name = getAttribute(NAME_ANDROID, parser, "");
        // parseActivityName reads attributes of this same start tag, so it must run before the
        // iterator moves the parser.
        activityEntry.split = parseActivityName(parser, forceSyncMode);
        TagIterator it = new TagIterator(parser);
        while (it.advance()) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if ("intent-filter".equals(parser.getName())) {
                    Pair<Integer, List<IntentFilterData>> intentFilterOrder =
                            parseIntentFilter(parser);
                    // Null means the filter was disabled or lacked VIEW, BROWSABLE or any
                    // host-bearing data, and such a filter adds nothing.
                    if (intentFilterOrder != null) {
                        OrderedFilters filter = new OrderedFilters(
                                createActivityFilters(intentFilterOrder.second,
                                        activityEntry.split, activityEntry.name),
                                intentFilterOrder.first);
                        orderedFilters.add(filter);
                    }
                }
            }
        }

        return new Pair<ActivityEntry, List<OrderedFilters>>(activityEntry, orderedFilters);
    }

    /**
     * Turns a decimal resource reference such as "@123" into its hex form "@7b".
     */
    private String toHexResourceRef(String value) {
        // A lone "@" is returned unchanged, and so is a value that is not decimal, such as
        // "@string/x", which also logs a warning.
        if (value != null && value.startsWith("@")) {
            if (value.length() > 1) {
                try {
                    int resId = Integer.parseInt(value.substring(1));
                    String valueString = String.valueOf("@");
                    String intHex = String.valueOf(Integer.toString(resId, 16));
                    // Example: "@2131230721" parses to 2131230721, Integer.toString(..., 16) gives
                    // "7f080001", and the result is "@7f080001".
                    value = intHex.length() != 0
                            ? valueString.concat(intHex)
                            : new String(valueString);
                } catch (NumberFormatException e) {
                    VeloceLog.warn(TAG, e);
                }
            }
        }
        return value;
    }

    /**
     * Pairs the ComponentFilters of one <intent-filter> with its order value so that
     * parseApplication can sort groups across all activities.
     */
    private static class OrderedFilters implements Comparable {
        final int priority;
        final List<ComponentFilter> filters;

        OrderedFilters(List<ComponentFilter> filters, int priority) {
            this.priority = priority;
            this.filters = filters;
        }

        /**
         * Uses comparisons rather than subtraction, so extreme priorities such as
         * Integer.MIN_VALUE against Integer.MAX_VALUE cannot overflow the result.
         */
        public int compareOrder(OrderedFilters other) {
            return this.priority < other.priority ? -1 :
                    this.priority == other.priority ? 0 : 1;
        }

        @Override
        public int compareTo(Object other) {
            // The cast means a comparison against any other type throws ClassCastException; here
            // only lists of OrderedFilters are sorted.
            return compareOrder((OrderedFilters) other);
        }
    }

    /**
     * Parses an <intent-filter> tag. Returns its order and data only if it has the VIEW action,
     * the BROWSABLE category and data entries, otherwise null.
     */
    private Pair<Integer, List<IntentFilterData>> parseIntentFilter(XmlPullParser parser)
            throws ManifestParseException, IOException, XmlPullParserException
    {
        Preconditions.checkState(isStartTag("intent-filter", parser),
                "Parser not at filter");
        int order = 0;
        int viewCount = 0;
        int browserableCount = 0;
        DataRules rules = new DataRules();
        // Enabled is read only from the instantapps namespace. Returning here leaves the parser on
        // the filter's start tag, and the enclosing activity loop then steps over its children
        // because it reacts only to intent-filter tags.
        if ("false".equalsIgnoreCase(
                getAttribute(ENABLED_INSTANTAPPS, parser))) {
            return null;    // The Intent filter is disabled explicitly.
        }

        // The instantapps order takes precedence, and android:order is read only when it is
        // absent.
        String orderString = getAttribute(ORDER_INSTANTAPPS, parser);
        if (orderString == null) {
            orderString = getAttribute(ORDER_ANDROID, parser);
        }

        // An order that is not a decimal integer is logged, and the filter keeps order 0.
        try {
            if (orderString != null) {
                order = Integer.parseInt(orderString);
            }
        } catch (NumberFormatException nfe) {
            VeloceLog.error(TAG, nfe);
        }

        TagIterator it = new TagIterator(parser);
        while (it.advance()) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if ("action".equals(parser.getName())) {
                    // These are flags rather than counts: repeated VIEW actions still leave 1, so
                    // the check below only asks whether one appeared.
                    if ("android.intent.action.VIEW".equals(getAttribute(NAME_ANDROID, parser))) {
                        viewCount = 1;
                    }
                } else if ("category".equals(parser.getName())) {
                    if ("android.intent.category.BROWSABLE".equals(getAttribute(NAME_ANDROID, parser))) {
                        browserableCount = 1;
                    }
                } else if ("data".equals(parser.getName())) {
                    parseData(rules, parser);
                }
            }
        }

        // buildFilters yields one entry per host rule, multiplied by the path rules when any
        // exist. A filter whose <data> tags carry no host therefore gives an empty list and is
        // dropped as incomplete.
        List<IntentFilterData> filters = rules.buildFilters();
        boolean hasAllRequiredTags =
                (viewCount == 1 && browserableCount == 1 && !filters.isEmpty());
        if (!hasAllRequiredTags) {
            return null;
        }

        // Reached only for kept filters; a host rule made from host="" produces an entry with an
        // empty host and fails the whole parse.
        for (IntentFilterData filter : filters) {
            if (TextUtils.isEmpty(filter.host)) {
                throw new ManifestParseException(
                        "Every non-empty <data> tags should contain a host attribute. " +
                                "Please refer to the Developer Docs on requirements on <intent-filter> tags.");
            }
        }

        return new Pair<Integer, List<IntentFilterData>>(order, filters);
    }

    /**
     * Reads an attribute of the current start tag, or null if it is missing.
     * @param parser xml parser
     */
    private String getAttribute(AttributeName name,
                                XmlPullParser parser)
            throws XmlPullParserException
    {
        return getAttribute(name, parser, null);
    }

    private String getAttribute(AttributeName name,
                                XmlPullParser parser,
                                String defaultValue)
            throws XmlPullParserException
    {
        // Attributes exist only on start tags, so calling this after the parser has moved past the
        // tag fails the state check.
        Preconditions.checkState(
                parser.getEventType() == XmlPullParser.START_TAG,
                "Parser not at the beginning of a tag");
        String value = parser.getAttributeValue(name.namespace, name.name);
        if (value != null) {
            // Every value that starts with "@" is rewritten to hex form, whatever the attribute,
            // so resolveString later receives references as "@" followed by hex digits.
            if (value.startsWith("@")) {
                value = toHexResourceRef(value);
            }
            return value;
        } else {
            return defaultValue;
        }
    }

    private static List<ComponentFilter> createActivityFilters(
            List<IntentFilterData> filters, String activitySplitName,
            String activityName)
    {
        // Each IntentFilterData becomes its own ComponentFilter carrying the same split and
        // activity name, in the same order.
        List<ComponentFilter> list = new ArrayList<ComponentFilter>(filters.size());
        for (IntentFilterData filter : filters) {
            ComponentFilter componentFilter = new ComponentFilter();
            componentFilter.split = activitySplitName;
            componentFilter.name = activityName;
            componentFilter.filterData = filter;
            list.add(componentFilter);
        }

        return list;
    }

    private void parseData(DataRules rules,
                           XmlPullParser parser)
            throws IOException, XmlPullParserException
    {
        Preconditions.checkState(isStartTag("data", parser),
                "Parser not at data");
        // The port is kept as read and does not pass through resolveString; only the host and the
        // three path forms are resolved against resources.
        String host = getAttribute(HOST_ANDROID, parser, null);
        String port = getAttribute(PORT_ANDROID, parser, null);
        // A port with no host on the same tag is dropped, because a port travels only inside a
        // host rule.
        if (host != null) {
            host = resolveString(host);
            rules.addHost(host, port);
        }
        String path = getAttribute(PATH_ANDROID, parser, null);
        if (path != null) {
            path = resolveString(path);
            rules.addPath(path);
        }
        String pathPrefix = getAttribute(PATH_PREFIX_ANDROID, parser, null);
        if (pathPrefix != null) {
            pathPrefix = resolveString(pathPrefix);
            rules.addPathPrefix(pathPrefix);
        }
        String pathPattern = getAttribute(PATH_PATTERN_ANDROID, parser, null);
        if (pathPattern != null) {
            pathPattern = resolveString(pathPattern);
            rules.addPathPattern(pathPattern);
        }
        // Moves the parser to this <data> tag's end tag so the intent-filter iterator resumes
        // after it; children of <data> are never examined.
        skipSubtree(parser);
    }

    private void checkPackageName(String name)
            throws ManifestParseException
    {
        // Rejects both a missing attribute (null) and package="".
        if (TextUtils.isEmpty(name)) {
            throw new ManifestParseException(
                    "<manifest> tag in AndroidManifest.xml does not contain " +
                            "package attribute or it is empty.");
        }
    }

    private boolean isStartTag(String tagName,
                               XmlPullParser parser) throws XmlPullParserException
    {
        return parser.getEventType() == XmlPullParser.START_TAG &&
                tagName.equals(parser.getName());
    }

    /**
     * Resolves a hex resource reference such as "@7f0a0001" to its string value.
     */
    private String resolveString(String str) {
        // Expects the hex form produced by toHexResourceRef: "@7f080001" parses with radix 16 to
        // 2131230721, which is then looked up through Resources.getString.
        if (str != null && str.startsWith("@")) {
            if (str.length() <= 1) {
                return str;
            }
            try {
                int resId = Integer.parseInt(str.substring(1), 16);
                // Reached only for well-formed hex references, so a null Resources matters only
                // when such a reference occurs.
                Preconditions.checkState(resources != null,
                        "Resources not available to resolve reference " + str);
                // Resources.getString throws Resources.NotFoundException for an unknown id, and
                // that is not caught here.
                str = resources.getString(resId);
            } catch(NumberFormatException nfe) {
                VeloceLog.warn(TAG, nfe);
            }
        }
        return str;
    }

    private void skipSubtree(XmlPullParser parser)
            throws IOException, XmlPullParserException
    {
        int event;
        // At a start tag, getDepth is that element's depth and its matching end tag reports the
        // same depth, so the loop stops exactly at this element's end or at END_DOCUMENT.
        int depth = parser.getDepth();
        do {
            event = parser.next();
        } while (event != XmlPullParser.END_DOCUMENT
                && (event != XmlPullParser.END_TAG || parser.getDepth() > depth));
    }

    private String parseActivityName(XmlPullParser parser, boolean forSyncMode)
            throws XmlPullParserException
    {
        // The atom value wins unless sync mode is forced or the value is empty. The fallback
        // prefers android:splitName, then the unprefixed split, then "". Example: atom="a" with
        // splitName="b" gives "a" normally and "b" with forSyncMode.
        String value = getAttribute(ATOM_INSTANTAPPS, parser, "");
        if (forSyncMode || TextUtils.isEmpty(value)) {
            value = getAttribute(SPLIT_NAME_ANDROID,
                    parser,
                    getAttribute(SPLIT_ATTR, parser, ""));
        }
        return value;
    }

    /**
     * Advances through the children of the tag the parser was on when created.
     */
    private static class TagIterator {
        private final XmlPullParser parser;
        private final int depth;

        TagIterator(XmlPullParser parser) {
            this.parser = parser;
            this.depth = parser.getDepth();
        }

        /**
         * Example: created on <activity> at depth 3, it returns true for child start tags at depth
         * 4, for their end tags and for deeper descendants, and false at the activity's own end
         * tag at depth 3. Text and end events also return true, so callers check the event type
         * themselves.
         */
        boolean advance() throws IOException, XmlPullParserException {
            int event = parser.next();
            return event != XmlPullParser.END_DOCUMENT &&
                    (event != XmlPullParser.END_TAG ||
                            parser.getDepth() > depth);
        }
    }
}
