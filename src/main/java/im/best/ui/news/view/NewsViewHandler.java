/*
 * A Handler that, on message 1, calls NewsView.bindLikers on its looper's thread so like replies
 * reach the views. Any other message only reaches the default handling.
 */
package im.best.ui.news.view;

import android.os.Handler;
import android.os.Message;

class NewsViewHandler extends Handler {
    final NewsView newsView;

    NewsViewHandler(NewsView news) {
        newsView = news;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                newsView.bindLikers();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
