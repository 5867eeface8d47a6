/*
 * Binds UserRecord items to card views and tracks which contacts have a kiss in flight. The
 * per-contact pending flags are written by the kiss runnables and read in getView to pick the card
 * background. Each favorite icon gets a fresh click listener that toggles the contact in
 * FriendStore.
 */
package net.galvenex.kissme.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galvenex.kissme.R;
import net.galvenex.kissme.core.AvatarLoader;
import net.galvenex.kissme.core.UserRecord;

public class CardAdapter extends ArrayAdapter {

	private LayoutInflater inflater;

	/**
	 * Maps contact id to Boolean. An id with no entry counts as not pending.
	 */
	private final Map pending = Collections.synchronizedMap(new HashMap());

	public CardAdapter(Context context, List objects) {
		super(context, R.layout.fragment_card, objects);

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public synchronized void setPending(String contactId, boolean status) {
		pending.put(contactId, status);
	}

	public synchronized boolean isPending(String contactId) {
		Boolean status = (Boolean) pending.get(contactId);
		// A contact that was never sent to has no entry, so the null lookup yields false.
		return (status == null) ? false : status;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates and looks up child views only when no recycled view is offered. The holder in
		// the tag lets reused views skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_card, parent, false);

			CardViewHolder holder = new CardViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.favorite = (ImageView) convertView.findViewById(R.id.favorite);
			convertView.setTag(holder);
		}

		CardViewHolder holder = (CardViewHolder) convertView.getTag();
		UserRecord contact = (UserRecord) getItem(position);

		// Set on every bind, because a recycled view may still carry another contact's background.
		if (isPending(contact.getId())) {
			convertView.setBackgroundResource(R.drawable.card_background_pressed);
		} else {
			convertView.setBackgroundResource(R.drawable.card_background_normal);
		}

		AvatarLoader.loadAvatar(getContext(), contact.getId(), holder.avatar, 72);

		holder.name.setText(contact.getDisplayName());
		holder.favorite.setColorFilter(getContext().getResources().getColor(R.color.secondary_text));
		holder.favorite.setImageResource(contact.isFavorite() ? R.drawable.ic_bookmark_yes : R.drawable.ic_bookmark_no);
		// Replaced on each bind so a recycled icon acts on the current contact, not the one it
		// last showed.
		holder.favorite.setOnClickListener(createFavoriteListener(contact, holder.favorite));
		// Keeps the icon from taking focus, so the row itself can still receive item clicks.
		holder.favorite.setFocusable(false);

		return convertView;
	}

	private View.OnClickListener createFavoriteListener(UserRecord contact, ImageView icon) {
		return new FavoriteClickListener(this, contact, icon);
	}
}
