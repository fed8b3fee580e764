/*
 * Holds one experience entry as eight Strings on top of BaseOutput, including its amount, rate,
 * period, id and status. The accessors pass values through unchanged.
 */
package com.dramezo.finance.entity.output;

public class MyExperiencetwoOutput extends BaseOutput {
    /**
     * Amount, rate, period and validDay are text, so any arithmetic needs a parse first, and an
     * unset field is null rather than 0.
     */
    private String experienceAmount;
    private String experienceApr;
	private String experiencePeriod;
	private String id;
	private String invalidTimeStr;
	/**
	 * Here status is a String, so it must be compared with equals against text, not with ==
	 * against an int as the int status fields are.
	 */
	private String status;
    private String usableTimeStr;
    private String validDay;

	public String getExperienceAmount() {
		return experienceAmount;
	}

	public String getExperienceApr() {
		return experienceApr;
	}

	public String getExperiencePeriod() {
		return experiencePeriod;
	}

	public String getId() {
		return id;
	}

	public String getInvalidTimeStr() {
		return invalidTimeStr;
	}

	public String getStatus() {
		return status;
	}

	public String getUsableTimeStr() {
		return usableTimeStr;
	}

	public String getValidDay() {
		return validDay;
	}

	public void setExperienceAmount(String experienceAmount) {
		this.experienceAmount = experienceAmount;
	}

	public void setExperienceApr(String experienceApr) {
		this.experienceApr = experienceApr;
	}

	public void setExperiencePeriod(String experiencePeriod) {
		this.experiencePeriod = experiencePeriod;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInvalidTimeStr(String invalidTimeStr) {
		this.invalidTimeStr = invalidTimeStr;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUsableTimeStr(String usableTimeStr) {
		this.usableTimeStr = usableTimeStr;
	}

	public void setValidDay(String validDay) {
		this.validDay = validDay;
	}

}
