/*
 * Holds one card's child views, kept in the card view's tag.
 */
package net.galvenex.kissme.view;

import android.widget.ImageView;
import android.widget.TextView;

class CardViewHolder {
	ImageView avatar;

	TextView name;

	ImageView favorite;
}
