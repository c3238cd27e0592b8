/*
 * When Weibo authorization succeeds, saves the account on the fragment and posts its access token
 * to the bindWeibo endpoint. The fragment is passed as the response handler, so it deals with the
 * reply.
 */
package im.best.ui.invite.fragment;

import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.model.WeiboAccount;
import im.best.settings.NonEmptyMap;

class WeiboAuthCallback implements im.best.common.util.weibo.WeiboAuthCallback {
    final InviteWeiboFragment fragment;

    WeiboAuthCallback(InviteWeiboFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(WeiboAccount account) {
        fragment.weiboAccount = account;
        NonEmptyMap params = new NonEmptyMap();
        params.putNonEmpty("access_token", account.getWeiboAccessToken());
        Http.post(AppUtils.buildApiUrl("/setting/bindWeibo/1.0"), params, fragment);

    }
}
