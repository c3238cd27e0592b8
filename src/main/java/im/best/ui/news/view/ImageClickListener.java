/*
 * Handles a click on one news thumbnail. It reports the click to the two tracking agents, then
 * posts a PhotoViewEvent on the default EventBus carrying the tapped ImageView, its index and the
 * news item's full list of image urls.
 */
package im.best.ui.news.view;

import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.greenrobot.eventbus.EventBus;

import im.best.event.PhotoViewEvent;

class ImageClickListener implements View.OnClickListener {
    final NewsView view;
    final ImageView image;
    final int position;

    ImageClickListener(NewsView news, ImageView img, int pos) {
        view = news;
        image = img;
        position = pos;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // img_urls is read at click time, so the event carries the list of whatever news item the
        // NewsView holds when the tap happens.
        EventBus.getDefault().post(new PhotoViewEvent(image, position, view.newsItem.img_urls));
        NBSEventTraceEngine.onClickEventExit();
    }
}
