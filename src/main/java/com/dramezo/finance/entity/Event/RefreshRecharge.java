/*
 * Enumerates two outcomes of a recharge: success and failure.
 */
package com.dramezo.finance.entity.Event;

public enum RefreshRecharge {

    RECHARGE_SUCCESS,
    RECHARGE_FAILED
}
