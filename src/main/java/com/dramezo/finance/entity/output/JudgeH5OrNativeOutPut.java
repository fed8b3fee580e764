/*
 * Carries an isOpen value and an openUrl, both strings, on top of BaseOutput.
 */
package com.dramezo.finance.entity.output;

public class JudgeH5OrNativeOutPut extends BaseOutput{

    /**
     * Held as a String, so callers compare its text rather than test a boolean; it is null when
     * unset, as openUrl is.
     */
    private String isOpen;
    private String openUrl;

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }
}
