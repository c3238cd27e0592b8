package im.best.common.util.weibo;

import java.util.List;

/**
 * Told the people a Weibo account follows.
 */
public interface WeiboFriendsCallback {
    void onFriends(List<WeiboUtil.WeiboFollow> items);
}
