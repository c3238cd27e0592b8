/*
 * Called when Weibo authorization succeeds. It marks authCompleted on the activity and posts the
 * account's access token to the bind Weibo API, and WeiboBindResponseCallback handles the reply.
 */
package im.best.ui.set.activity;

import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.common.util.weibo.WeiboAuthCallback;
import im.best.model.WeiboAccount;
import im.best.settings.NonEmptyMap;

class WeiboBindAuthCallback implements WeiboAuthCallback {
    final WeiboBindClickListener   helper;

    WeiboBindAuthCallback(WeiboBindClickListener h) {
        helper = h;
    }

    @Override
    public void onSuccess(final WeiboAccount account) {
        helper.activity.authCompleted = true;
        NonEmptyMap params = new NonEmptyMap();
        params.putNonEmpty("access_token", account.getWeiboAccessToken());
        Http.post(AppUtils.buildApiUrl("/setting/bindWeibo/1.0"), params, new WeiboBindResponseCallback(this));
    }
}
