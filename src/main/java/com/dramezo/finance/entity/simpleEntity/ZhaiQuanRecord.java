/*
 * Serializable record of four public String fields, tenderId, username, addtime and account, with
 * no methods.
 */
package com.dramezo.finance.entity.simpleEntity;

import java.io.Serializable;

public class ZhaiQuanRecord implements Serializable {
    public String tenderId;
    public String username;
    public String addtime;
    public String account;

}
