/*
 * The header shared by the reply classes that extend it. Handlers parse a reply as BaseOutput
 * first to read flag and msg, then parse the same text again as the subclass when they need its
 * data.
 */
package com.dramezo.finance.entity.output;

/**
 * 所有接口返回数据的公共部分: flag (true = 成功), msg (提示信息), code (各接口自己的状态码,
 * "8888" = 需要升级, 同时带 lastVersion 与 updateNoteAndroid).
 */
public class BaseOutput {

    private boolean flag;
    private String msg;
    private String code;
    private String lastVersion;//最新版本号
    private String updateNoteAndroid;//版本更新内容

    /**
     * This is named getFlag rather than isFlag, and callers such as the activities read it by this
     * name.
     */
    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public String getUpdateNoteAndroid() {
        return updateNoteAndroid;
    }

    public void setUpdateNoteAndroid(String updateNoteAndroid) {
        this.updateNoteAndroid = updateNoteAndroid;
    }
}
