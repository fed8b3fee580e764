/*
 * Enumerates two outcomes of authentication: success and failure.
 */
package com.dramezo.finance.entity.Event;

public enum AuthenticationEvent {

    AUTHENTICATION_SUCCESS,
    AUTHENTICATION_FAILED
}
