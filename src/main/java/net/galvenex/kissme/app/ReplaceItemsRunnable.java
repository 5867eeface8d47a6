/*
 * Replaces the adapter's contents with a new list, casting each element to UserRecord.
 */
package net.galvenex.kissme.app;

import java.util.List;

import net.galvenex.kissme.core.UserRecord;

class ReplaceItemsRunnable implements Runnable {

	final CriteriaFragment fragment;

	final List items;

	ReplaceItemsRunnable(CriteriaFragment fragment, List items) {
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public void run() {
		// Without this, clear and every add would each refresh the list. The final
		// notifyDataSetChanged refreshes once and also turns auto-notify back on.
		fragment.adapter.setNotifyOnChange(false);
		fragment.adapter.clear();
		for (Object item : items) {
			fragment.adapter.add((UserRecord) item);
		}
		fragment.adapter.notifyDataSetChanged();
	}
}
