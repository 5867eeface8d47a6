package net.galvenex.kissme.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;

import net.galvenex.kissme.R;
import net.galvenex.kissme.core.UserRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app here: launches IntroActivity and prints each tab's title and the names on its
 * cards. README gives the command; surefire's default patterns leave this class out of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		ViewPager pager = (ViewPager) Robolectric.buildActivity(IntroActivity.class).setup().get().findViewById(R.id.pager);
		PagerAdapter tabs = pager.getAdapter();
		for (int position = 0; position < tabs.getCount(); position++) {
			pager.setCurrentItem(position);
			shadowOf(Looper.getMainLooper()).idle();
			ListAdapter cards = ((CriteriaFragment) tabs.instantiateItem(pager, position)).getListAdapter();
			System.out.println(tabs.getPageTitle(position));
			for (int i = 0; i < cards.getCount(); i++) {
				System.out.println("  " + ((UserRecord) cards.getItem(i)).getDisplayName());
			}
		}
	}
}
