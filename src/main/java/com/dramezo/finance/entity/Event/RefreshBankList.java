/*
 * Enumerates two outcomes, success and failure, both named for a recharge.
 */
package com.dramezo.finance.entity.Event;

public enum RefreshBankList {

    RECHARGE_SUCCESS,
    RECHARGE_FAILED
}
