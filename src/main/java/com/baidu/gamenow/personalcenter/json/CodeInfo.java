/*
 * Plain Serializable pair of a code string and an int status, each returned exactly as set; they
 * default to null and 0.
 */
package com.baidu.gamenow.personalcenter.json;

import java.io.Serializable;

/**
 * One code of a treasure the user joined.
 */
public class CodeInfo implements Serializable {
    private String code;
    private int status;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
