/*
 * Clears one contact's pending flag and refreshes the list, so getView redraws that card with the
 * normal background.
 */
package net.galvenex.kissme.app;

class PendingOffRunnable implements Runnable {

	final KissSender sender;

	final String id;

	PendingOffRunnable(KissSender sender, String id) {
		this.sender = sender;
		this.id = id;
	}

	@Override
	public void run() {
		// Mark it as no longer "pending".
		sender.fragment.adapter.setPending(id, false);
		sender.fragment.adapter.notifyDataSetChanged();
	}
}
