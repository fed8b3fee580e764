/*
 * Adds nothing to BaseOutput; it gives registration results their own type.
 */
package com.dramezo.finance.entity.output;

public class RegisterOutput extends BaseOutput {
}
