/*
 * ViewPager listener for PlayListActivity's album pager that plays the song on the page where
 * scrolling comes to rest, unless skipNextPageChange is set, in which case that one rest is
 * skipped and the flag is consumed.
 */
package im.best.ui.playlist.activity;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final PlayListActivity activity;

    PageChangeListener(PlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The current item is read on every state change but used only when the pager is idle.
        int position = activity.viewHolder.playlistAlbumLogo.getCurrentItem();
        // 当滑动状态为静止
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // The flag suppresses exactly one idle event, and lastPosition is updated either way;
            // e.g. with the flag set and the pager resting on page 3, nothing plays, the flag
            // clears and lastPosition becomes 3.
            if (activity.skipNextPageChange) {
                activity.skipNextPageChange = false;
            } else {
                activity.locateAndPlay(activity.musicList.get(position).music_id, true);
            }
            activity.lastPosition = position;
        }
    }
}
