/*
 * Enumerates two outcomes of login: success and failure.
 */
package com.dramezo.finance.entity.Event;

public enum LoginEvent {

    LOGIN_SUCCESS,
    LOGIN_FAILED
}
