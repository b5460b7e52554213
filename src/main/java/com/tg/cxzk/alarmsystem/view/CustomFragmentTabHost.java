/*
 * TabHost that gives every tab an empty placeholder view and shows the real content as a support
 * Fragment in the container passed to setup. Each tab's tag, class, arguments and fragment live in
 * a TabInfo. On every tab change, doTabChanged detaches the previous tab's fragment and attaches,
 * or first creates, the new one, while lastTab records which fragment is attached. setup must run
 * before addTab, and the caller's tab-change listener runs after the fragment switch is committed.
 */
package com.tg.cxzk.alarmsystem.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * 承载 support Fragment 的 TabHost：切换标签时 attach 新标签的 Fragment（首次用类和参数创建，
 * tag 为标签的 tag），detach 旧标签的 Fragment。
 */
public class CustomFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
	/**
	 * Tabs in the order added; lookups by tag scan this list.
	 */
	private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
	private Context context;
	private FragmentManager fragmentManager;
	private int containerId;
	private OnTabChangeListener onTabChangeListener;
	/**
	 * Tab whose fragment is currently attached; null until the first switch.
	 */
	private TabInfo lastTab;
	private int checkedTabIndex;

	private static final class TabInfo {
		final String tag;
		Class<?> clss;
		final Bundle args;
		Fragment fragment;

		TabInfo(String tag, Class<?> clss, Bundle args) {
			this.tag = tag;
			this.clss = clss;
			this.args = args;
		}
	}

	/**
	 * Tab bodies are empty views because the visible content lives in the fragment container.
	 */
	private final TabContentFactory emptyContent = new TabContentFactory() {
		@Override
		public View createTabContent(String tag) {
			return new View(getContext());
		}
	};

	public CustomFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(Context context, FragmentManager manager, int containerId) {
		setup();
		this.context = context;
		this.fragmentManager = manager;
		this.containerId = containerId;
		// Registers itself through super, so the overridden setter below can keep the caller's
		// listener separately.
		super.setOnTabChangedListener(this);
	}

	public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
		tabSpec.setContent(emptyContent);
		TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
		// 界面重建时沿用 FragmentManager 恢复的 Fragment，先 detach，切换到该标签时再 attach
		info.fragment = fragmentManager.findFragmentByTag(info.tag);
		if (info.fragment != null && !info.fragment.isDetached())
			fragmentManager.beginTransaction().detach(info.fragment).commit();
		tabs.add(info);
		addTab(tabSpec);
		// The first tab added becomes current, so this attaches its fragment. For later tabs the
		// current tag already matches lastTab and nothing happens.
		doTabChanged(getCurrentTabTag());
	}

	/** 用 fragment 替换标签 tag 的 Fragment，该标签为当前标签时立即显示 */
	public void replaceTab(String tag, Class<?> clss, Fragment fragment) {
		for (TabInfo info : tabs) {
			if (info.tag.equals(tag)) {
				// Removes the old fragment and adds the new one under the same tag. Unless this
				// tab is the attached one, the new fragment is detached in the same transaction so
				// it stays hidden until selected.
				FragmentTransaction ft = fragmentManager.beginTransaction();
				if (info.fragment != null)
					ft.remove(info.fragment);
				info.clss = clss;
				info.fragment = fragment;
				ft.add(containerId, fragment, tag);
				if (info != lastTab)
					ft.detach(fragment);
				ft.commit();
			}
		}
	}

	public void setCheckedTab(int index) {
		// Only stores the index; it does not switch the current tab and is not updated by tab
		// changes.
		checkedTabIndex = index;
	}

	public int getCheckedTabIndex() {
		return checkedTabIndex;
	}

	@Override
	public void setOnTabChangedListener(OnTabChangeListener listener) {
		onTabChangeListener = listener;
	}

	@Override
	public void onTabChanged(String tabId) {
		// The fragment transaction is committed before the caller's listener runs.
		doTabChanged(tabId);
		if (onTabChangeListener != null)
			onTabChangeListener.onTabChanged(tabId);
	}

	/** 当前标签换成 tabId 时 detach 旧 Fragment，attach（或首次创建并添加）新 Fragment */
	private void doTabChanged(String tabId) {
		TabInfo newTab = null;
		for (TabInfo info : tabs) {
			if (info.tag.equals(tabId))
				newTab = info;
		}
		// Reselecting the attached tab does nothing.
		if (newTab != lastTab) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			if (lastTab != null && lastTab.fragment != null)
				ft.detach(lastTab.fragment);
			if (newTab.fragment == null) {
				// Created lazily on first visit from the class name and arguments. It is added
				// under the tab tag, so addTab's findFragmentByTag finds it after recreation.
				newTab.fragment = Fragment.instantiate(context, newTab.clss.getName(), newTab.args);
				ft.add(containerId, newTab.fragment, newTab.tag);
			} else {
				ft.attach(newTab.fragment);
			}
			lastTab = newTab;
			ft.commit();
		}
	}
}
