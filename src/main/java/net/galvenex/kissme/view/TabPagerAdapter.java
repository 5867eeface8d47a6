/*
 * Supplies three CriteriaFragment tabs: favorites, friends and recent. Each is built once in the
 * constructor and keyed by its ListType. It also registers a FriendStore listener that refreshes
 * every page when contact data changes.
 */
package net.galvenex.kissme.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import net.galvenex.kissme.R;
import net.galvenex.kissme.app.CriteriaFragment;
import net.galvenex.kissme.core.FriendStore;
import net.galvenex.kissme.core.ListType;

public class TabPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The insertion order of this map is the tab order. getItem, getPageTitle and indexOfCriteria
	 * all rely on it.
	 */
	LinkedHashMap pages = new LinkedHashMap();

	public TabPagerAdapter(Context context, FragmentManager fm) {
		super(fm);

		addTab(context.getString(R.string.title_favorites), ListType.Favorites);
		addTab(context.getString(R.string.title_friends), ListType.Friends);
		addTab(context.getString(R.string.title_recent), ListType.Recent);
		// The listener walks this adapter's pages map, so the map must be filled first.
		FriendStore.setListener(new CriteriaRefreshListenerImpl(this));
	}

	private void addTab(String title, ListType criteria) {
		Bundle arguments = new Bundle();
		// The fragment receives its criteria as the ListType's string form under the "criteria"
		// key.
		arguments.putString("criteria", criteria.toString());

		CriteriaFragment fragment = new CriteriaFragment();
		fragment.setTitle(title);
		fragment.setArguments(arguments);

		pages.put(criteria, fragment);
	}

	public int indexOfCriteria(ListType criteria) {
		Iterator keys = pages.keySet().iterator();
		int index = 0;

		// Yields the number of pages when the criteria is not present.
		while (keys.hasNext() && keys.next() != criteria) {
			index++;
		}

		return index;
	}

	@Override
	public Fragment getItem(int position) {
		// Copies the values in insertion order on each call, so a position maps to the same tab
		// every time.
		ArrayList pageList = new ArrayList(pages.values());
		return (Fragment) pageList.get(position);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		ArrayList pageList = new ArrayList(pages.values());
		CriteriaFragment fragment = (CriteriaFragment) pageList.get(position);
		return fragment.getTitle().toUpperCase();
	}
}
