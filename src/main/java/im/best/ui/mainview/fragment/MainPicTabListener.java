/*
 * Reacts to the radio group that switches the picture list between two pages: page 0 is shown for
 * the featured tab and page 1 for the concern tab. Each switch first records the tab key in the
 * fragment. It then stops music through MediaPlayService and any current video, and stores tags
 * built from the current music and video paths on the page being left. Last, it calls
 * restoreTagFromPage and flips which content view is visible.
 */
package im.best.ui.mainview.fragment;

import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import im.best.R;
import im.best.service.MediaPlayService;
import im.best.ui.base.widget.PageView;
import im.best.ui.base.widget.RefreshLayout;
import im.best.ui.mainview.controller.PhotoItemView;

class MainPicTabListener implements RadioGroup.OnCheckedChangeListener {
    final MainPicListFragment fragment;

    MainPicTabListener(MainPicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        switch(checkedId) {
            case R.id.main_pic_title_care:
                this.fragment.currentTab = "concern";
                MediaPlayService.stopMusic();
                if (PhotoItemView.currentVideo != null) {
                    PhotoItemView.currentVideo.stopPlayback();
                }

                // The concern page is loaded on first selection, while its PageView has no adapter
                // yet; later selections refresh it instead.
                if (((PageView)this.fragment.pages.get(1)).getAdapter() == null) {
                    this.fragment.loadConcern();
                } else {
                    this.fragment.refreshCurrentPage();
                }

                // Tags are built before playback state is restored and visibility changes, so they
                // capture what was playing on the featured page now being hidden.
                this.fragment.pageTags = this.fragment.buildTags(RefreshLayout.currentMusicPath, RefreshLayout.currentVideoPath);
                ((PageView)this.fragment.pages.get(0)).getView().setTag(this.fragment.pageTags);
                this.fragment.restoreTagFromPage();
                ((PageView)this.fragment.pages.get(0)).getContentView().setVisibility(8);
                ((PageView)this.fragment.pages.get(1)).getContentView().setVisibility(0);
                break;
            // The featured page is neither loaded nor refreshed here; only tags, playback and
            // visibility change.
            case R.id.main_pic_title_eveday:
                this.fragment.currentTab = "featured";
                MediaPlayService.stopMusic();
                if (PhotoItemView.currentVideo != null) {
                    PhotoItemView.currentVideo.stopPlayback();
                }

                this.fragment.pageTags = this.fragment.buildTags(RefreshLayout.currentMusicPath, RefreshLayout.currentVideoPath);
                ((PageView)this.fragment.pages.get(1)).getView().setTag(this.fragment.pageTags);
                this.fragment.restoreTagFromPage();
                ((PageView)this.fragment.pages.get(0)).getContentView().setVisibility(0);
                ((PageView)this.fragment.pages.get(1)).getContentView().setVisibility(8);
        }

    }
}
