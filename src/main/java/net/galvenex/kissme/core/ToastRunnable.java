/*
 * Runnable that shows one short toast with the context and message captured at construction;
 * ToastHelper posts it to a view.
 */
package net.galvenex.kissme.core;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
	final Context context;
	final String message;

	ToastRunnable(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
