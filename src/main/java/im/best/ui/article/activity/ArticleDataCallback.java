/*
 * Decodes a downloaded response as UTF-8, parses it into the activity's responseJson and, when
 * parsing gives an object, sends message 1 to the activity's handler.
 */
package im.best.ui.article.activity;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;

import im.best.common.util.http.ByteCallback;

import org.json.JSONException;

class ArticleDataCallback implements ByteCallback {
  final ArticleDetailActivity activity;
  ArticleDataCallback(ArticleDetailActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onSuccess(String url, byte[] response) throws JSONException {
    try {
      String result = new String(response, "UTF-8");
      activity.responseJson = NBSJSONObjectInstrumentation.init(result);
      if (activity.responseJson != null)
        activity.handler.sendEmptyMessage(1);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
  }
  /**
   * A failed request leaves responseJson and the screen unchanged.
   */
  @Override
  public void onFailure() {
  }
}
