/*
 * Connects PlayListActivity's title texts, back button, tab area and song list to their layout
 * ids, and lets go of them again. bind finds each required view in source and casts it to the type
 * of the field it fills. The quoted field name labels any failure the finder reports.
 */
package im.best.ui.playlist.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.best.R;

public class PlayListActivity$$ViewBinder<T extends PlayListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs from ButterKnife.bind(this) in onCreate, so all five fields are set before init
     * attaches the back button's listener.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A layout without this id makes findRequiredView fail, so every id here must exist in the
        // playlist_detail layout.
        view = finder.findRequiredView(source, R.id.playlistdetail_title_name, "field 'playlistdetailTitleName'");
        target.playlistdetailTitleName = finder.castView(view, R.id.playlistdetail_title_name, "field 'playlistdetailTitleName'");
        view = finder.findRequiredView(source, R.id.playlistdetail_title_player, "field 'playlistdetailTitlePlayer'");
        target.playlistdetailTitlePlayer = finder.castView(view, R.id.playlistdetail_title_player, "field 'playlistdetailTitlePlayer'");
        view = finder.findRequiredView(source, R.id.playlistdetail_back, "field 'playlistdetailBack'");
        target.playlistdetailBack = finder.castView(view, R.id.playlistdetail_back, "field 'playlistdetailBack'");
        view = finder.findRequiredView(source, R.id.photo_detail_tab, "field 'photoDetailTab'");
        target.photoDetailTab = finder.castView(view, R.id.photo_detail_tab, "field 'photoDetailTab'");
        view = finder.findRequiredView(source, R.id.playlistdetail_list, "field 'playlistdetailList'");
        target.playlistdetailList = finder.castView(view, R.id.playlistdetail_list, "field 'playlistdetailList'");
    }

    /**
     * Nulls the same five fields that bind set and leaves the activity's other state untouched.
     */
    @Override public void unbind(T target) {
        target.playlistdetailTitleName = null;
        target.playlistdetailTitlePlayer = null;
        target.playlistdetailBack = null;
        target.photoDetailTab = null;
        target.playlistdetailList = null;
    }
}
