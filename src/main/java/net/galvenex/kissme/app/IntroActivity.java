/*
 * Builds the three-tab pager, keeps a CheckInListener registered with SettingsStore for the
 * activity's lifetime, and starts SignInThread. Settings stored while the activity lives, such as
 * a new registration id, therefore reach the listener. A launch from a notification also clears
 * notifications and opens the Recent tab.
 */
package net.galvenex.kissme.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import net.galvenex.kissme.R;
import net.galvenex.kissme.core.ListType;
import net.galvenex.kissme.core.SettingsListener;
import net.galvenex.kissme.core.SettingsStore;
import net.galvenex.kissme.gcm.GcmBroadcastReceiver;
import net.galvenex.kissme.view.TabPagerAdapter;

/**
 * The launcher: the Favorites, Friends and Recent tabs.
 */
public class IntroActivity extends FragmentActivity {

	private final SettingsListener checkIn = new CheckInListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		TabPagerAdapter tabs = new TabPagerAdapter(this, getSupportFragmentManager());
		pager.setAdapter(tabs);
		// Registered before SignInThread starts, so a registration id stored during sign-in still
		// triggers a check-in.
		SettingsStore.addListener(checkIn);

		// Opened from a kiss notification: clear them all and show who sent them.
		if (getIntent().getBooleanExtra("key_from_notification", false)) {
			GcmBroadcastReceiver.clearAll(this);
			// Recent's position is asked of the adapter rather than hard-coded.
			pager.setCurrentItem(tabs.indexOfCriteria(ListType.Recent));
		}

		// The thread gets the application context, not the activity, since it may outlive this
		// activity.
		new SignInThread(getApplicationContext()).start();
	}

	@Override
	protected void onDestroy() {
		// Undoes the addListener in onCreate, so a destroyed activity's listener stops receiving
		// changes.
		SettingsStore.removeListener(checkIn);
		super.onDestroy();
	}
}
