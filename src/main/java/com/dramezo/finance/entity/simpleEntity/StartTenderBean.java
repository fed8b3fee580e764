/*
 * Extends BasicTenderInfoOutput with two boolean flags and a tender type String, so one object
 * carries the inherited data plus these values.
 */
package com.dramezo.finance.entity.simpleEntity;

import com.dramezo.finance.entity.output.BasicTenderInfoOutput;

import java.io.Serializable;

/**
 * 开始投标传递的信息
 */
public class StartTenderBean extends BasicTenderInfoOutput implements Serializable {
    private boolean isNew;
    private String tenderType;

    private boolean isOrPwd;

    public String getTenderType() {
        return tenderType;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isOrPwd() {
        return isOrPwd;
    }

    /**
     * The setter and getter names drop the field's is prefix, so bean tools see properties named
     * new and orPwd.
     */
    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setOrPwd(boolean orPwd) {
        isOrPwd = orPwd;
    }

    public void setTenderType(String tenderType) {
        this.tenderType = tenderType;
    }
}
