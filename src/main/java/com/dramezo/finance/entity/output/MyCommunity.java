/*
 * Adds a result string and serUrl to BaseOutput, each with a plain getter and setter; both read
 * null until set.
 */
package com.dramezo.finance.entity.output;

public class MyCommunity extends BaseOutput {
	private String result;

	private String serUrl;

	public String getSerUrl() {
		return serUrl;
	}

	public void setSerUrl(String serUrl) {
		this.serUrl = serUrl;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
