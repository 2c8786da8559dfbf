package com.baidu.veloce.veloceapp.manifest;

import android.text.TextUtils;

import com.baidu.veloce.util.Preconditions;
import com.baidu.veloce.veloceapp.intent.IntentFilterData;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * A set of rules collected from intent filter data tags. Each host/port combo
 * and each path/pathPattern/pathPrefix entry is treated as a rule. The built
 * filters are every combination of a host rule with a path rule.
 */
public class DataRules {
    /**
     * A DataRule is the smallest unit of an expanded IntentFilter data.
     */
    private abstract static class Rule {
        abstract void apply(IntentFilterData data);

        @Override
        public boolean equals(Object obj) {
            // Equality is by string form, so a path, prefix and pattern with the same text count
            // as one rule and the one added first is kept.
            return obj != null && obj.toString().equals(toString());
        }

        @Override
        public int hashCode() {
            return toString().hashCode();
        }
    }

    /**
     * Linked sets drop duplicate rules while keeping insertion order, which fixes the order of
     * buildFilters output.
     */
    private final LinkedHashSet<Rule> hostRules = new LinkedHashSet<Rule>();
    private final LinkedHashSet<Rule> pathRules = new LinkedHashSet<Rule>();

    /**
     * Evaluate the rules to build various IntentFilterData. As an example,
     * assuming two host rules and three path rules, the output will be: (host1,
     * path1), (host1, path2), (host1, path3), (host2, path1), (host2, path2),
     * (host2, path3).
     *
     * @return A list of IntentFilterData, with every combination of the
     * collected host and path rules.
     */
    public List<IntentFilterData> buildFilters() {
        List<IntentFilterData> filters = new ArrayList<IntentFilterData>();
        for (Rule hostRule : hostRules) {
            // With no path rules, each host yields one filter carrying only host data. With no
            // host rules, the result is empty regardless of paths.
            if (pathRules.isEmpty()) {
                IntentFilterData filter = new IntentFilterData();
                hostRule.apply(filter);
                filters.add(filter);
            } else {
                for (Rule pathRule : pathRules) {
                    IntentFilterData filter = new IntentFilterData();
                    hostRule.apply(filter);
                    pathRule.apply(filter);
                    filters.add(filter);
                }
            }
        }

        return filters;
    }

    public void addPath(String path) {
        Preconditions.checkNotNull(path);
        pathRules.add(createPathRule(path));
    }

    public void addHost(String host, String port) {
        Preconditions.checkNotNull(host);
        hostRules.add(createHostRule(host, port));
    }

    public void addPathPrefix(String pathPrefix) {
        Preconditions.checkNotNull(pathPrefix);
        pathRules.add(createPathPrefixRule(pathPrefix));
    }

    public void addPathPattern(String pathPattern) {
        Preconditions.checkNotNull(pathPattern);
        pathRules.add(createPathPatternRule(pathPattern));
    }

    private Rule createHostRule(String host, String port) {
        return new HostRule(host, port);
    }

    private Rule createPathRule(String path) {
        return new PathRule(path);
    }

    private Rule createPathPrefixRule(String prefix) {
        return new PathPrefixRule(prefix);
    }

    private Rule createPathPatternRule(String pattern) {
        return new PathPatternRule(pattern);
    }

    class PathPatternRule extends Rule {
        final String pattern;

        PathPatternRule(String pattern) {
            this.pattern = pattern;
        }

        @Override
        public void apply(IntentFilterData data) {
            data.setPathPattern(pattern);
        }

        @Override
        public String toString() {
            return pattern;
        }
    }

    class PathPrefixRule extends Rule {
        final String prefix;

        PathPrefixRule(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public void apply(IntentFilterData data) {
            data.setPathPrefix(prefix);
        }

        @Override
        public String toString() {
            return prefix;
        }
    }

    class PathRule extends Rule {
        final String path;

        PathRule(String path) {
            this.path = path;
        }

        @Override
        public void apply(IntentFilterData data) {
            data.setPath(path);
        }

        @Override
        public String toString() {
            return path;
        }
    }

    class HostRule extends Rule {
        final String host;
        final String port;

        HostRule(String host, String port) {
            this.host = host;
            this.port = port;
        }

        @Override
        public void apply(IntentFilterData data) {
            data.host = host;
            // An empty or null port leaves the existing value untouched.
            if (!TextUtils.isEmpty(port)) {
                data.port = port;
            }
        }

        @Override
        public String toString() {
            // A null port gives "host:null", so the same host with and without a port are distinct
            // rules.
            return host + ":" + port;
        }
    }
}
