/*
 * Pairs a phone number with an image code. The constructor requires both, and the package-private
 * fields can also be changed later through setters.
 */
package com.dramezo.finance.entity.output;

public class RegisterBean {
    String phone;
    String imgCode;

    public RegisterBean(String phone, String imgCode) {
        this.phone = phone;
        this.imgCode = imgCode;
    }

    public String getImgCode() {
        return imgCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setImgCode(String imgCode) {
        this.imgCode = imgCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
