// Stand-in for the AnyThink ad SDK: the ad source a load may be pinned to (the stand-in has one source).
package com.anythink.core.api;

public class AdSourceConfig {
}
