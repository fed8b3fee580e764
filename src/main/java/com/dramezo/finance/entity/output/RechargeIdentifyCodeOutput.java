/*
 * Wraps one EBaTong value under data, on top of BaseOutput; it is null until set.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.EBaTong;

public class RechargeIdentifyCodeOutput extends BaseOutput {

    private EBaTong data;

    public EBaTong getData() {
        return data;
    }

    public void setData(EBaTong data) {
        this.data = data;
    }
}
