/*
 * Adds nothing to BaseOutput; it only gives this response its own type.
 */
package com.dramezo.finance.entity.output;

public class ModifyBankOutput extends BaseOutput {
}
