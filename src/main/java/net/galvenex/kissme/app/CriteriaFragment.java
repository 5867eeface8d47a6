/*
 * A list tab filled from FriendStore for the ListType named in its arguments. The adapter is built
 * when the view appears, refresh later swaps in a fresh list through ReplaceItemsRunnable, and a
 * tap hands the card to a KissSender on its own thread.
 */
package net.galvenex.kissme.app;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import net.galvenex.kissme.core.FriendStore;
import net.galvenex.kissme.core.ListType;
import net.galvenex.kissme.view.CardAdapter;

/**
 * One tab: the cards of the contacts that FriendStore lists for the "criteria" argument.
 */
public class CriteriaFragment extends ListFragment {

	/**
	 * Null until onViewCreated; tests read its pending state directly.
	 */
	CardAdapter adapter;

	private String title;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	private ListType criteria() {
		// Requires a "criteria" argument spelling a ListType constant exactly; otherwise valueOf
		// throws.
		return ListType.valueOf(getArguments().getString("criteria"));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		adapter = new CardAdapter(getActivity(), FriendStore.getList(getActivity(), criteria()));
		setListAdapter(adapter);
	}

	@Override
	public void onListItemClick(ListView list, View card, int position, long id) {
		// KissSender sleeps, so it gets a thread of its own.
		new Thread(new KissSender(this, card, position)).start();
	}

	/**
	 * Reloads the list; the adapter is changed on the UI thread. Does nothing while there is no
	 * view.
	 */
	public void refresh() {
		View view = getView();
		if (view != null) {
			// The list is read on the calling thread, which may be a worker; only the ready list
			// is handed to the UI thread.
			List items = FriendStore.getList(view.getContext(), criteria());
			view.post(new ReplaceItemsRunnable(this, items));
		}
	}
}
