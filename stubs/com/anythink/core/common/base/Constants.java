// Stand-in for the AnyThink ad SDK: names of tracked events.
package com.anythink.core.common.base;

public final class Constants {
    private Constants() {
    }

    public static final class TrackEvent {
        public static final String SHOW = "show";
        public static final String CLICK = "click";
        public static final String CLOSE = "close";
        public static final String SUCCESS = "success";

        private TrackEvent() {
        }
    }
}
