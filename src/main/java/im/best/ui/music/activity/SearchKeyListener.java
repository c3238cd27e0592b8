/*
 * Starts a song search when key code 66 arrives on the keyword field. Empty input only shows a
 * prompt toast, and activity.searching blocks a new request while one is in flight. The request
 * carries the session token, keyword and page, and the activity receives the reply.
 */
package im.best.ui.music.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.model.UserSession;

import java.util.HashMap;
import java.util.Map;

class SearchKeyListener implements View.OnKeyListener {
    final MusicSearchActivity activity;

    SearchKeyListener(MusicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        Log.e("song", "search back:66 keycode:" + keyCode);
        // onKey runs for both the press and the release of a key, and the searching flag keeps the
        // second call from sending a duplicate request.
        if (keyCode == 66) {
            if (AppUtils.isTextEmpty(activity.keywordInput)) {
                Toast toast = Toast.makeText(activity, "请输入关键字", Toast.LENGTH_LONG);
                VdsAgent.showToast(toast);
            } else {
                if (!activity.searching) {
                    activity.searching = true;
                    // page is reset here and pre-incremented below, so a new search always sends
                    // page "1".
                    activity.page = 0;
                    Map<String, String> map = new HashMap<>();
                    map.put("token", UserSession.getToken());
                    map.put("keyword", activity.keywordInput.getText().toString());
                    map.put("page", ++activity.page + "");
                    activity.previousKeyword = activity.currentKeyword;
                    Http.post(AppUtils.buildApiUrl("/search/song/1.0"),
                            map, activity);
                }
            }
        }
        // Returning false leaves the key event unconsumed, so the field still handles it normally.
        return false;
    }
}
