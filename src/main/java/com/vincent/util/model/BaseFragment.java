/*
 * Base for fragments that build their view through hooks called in a fixed order: inflate
 * getLayoutId, then findViews, setupAdapter and setupListeners. initData is called from a(Bundle).
 * q and r report page start and page end to MobclickAgent under the subclass's simple name.
 */
package com.vincent.util.model;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.vincent.util.LogUtil;
import com.ypy.eventbus.c;

public abstract class BaseFragment extends Fragment {
	
	/**
	 * While true, onCreateView calls c.a().a(this) and f() calls c.a().b(this). Set it through
	 * setEventBusEnabled before the view is created so that both calls stay paired.
	 */
	private boolean eventBusEnabled = true;

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) 
	{
		log("onCreateView");
		if (eventBusEnabled)
			c.a().a(this);
		
		View v = inflater.inflate(getLayoutId(), container, false);
		// findViews runs first because setupAdapter and setupListeners use the views it looks up.
		findViews(v);
		setupAdapter();
		setupListeners();
		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		log("onCreate");
		initData();
	}

	protected abstract int getLayoutId();
	
	protected abstract void findViews(View v);
	
	protected void setEventBusEnabled(boolean eventBusEnabled) {
		this.eventBusEnabled = eventBusEnabled;
	}
	
	protected abstract void setupAdapter();

	protected abstract void setupListeners();
	
	protected abstract void initData();
	
	public void log(String msg) {
		LogUtil.print(getClass().getSimpleName(),msg);
	}
	
	@Override
	public void f() {
		log("onDestroyView");
		if (eventBusEnabled)
			c.a().b(this);
		super.f();
	}
	
	@Override
	public void q() {
		super.q();
		MobclickAgent.onPageStart(getClass().getSimpleName()); 
	}

	@Override
	public void r() {
		log("onPause");
		super.r();
		MobclickAgent.onPageEnd(getClass().getSimpleName()); 
	}
}
