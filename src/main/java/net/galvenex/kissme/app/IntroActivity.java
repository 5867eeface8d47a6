package net.galvenex.kissme.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import net.galvenex.kissme.R;
import net.galvenex.kissme.view.TabPagerAdapter;

/**
 * The launcher: the Favorites, Friends and Recent tabs.
 */
public class IntroActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		TabPagerAdapter tabs = new TabPagerAdapter(this, getSupportFragmentManager());
		pager.setAdapter(tabs);

		new SignInThread(getApplicationContext()).start();
	}
}
