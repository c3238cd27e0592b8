/*
 * Forwards ViewPager page selections to the activity's pagerAdapter and logs each selected index.
 * Scroll progress and scroll state changes are ignored.
 */
package im.best.ui.common.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final PhotoDetailViewPagerActivity activity;

	PageChangeListener(PhotoDetailViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		NBSEventTraceEngine.onPageSelectedEnter(position, this);
		Log.d("onPageSelected: ", position + "");
		// Called with the newly selected index, for example 2 after the user moves from page 1 to
		// page 2.
		activity.pagerAdapter.onPageSelected(position);
		NBSEventTraceEngine.onPageSelectedExit();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
