/*
 * On a click, requests the recommended song list with no parameters and passes the search activity
 * to Http.post as the receiver of the reply.
 */
package im.best.ui.music.activity;

import android.view.View;

import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.ui.base.widget.SafeClickListener;

class RecommendLoadClickListener extends SafeClickListener {
    final MusicSearchActivity activity;

    RecommendLoadClickListener(MusicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        Http.post(AppUtils.buildApiUrl("/recommend/song/1.0"), null, activity);
    }
}
