/*
 * Carries a single imgCode string, null until set, on top of BaseOutput.
 */
package com.dramezo.finance.entity.output;

public class ImageCodeYanZhengOutput extends BaseOutput {

    private  String imgCode;

    public String getImgCode() {
        return imgCode;
    }

    public void setImgCode(String imgCode) {
        this.imgCode = imgCode;
    }
}
