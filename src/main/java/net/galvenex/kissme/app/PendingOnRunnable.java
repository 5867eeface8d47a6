/*
 * Sets one contact's pending flag and refreshes the list, so getView redraws that card with the
 * pressed background.
 */
package net.galvenex.kissme.app;

class PendingOnRunnable implements Runnable {

	final KissSender sender;

	final String id;

	PendingOnRunnable(KissSender sender, String id) {
		this.sender = sender;
		this.id = id;
	}

	@Override
	public void run() {
		// Mark it as "pending".
		sender.fragment.adapter.setPending(id, true);
		sender.fragment.adapter.notifyDataSetChanged();
	}
}
