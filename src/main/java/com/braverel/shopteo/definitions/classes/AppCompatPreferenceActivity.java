/*
 * Lets a PreferenceActivity use the support toolbar and action bar by forwarding lifecycle events,
 * content views, menu inflation, title changes and configuration changes to one AppCompatDelegate.
 * Every override reaches the delegate through getDelegate, which creates the delegate on first
 * use, so no override depends on another having run first.
 */
package com.braverel.shopteo.definitions.classes;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AppCompatPreferenceActivity extends PreferenceActivity
{
	private AppCompatDelegate delegate;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Both delegate calls run before super.onCreate; keep that order when adding steps here.
		getDelegate().installViewFactory();
		getDelegate().onCreate(savedInstanceState);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Unlike onCreate, the delegate's post-create call comes after the platform's own.
		getDelegate().onPostCreate(savedInstanceState);
	}

	public ActionBar getSupportActionBar()
	{
		return getDelegate().getSupportActionBar();
	}

	public void setSupportActionBar(Toolbar toolbar)
	{
		getDelegate().setSupportActionBar(toolbar);
	}

	@Override
	public MenuInflater getMenuInflater()
	{
		return getDelegate().getMenuInflater();
	}

	@Override
	public void setContentView(int layoutResID)
	{
		// All content-view variants go to the delegate instead of calling super, so the delegate
		// owns the view hierarchy of this activity.
		getDelegate().setContentView(layoutResID);
	}

	@Override
	public void setContentView(View view)
	{
		getDelegate().setContentView(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params)
	{
		getDelegate().setContentView(view, params);
	}

	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params)
	{
		getDelegate().addContentView(view, params);
	}

	@Override
	protected void onPostResume()
	{
		super.onPostResume();
		getDelegate().onPostResume();
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color)
	{
		super.onTitleChanged(title, color);
		getDelegate().setTitle(title);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		getDelegate().onConfigurationChanged(newConfig);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		getDelegate().onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		getDelegate().onDestroy();
	}

	@Override
	public void invalidateOptionsMenu()
	{
		// Menu invalidation goes only to the delegate; super is not called.
		getDelegate().invalidateOptionsMenu();
	}

	private AppCompatDelegate getDelegate()
	{
		// Created on the first call with this activity and a null callback, then cached in
		// delegate for every later override.
		if(delegate == null)
		{
			delegate = AppCompatDelegate.create(this, null);
		}
		return delegate;
	}
}
