/*
 * Declares nothing of its own; all its content is inherited from BaseOutput.
 */
package com.dramezo.finance.entity.output;

public class WithdrawDepositOutput extends BaseOutput {
}
