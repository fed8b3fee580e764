package com.dramezo.finance.entity.output;

/**
 * 上传头像返回数据: picUrl is the new avatar's address.
 */
public class UpLoadImageOutput extends BaseOutput {

    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
