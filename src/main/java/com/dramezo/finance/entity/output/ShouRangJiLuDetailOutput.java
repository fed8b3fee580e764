/*
 * Declares no members of its own; everything comes from BaseOutput.
 */
package com.dramezo.finance.entity.output;

public class ShouRangJiLuDetailOutput extends BaseOutput {
}
