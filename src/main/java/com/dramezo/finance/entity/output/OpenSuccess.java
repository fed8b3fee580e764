/*
 * Declares no fields, methods or superclass, so its instances carry no data.
 */
package com.dramezo.finance.entity.output;

public class OpenSuccess{
}
