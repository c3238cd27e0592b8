/*
 * Exercises the user-search and tag-search screens end to end against the server the tests call.
 * Before each test, users() registers Alice as a second account and signs in as Bob, so every
 * search finds another user's data. Each test opens a screen, polls with waitFor until the
 * asynchronous answer shows up, then acts on a row or image and checks the intent the screen
 * starts next, taken from nextStarted. One test swaps the app's HTTP client, held in a static
 * field of OkHttpManager, for one that runs calls on the calling thread, and restores it
 * afterwards.
 */
package im.best.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import com.google.common.util.concurrent.MoreExecutors;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import im.best.R;
import im.best.common.util.ActivityNavigator;
import im.best.common.util.PlayStateHolder;
import im.best.common.util.http.impl.ChangeIpInterceptor;
import im.best.common.util.http.impl.OkHttpManager;
import im.best.ui.common.activity.PhotoDetailViewPagerActivity;
import im.best.ui.common.activity.ProfileActivity;
import im.best.ui.common.activity.SearchTagActivity;
import im.best.ui.common.activity.SearchUserActivity;

/** User search and tag search. */
public class SearchTest extends Screens {
    /**
     * Alice's registration answer: "token" lets tests publish as her, and "id" has already been
     * turned into a String by register so it compares equal to the profile intent's user_id extra.
     */
    private Map<String, Object> alice;

    @Before
    public void users() {
        // Registered before Bob signs in, so Bob is the current session and Alice exists only on
        // the server.
        alice = register("13800000001", "Alice");
        signIn("13800000002", "Bob");
    }

    private SearchUserActivity searchUser(String keyword) {
        return open(new Intent(RuntimeEnvironment.getApplication(), SearchUserActivity.class).putExtra("keyword", keyword));
    }

    @Test
    public void searchUserOpensProfile() {
        SearchUserActivity search = searchUser("ali");
        ListView list = (ListView) search.findViewById(R.id.main_loadmore_listview);
        // row scrolls through every list position looking for the text, so this poll also waits
        // for the search answer to fill the adapter.
        waitFor(() -> row(list, "Alice") != null);
        // row is called again because the first result lived only inside the lambda; it returns
        // the child view now showing Alice.
        row(list, "Alice").performClick();
        Intent profile = nextStarted();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(alice.get("id"), profile.getStringExtra("user_id"));
    }

    @Test
    public void searchUserWithoutResultsSaysSo() {
        searchUser("nobody");
        // With no rows to wait on, this toast is the only visible sign of an empty result.
        waitFor(() -> "无搜索结果".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchTagShowsPhotosThatOpenThePager() {
        String photoId = publishPhoto((String) alice.get("token"), "day at the #beach");
        ActivityNavigator.openSearchTag(RuntimeEnvironment.getApplication(), "beach", "0");
        SearchTagActivity tags = open(nextStarted());
        // The grid's first image view is null until the tag's photos are loaded and bound.
        waitFor(() -> tags.findViewById(R.id.main_user_pic_item_img1) != null);
        tags.findViewById(R.id.main_user_pic_item_img1).performClick();
        Intent pager = nextStarted();
        assertEquals(PhotoDetailViewPagerActivity.class.getName(), pager.getComponent().getClassName());
        // Membership rather than position is checked, so the test doesn't depend on where the
        // photo sits in the pager's list.
        assertTrue(pager.getStringArrayListExtra("photo_ids").contains(photoId));
    }

    @Test
    public void searchTagAnsweredAtOnceStillListsItsPhotos() throws Exception {
        publishPhoto((String) alice.get("token"), "day at the #beach");
        ActivityNavigator.openSearchTag(RuntimeEnvironment.getApplication(), "beach", "0");
        // The intent is taken before the swap, so only the new activity's own requests run on the
        // direct client.
        Intent intent = nextStarted();
        // The app's client hands each answer over on the calling thread, before the request call returns.
        Field client = OkHttpManager.class.getDeclaredField("client");
        client.setAccessible(true);
        Object threaded = client.get(null);
        // A Dispatcher over newDirectExecutorService runs each enqueued call on the enqueuing
        // thread, so the callback fires before enqueue returns; the replacement client carries a
        // ChangeIpInterceptor too.
        client.set(null, new OkHttpClient.Builder().dispatcher(new Dispatcher(MoreExecutors.newDirectExecutorService()))
                .addInterceptor(new ChangeIpInterceptor()).build());
        SearchTagActivity tags;
        try {
            tags = open(intent);
        } finally {
            // Restored in finally because the field is static and shared by the whole app, so a
            // failing open must not leave later tests on the direct client.
            client.set(null, threaded);
        }
        // The grid must still fill even though the answer arrived while the activity was still
        // being created.
        waitFor(() -> tags.findViewById(R.id.main_user_pic_item_img1) != null);
    }

    @Test
    public void searchTagOfATopicOffersToPublishToIt() {
        ActivityNavigator.openSearchTag(RuntimeEnvironment.getApplication(), "我的早餐", "1");
        SearchTagActivity tags = open(nextStarted());
        // The join button only becomes visible for a tag opened as a topic ("1"), once its data
        // has loaded.
        waitFor(() -> tags.findViewById(R.id.search_tag_join).getVisibility() == View.VISIBLE);
        click(tags, R.id.search_tag_join);
        // Joining stores the topic in PlayStateHolder's music state: id "203", with the topic name
        // plus a trailing space as its text.
        assertEquals("203", PlayStateHolder.getMusicState().getTopicId());
        assertEquals("我的早餐 ", PlayStateHolder.getMusicState().getText());
    }

    @Test
    public void searchTagWithoutPhotosShowsTheEmptyView() {
        ActivityNavigator.openSearchTag(RuntimeEnvironment.getApplication(), "nothing", "0");
        SearchTagActivity tags = open(nextStarted());
        // A tag with no photos must end with the empty view visible.
        waitFor(() -> tags.findViewById(R.id.search_tag_empty).getVisibility() == View.VISIBLE);
    }
}
