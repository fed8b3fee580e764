/*
 * Empty class with no state, so an instance conveys nothing beyond its type.
 */
package com.dramezo.finance.entity.Event;

public class MainChangeTabEvent {
}
