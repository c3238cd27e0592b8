/*
 * Handles taps on the news share popup. It closes the popup; for the three share buttons it
 * records which one was pressed on the owning NewsView and posts the news item's id to the share
 * API, with that NewsView as the HTTP callback. The analytics enter and exit calls wrap the whole
 * handler.
 */
package im.best.ui.news.view;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;

import java.util.HashMap;
import java.util.Map;

class ShareDialogClickListener implements View.OnClickListener {

    final NewsView newsView;

    ShareDialogClickListener(NewsView newsView) {
        this.newsView = newsView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The popup is dismissed on every click, including ids that match no case.
        newsView.sharePopupWindow.dismiss();
        Map<String, String> params = new HashMap<>();
        // newsItem must already be set on newsView when the popup is clicked, because its news_id
        // is read here for every click.
        params.put("news_id", newsView.newsItem.news_id);
        switch (v.getId()) {
            case R.id.dialog_weibo:
                // shareTarget is written before the request starts, so it already holds the
                // pressed button id by the time newsView receives the response.
                newsView.shareTarget = R.id.dialog_weibo;
                Http.post(AppUtils.buildApiUrl("/news/share/1.0"), params, newsView);
                break;
            case R.id.dialog_weixin:
                newsView.shareTarget = R.id.dialog_weixin;
                Http.post(AppUtils.buildApiUrl("/news/share/1.0"), params, newsView);
                break;
            case R.id.dialog_moment:
                newsView.shareTarget = R.id.dialog_moment;
                Http.post(AppUtils.buildApiUrl("/news/share/1.0"), params, newsView);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
