/*
 * Holds a title and an optional drawable for one action entry. Constructors either resolve
 * resource ids through the Context's resources or take ready values.
 */
package com.dramezo.finance.entity.Event;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionItem {

	public ActionItem(Context context, int titleId, int drawableId) {
		mTitle = context.getResources().getText(titleId);
		mDrawable = context.getResources().getDrawable(drawableId);
	}
	
	/**
	 * Leaves mDrawable null, and the Context argument is not read.
	 */
	public ActionItem (Context contex, CharSequence title) {
		this.mTitle = title;
	}
	
	public ActionItem(Context context,CharSequence title, int drawableId) {
		this.mTitle = title;
		this.mDrawable = context.getResources().getDrawable(drawableId);
	}
	
	public ActionItem(CharSequence title) {
		this.mTitle = title;
	}
	
	public ActionItem(Drawable drawable, CharSequence title) {
		this.mDrawable = drawable;
		this.mTitle = title;
	}
	
	/**
	 * Both fields are public and mutable, so they can be replaced after construction.
	 */
	public CharSequence	mTitle;
	public Drawable	mDrawable;
}
