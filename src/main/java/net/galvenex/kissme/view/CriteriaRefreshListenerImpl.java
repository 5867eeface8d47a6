package net.galvenex.kissme.view;

import java.util.Iterator;

import net.galvenex.kissme.app.CriteriaFragment;
import net.galvenex.kissme.core.ListType;
import net.galvenex.kissme.core.UpdateCallback;

/**
 * A listener to refresh all contact listings when the contact information
 * changes.
 */
class CriteriaRefreshListenerImpl implements UpdateCallback {

	final TabPagerAdapter pager;

	CriteriaRefreshListenerImpl(TabPagerAdapter pager) {
		this.pager = pager;
	}

	@Override
	public void onUpdated() {
		Iterator pageKeys = pager.pages.keySet().iterator();

		// Inform all fragments to refresh.
		while (pageKeys.hasNext()) {
			// Every tab is refreshed, whichever one is showing, in the pager's tab order.
			ListType criteria = (ListType) pageKeys.next();
			((CriteriaFragment) pager.pages.get(criteria)).refresh();
		}
	}
}
