/*
 * Serializable holder with the same three fields as the ad-info bean: an int id and two strings,
 * read and written through accessors that do no checks.
 */
package com.dramezo.finance.entity.simpleEntity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * removing a member changes it.
 */
public class Advertisement implements Serializable {

	private int id;
	private String picTarget;
	private String url;

	public int getId() {
		return id;
	}

	public String getPicTarget() {
		return picTarget;
	}

	public String getUrl() {
		return url;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPicTarget(String picTarget) {
		this.picTarget = picTarget;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
