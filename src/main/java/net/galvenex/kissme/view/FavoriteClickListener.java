/*
 * Toggles a contact's favorite state in FriendStore when its bookmark icon is tapped. It then sets
 * the icon from the contact's state.
 */
package net.galvenex.kissme.view;

import android.view.View;
import android.widget.ImageView;

import net.galvenex.kissme.R;
import net.galvenex.kissme.core.FriendStore;
import net.galvenex.kissme.core.UserRecord;

class FavoriteClickListener implements View.OnClickListener {
	final CardAdapter adapter;

	final UserRecord contact;

	final ImageView icon;

	FavoriteClickListener(CardAdapter adapter, UserRecord contact, ImageView icon) {
		this.adapter = adapter;
		this.contact = contact;
		this.icon = icon;
	}

	@Override
	public void onClick(View view) {
		// The icon update below reads isFavorite again after the store call, rather than inverting
		// the earlier value.
		if (contact.isFavorite()) {
			FriendStore.unmarkFavorite(adapter.getContext(), contact.getId(), contact.getDisplayName());
		} else {
			FriendStore.markFavorite(adapter.getContext(), contact.getId(), contact.getDisplayName());
		}

		// Change the icon.
		icon.setImageResource(contact.isFavorite() ? R.drawable.ic_bookmark_yes : R.drawable.ic_bookmark_no);
	}
}
