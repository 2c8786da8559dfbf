package com.baidu.android.cf.infos;

import java.io.Serializable;

/**
 * Data of a container that can sit in a parent's tab: the title its tab shows.
 */
public class NestContainerInfo implements Serializable {
    public String mTitle;
}
