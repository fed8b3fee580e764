/*
 * Wraps a single EBaTong object in a BaseOutput so it travels with the inherited members.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.EBaTong;

public class FirstRechargeIdentifyCodeOutput extends BaseOutput{

    private EBaTong data;

    public EBaTong getData() {
        return data;
    }

    public void setData(EBaTong data) {
        this.data = data;
    }
}
