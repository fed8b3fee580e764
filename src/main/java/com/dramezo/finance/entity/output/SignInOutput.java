/*
 * Wraps one SignInBean in the public field award, which is reached through getSingInBean and
 * setSingInBean.
 */
package com.dramezo.finance.entity.output;

public class SignInOutput extends BaseOutput {
    public SignInBean award;

    public SignInBean getSingInBean() {
        return this.award;
    }

    public void setSingInBean(SignInBean award) {
        this.award = award;
    }
}
