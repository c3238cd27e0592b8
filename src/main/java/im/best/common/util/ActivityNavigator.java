package im.best.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import im.best.common.util.http.Http;
import im.best.settings.NonEmptyMap;
import im.best.ui.common.activity.FansAcitvity;
import im.best.ui.common.activity.FollowActivity;
import im.best.ui.common.activity.PhotoDetailActivity;
import im.best.ui.common.activity.PhotoDetailViewPagerActivity;
import im.best.ui.common.activity.ProfileActivity;
import im.best.ui.common.activity.SearchTagActivity;
import im.best.ui.common.activity.ZanListActivity;
import im.best.ui.article.activity.ArticleDetailActivity;
import im.best.ui.explore.activity.ExploreDetailActivity;
import im.best.ui.explore.activity.ExploreListActivity;
import im.best.ui.message.activity.CommentListActivity;
import im.best.ui.message.activity.NoticeListActivity;
import im.best.ui.message.activity.UserZanListActivity;
import im.best.ui.news.activity.NewsCommentActivity;
import im.best.ui.news.activity.NewsDetailActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Opens the app's screens. The static open methods start a screen with the extras it reads; the
 * request methods first ask the server, then open a screen or post the result on the EventBus
 * (from the HTTP thread).
 */
public class ActivityNavigator {

    static void start(Context context, Intent intent) {
        // A context that is not an activity (the application, a service) has no task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static void showToast(Context context, String msg) {
        new Handler(Looper.getMainLooper()).post(new ToastRunnable2(context, msg));
    }

    public static void openProfileByUserId(Context context, String userId) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("user_id", userId);
        start(context, intent);
    }

    public static void openPhotoDetail(Context context, String photoId) {
        Intent intent = new Intent(context, PhotoDetailActivity.class);
        intent.putExtra("photo_id", photoId);
        start(context, intent);
    }

    /**
     * Pages through photoIds, starting at position. The opener's toString labels the pager's
     * load-more requests and the longer id lists that answer them.
     */
    public static void openPhotoViewPager(Context context, ArrayList<String> photoIds, int position) {
        Intent intent = new Intent(context, PhotoDetailViewPagerActivity.class);
        intent.putStringArrayListExtra("photo_ids", photoIds);
        intent.putExtra("position", position);
        intent.putExtra("post_uuid", context.toString());
        start(context, intent);
    }

    /**
     * The users that userId follows.
     */
    public static void openFollowList(Context context, String userId) {
        Intent intent = new Intent(context, FollowActivity.class);
        intent.putExtra("user_id", userId);
        start(context, intent);
    }

    public static void openFansList(Context context) {
        start(context, new Intent(context, FansAcitvity.class));
    }

    /**
     * The users who like the photo.
     */
    public static void openZanList(Context context, String photoId) {
        Intent intent = new Intent(context, ZanListActivity.class);
        intent.putExtra("photo_id", photoId);
        start(context, intent);
    }

    public static void openCommentList(Context context) {
        start(context, new Intent(context, CommentListActivity.class));
    }

    public static void openUserZanList(Context context) {
        start(context, new Intent(context, UserZanListActivity.class));
    }

    public static void openNoticeList(Context context) {
        start(context, new Intent(context, NoticeListActivity.class));
    }

    public static void openExploreList(Context context) {
        start(context, new Intent(context, ExploreListActivity.class));
    }

    public static void openNewsDetail(Context context, String newsId) {
        openNewsDetailAt(context, newsId, -1);
    }

    /**
     * position is the row of the news list that opened it, -1 when none.
     */
    public static void openNewsDetailAt(Context context, String newsId, int position) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("news_id", newsId);
        intent.putExtra("position", position);
        start(context, intent);
    }

    /**
     * Opens the comment box for newsId, replying to replyeeId / replyeeName when they are given.
     */
    public static void openNewsComment(Context context, String newsId, String replyeeId, String replyeeName,
                                       int position) {
        Intent intent = new Intent(context, NewsCommentActivity.class);
        intent.putExtra("news_id", newsId);
        intent.putExtra("replyee_id", replyeeId);
        intent.putExtra("replyee_name", replyeeName);
        intent.putExtra("position", position);
        start(context, intent);
    }

    /**
     * type "0" searches photos by label text, "1" by tag.
     */
    public static void openSearchTag(Context context, String keyword, String type) {
        Intent intent = new Intent(context, SearchTagActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("type", type);
        start(context, intent);
    }

    public static void openUri(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Shows the server's "msg" of a refused request.
     */
    public static void showResultToast(Context context, JSONObject json) {
        String msg = json == null ? "" : json.optString("msg");
        showToast(context, msg.length() > 0 ? msg : "操作失败");
    }

    /**
     * Looks the user up by nickname (a mention) and opens the profile with the answer.
     */
    public void requestPersonDetail(Context context, String nickname) {
        NonEmptyMap params = new NonEmptyMap();
        params.put("nickname", nickname);
        Http.post(AppUtils.buildApiUrl("/person/detail/1.0"), params, new OpenScreenCallback(context, ProfileActivity.class));
    }

    /**
     * Fetches the topic and opens it (ExploreDetailActivity reads the whole answer as "data").
     */
    public void requestTopicDesc(Context context, String topicId) {
        NonEmptyMap params = new NonEmptyMap();
        params.put("topic_id", topicId);
        Http.post(AppUtils.buildApiUrl("/explore/topicDesc/1.0"), params, new OpenScreenCallback(context, ExploreDetailActivity.class));
    }

    /**
     * The article screen loads its own body.
     */
    public void requestArticleDetail(Context context, String articleId) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("article_id", articleId);
        start(context, intent);
    }

    /**
     * Asks for the photo's share link and hands it to the system's share chooser.
     */
    public void requestPhotoDetail(Context context, String photoId) {
        NonEmptyMap params = new NonEmptyMap();
        params.put("photo_id", photoId);
        Http.post(AppUtils.buildApiUrl("/photo/share/1.1"), params, new PhotoShareCallback(context));
    }

    /**
     * Opens the Instagram import page unless an import is already running.
     */
    public void requestImportStatus(Context context) {
        Http.post(AppUtils.buildApiUrl("/instagram/importStatus/1.0"), new NonEmptyMap(),
                new ImportStatusCallback(context));
    }

    /**
     * The result reaches the screen tagged tag as an EventMessage; position is its list row.
     */
    public void requestFollow(Context context, String userId, int position, String tag) {
        NonEmptyMap params = new NonEmptyMap();
        params.put("followed_id", userId);
        Http.post(AppUtils.buildApiUrl("/setting/follow/1.0"), params,
                new FollowResultCallback(context, userId, position, tag));
    }

    public void requestUnfollow(Context context, String userId, int position, String tag) {
        NonEmptyMap params = new NonEmptyMap();
        params.put("followed_id", userId);
        Http.post(AppUtils.buildApiUrl("/setting/unfollow/1.0"), params,
                new FollowResultCallback(context, userId, position, tag));
    }

    /**
     * The result reaches the screen tagged tag as a CollectEvent.
     */
    public void requestAddToPlaylist(Context context, String musicId, int position, String tag) {
        NonEmptyMap params = new NonEmptyMap();
        params.put("music_id", musicId);
        Http.post(AppUtils.buildApiUrl("/playlist/add/1.0"), params,
                new PlaylistResultCallback(context, musicId, position, tag, true));
    }

    public void requestRemovePlaylist(Context context, String musicId, int position, String tag) {
        NonEmptyMap params = new NonEmptyMap();
        params.put("music_id", musicId);
        Http.post(AppUtils.buildApiUrl("/playlist/remove/1.0"), params,
                new PlaylistResultCallback(context, musicId, position, tag, false));
    }
}
