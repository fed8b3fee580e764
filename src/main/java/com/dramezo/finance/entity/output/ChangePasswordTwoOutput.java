/*
 * Adds no members; it exposes only what BaseOutput provides, under its own type.
 */
package com.dramezo.finance.entity.output;

public class ChangePasswordTwoOutput extends BaseOutput {
}
