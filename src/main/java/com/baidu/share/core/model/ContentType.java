package com.baidu.share.core.model;

/**
 * The kind of data a share carries.
 */
public enum ContentType {
    IMAGE,
    TEXT,
    URL,
    VIDEO
}
