/*
 * Updates the search screen from posted messages. Recommendation tags are rebuilt from scratch
 * each time, and search results are put into the adapter. loadingView and recommendLayout are
 * toggled so that only one of the two areas shows.
 */
package im.best.ui.music.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import im.best.R;
import im.best.model.MusicListItem;
import im.best.ui.base.widget.MusicRecommendView;

/**
 * Message 0 rebuilds the recommendation tags from recommendList. Message 1 shows search results,
 * or falls back to recommendations when there are none. Message 2, a failed request, stops the
 * loading indicator.
 */
class SearchResultHandler extends Handler {
    final MusicSearchActivity activity;

    SearchResultHandler(MusicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Any previous tag container is removed before a new one is made, so repeated
                // message 0 does not stack containers; recommendLayout is then looked up again by
                // id.
                if (activity.recommendView != null) {

                    activity.recommendLayout.removeView(activity.recommendView);
                    activity.recommendLayout = null;
                    activity.recommendLayout = (LinearLayout) activity.findViewById(R.id.music_search_recommend_layout);
                }
                activity.recommendView = new MusicRecommendView(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                activity.recommendLayout.addView(activity.recommendView, params);
                for (MusicListItem m : activity.recommendList) {
                    TextView tv = new TextView(activity);
                    tv.setBackgroundResource(R.drawable.recommend_music_item_bg);
                    // Songs whose names are longer than 60 characters, for example 61, are
                    // skipped; the TextView already made for them is dropped without being added.
                    if (m.getSongName().length() > 60) {
                        continue;
                    }
                    tv.setText(m.getSongName());
                    // The MusicListItem is stored as the view tag, which RecommendClickListener reads back
                    // on click.
                    tv.setTag(m);
                    tv.setTextColor(Color.WHITE);
                    tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    activity.recommendView.addView(tv);
                    // Each tag gets its own listener bound to this handler, which reaches the
                    // activity through its activity field.
                    tv.setOnClickListener(new RecommendClickListener(this));
                }
                break;
            case 1:
                // setLoading(false) stops the indicator in both branches, while loadingView's
                // visibility follows whether any results arrived.
                activity.loadingView.setLoading(false);
                if (activity.searchResults.size() == 0) {
                    Toast toast = Toast.makeText(activity, "无相关音乐", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                    activity.loadingView.setVisibility(View.INVISIBLE);
                    activity.recommendLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.loadingView.setVisibility(View.VISIBLE);
                    activity.recommendLayout.setVisibility(View.INVISIBLE);
                    // The adapter is given the same list object that searchResults holds.
                    activity.resultAdapter.setSongs(activity.searchResults);
                }
                break;
            case 2:
                activity.loadingView.setLoading(false);
                break;
        }
        super.handleMessage(msg);
    }
}
