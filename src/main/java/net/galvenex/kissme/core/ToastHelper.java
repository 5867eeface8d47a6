/*
 * Shows short toasts from any thread by posting them to a view's message queue, after formatting
 * string resources with optional arguments.
 */
package net.galvenex.kissme.core;

import android.content.Context;
import android.view.View;

public class ToastHelper {

	public static void showToast(View v, int resId, Object... args) {
		showToast(v, v.getContext().getString(resId, args));
	}

	public static void showToast(View v, int resId) {
		showToast(v, v.getContext().getString(resId));
	}

	public static void showToast(View v, String message) {
		final Context context = v.getContext();
		v.post(new ToastRunnable(context, message));
	}
	
}
