package com.baidu.appsearch.imageloaderframework.loader;

import java.util.Locale;

public interface UriScheme {
    /**
     * Represents possible image Uri schemes.
     *
     */
    public static enum Scheme {
        /**
         * ofUri tests these in declaration order. UNKNOWN's prefix is "://", so it is also the
         * fallback for anything unmatched.
         */
        FILE("file"), APK("apk"), UNKNOWN("");

        private String scheme;
        private String uriPrefix;

        private Scheme(String scheme) {
            this.scheme = scheme;
            uriPrefix = scheme + "://";
        }

        /**
         * @param uri Image URI
         * @return <b>true</b> - if uri starts with predefined scheme; <b>false</b> - otherwise
         */
        private boolean belongsTo(String uri) {
            // Only the comparison is lower-cased. Locale.US keeps locale-specific case rules from
            // changing the match.
            return uri.toLowerCase(Locale.US).startsWith(uriPrefix);
        }

        /**
         * Defines scheme of incoming URI
         *
         * @param uri URI for scheme detection
         * @return Scheme of incoming URI
         */
        public static Scheme ofUri(String uri) {
            if (uri != null) {
                for (Scheme s : values()) {
                    if (s.belongsTo(uri)) {
                        return s;
                    }
                }
            }
            return UNKNOWN;
        }

        /**
         * Crops URI scheme from incoming

         * @param uri URI with scheme
         * @return URI without scheme
         * @throws IllegalArgumentException if incoming <b>uri</b> doesn't have the predefined scheme
         */
        public String crop(String uri) {
            // A null uri throws NullPointerException from belongsTo, not IllegalArgumentException.
            if (!belongsTo(uri)) {
                throw new IllegalArgumentException(
                        String.format("URI [%1$s] doesn't have expected scheme [%2$s]", uri, scheme));
            }
            return uri.substring(uriPrefix.length());
        }

        /**
         * URI to wrap incoming information
         *
         * @param path Information for wrapping URI
         */
        public String wrap(String path) {
            return uriPrefix + path;
        }
    }
}
