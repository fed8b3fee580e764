/*
 * Three int point counts on BaseOutput: residual, total and used. Nothing links them, so with
 * total 100 and used 30, residual holds whatever was set, not 70.
 */
package com.dramezo.finance.entity.output;

public class MyPointOutput extends BaseOutput{

    private int residual;

    private int total;

    private int used;

    public int getResidual() {
        return residual;
    }

    public int getTotal() {
        return total;
    }

    public int getUsed() {
        return used;
    }

    public void setResidual(int residual) {
        this.residual = residual;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUsed(int used) {
        this.used = used;
    }
}
