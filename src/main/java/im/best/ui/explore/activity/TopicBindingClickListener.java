/*
 * Butter Knife listener for the topic list's title bar. DebouncingOnClickListener filters rapid
 * repeat clicks before doClick forwards to the activity's onClick.
 */
package im.best.ui.explore.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TopicBindingClickListener extends DebouncingOnClickListener {
	final ExploreListActivity$$ViewBinder binder;
	final ExploreListActivity activity;

	TopicBindingClickListener(ExploreListActivity$$ViewBinder binder,
			ExploreListActivity activity) {
		this.binder = binder;
		this.activity = activity;
	}

	@Override
	public void doClick(View v) {
		activity.onClick();
	}
}
