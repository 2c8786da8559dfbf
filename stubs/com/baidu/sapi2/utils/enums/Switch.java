// Stand-in for the Baidu passport (sapi2) SDK: on/off option.
package com.baidu.sapi2.utils.enums;

public enum Switch {
    ON,
    OFF
}
