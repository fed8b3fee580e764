/*
 * Carries account validation flags and a few extra values as Strings with plain getters and
 * setters. The flag fields hold text codes rather than booleans, so callers compare strings, and
 * nothing here limits them to the documented values.
 */
package com.dramezo.finance.entity.output;

public class ValidationOutput extends BaseOutput {
	/**
	 * Fixed serialization version id; the static getter below only returns this constant and does
	 * not depend on any instance.
	 */
	private static final long serialVersionUID = 1L;
	private String extend;// 补充字段
	private String isMobile;// 是否设置手机：1：已设置，0：未设置
	private String isRealname;// 是否填写实名信息：1：已填写，0:未填写
	private String newArticles;// 新闻条数
	private String point;// 特殊供应商标识

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getExtend() {
		return extend;
	}

	public String getIsMobile() {
		return isMobile;
	}

	public String getIsRealname() {
		return isRealname;
	}

	public String getNewArticles() {
		return newArticles;
	}

	public String getPoint() {
		return point;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	public void setIsMobile(String isMobile) {
		this.isMobile = isMobile;
	}

	public void setIsRealname(String isRealname) {
		this.isRealname = isRealname;
	}

	public void setNewArticles(String newArticles) {
		this.newArticles = newArticles;
	}

	public void setPoint(String point) {
		this.point = point;
	}

}
