/*
 * Receives the user's Weibo friends, saves them on the fragment and posts their uids to the
 * recommend endpoint, with the fragment as the response handler. The fragment later merges
 * weiboFriends into the invite list, so each call replaces any earlier list.
 */
package im.best.ui.invite.fragment;

import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.common.util.weibo.WeiboUtil.WeiboFollow;
import im.best.settings.NonEmptyMap;

import java.util.ArrayList;
import java.util.List;

class WeiboRecommendCallback implements im.best.common.util.weibo.WeiboFriendsCallback {
    final InviteWeiboFragment fragment;

    WeiboRecommendCallback(InviteWeiboFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFriends(List<WeiboFollow> items) {

        // weiboFriends and uids start anew on each call. Each uid is followed by a comma, e.g.
        // "12,34,".
        fragment.weiboFriends = new ArrayList<>();
        fragment.uids = "";
        // An empty friend list leaves uids empty, and the post is still made.
        for (WeiboFollow item : items) {
            fragment.uids = fragment.uids + item.uid + ",";
            fragment.weiboFriends.add(item);
        }

        NonEmptyMap params = new NonEmptyMap();
        //拼接weibo好友uid
        params.putNonEmpty("ids", fragment.uids);
        Http.post(AppUtils.buildApiUrl("/recommend/weibo/1.0"), params, fragment);

    }
}
