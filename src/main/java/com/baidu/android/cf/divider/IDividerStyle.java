/*
 * Divider style: an object to draw and an integer type key.
 */
package com.baidu.android.cf.divider;

import android.support.annotation.Keep;

@Keep
public interface IDividerStyle {

    Object getDrawable();

    int getType();
}
