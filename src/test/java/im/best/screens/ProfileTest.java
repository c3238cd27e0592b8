/*
 * Exercises Alice's profile as Bob sees it, with both users set up fresh before each test.
 * openProfile navigates by Alice's id and waits for her nickname. Checks read the screen or the
 * server: the photo count, grid rows from the list adapter, fstate for the follow state, and
 * otherOps for the blacklist.
 */
package im.best.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import im.best.R;
import im.best.common.util.ActivityNavigator;
import im.best.model.UserSession;
import im.best.ui.common.activity.PhotoDetailViewPagerActivity;
import im.best.ui.common.activity.ProfileActivity;

/** Another user's profile: header, photo grid and its paging, follow, blacklist, and a photo opening the pager. */
public class ProfileTest extends Screens {
    private Map<String, Object> alice;
    private String aliceId, aliceToken;
    private UserSession me;

    @Before
    public void users() {
        alice = register("13800000001", "Alice");
        aliceId = (String) alice.get("id");
        aliceToken = (String) alice.get("token");
        me = signIn("13800000002", "Bob");
    }

    private ProfileActivity openProfile() {
        ActivityNavigator.openProfileByUserId(RuntimeEnvironment.getApplication(), aliceId);
        ProfileActivity profile = open(nextStarted());
        // The null check keeps the wait going while the nickname view cannot yet be found.
        waitFor(() -> profile.findViewById(R.id.main_user_nickname) != null
                && "Alice".equals(text(profile, R.id.main_user_nickname)));
        return profile;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int fstate() {
        return ((Number) call("/person/detail/1.0", me.token, "user_id", aliceId).get("fstate")).intValue();
    }

    /**
     * Counts rows on the adapter wrapped by the list's header adapter, so header views are left
     * out; the cast needs that wrapper to be present.
     */
    private static int gridRows(ProfileActivity profile) {
        ListView list = (ListView) profile.findViewById(R.id.main_user_pulltozoomlistview);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void showsNicknameAndPhotos() {
        publishPhoto(aliceToken, "one");
        publishPhoto(aliceToken, "two");
        ProfileActivity profile = openProfile();
        // main_user_img shows the photo count, and two photos fit in one grid row.
        assertEquals("2", text(profile, R.id.main_user_img));
        assertEquals(1, gridRows(profile));
    }

    @Test
    public void pagesPhotos() {
        for (int i = 0; i < 21; i++)
            publishPhoto(aliceToken, "p" + i);
        ProfileActivity profile = openProfile();
        // Ten rows before paging and 11 after fit 20 photos per page in rows of 2, with the 21st
        // alone in the last row.
        assertEquals(10, gridRows(profile));
        ListView list = (ListView) profile.findViewById(R.id.main_user_pulltozoomlistview);
        // The drag repeats inside the wait until the next page adds its row.
        waitFor(() -> {
            dragUp(list);
            return gridRows(profile) == 11;
        });
    }

    @Test
    public void followAndUnfollow() {
        ProfileActivity profile = openProfile();
        click(profile, R.id.main_user_control);
        waitFor(() -> "已关注".equals(text(profile, R.id.main_user_head_item_relationshiptxt)));
        // fstate is 2 after following and 0 after unfollowing, matching the button text each time.
        assertEquals(2, fstate());
        click(profile, R.id.main_user_control);
        waitFor(() -> "关注".equals(text(profile, R.id.main_user_head_item_relationshiptxt)));
        assertEquals(0, fstate());
    }

    @Test
    public void blacklistViaPopup() {
        ProfileActivity profile = openProfile();
        click(profile, R.id.main_user_set);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView control = (TextView) popup.getContentView().findViewById(R.id.dialog_control);
        assertEquals("加入黑名单", control.getText().toString());
        control.performClick();
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // cancelBlacklist heading the offered operations shows Alice is now on Bob's blacklist.
        assertEquals("cancelBlacklist", ((List<?>) call("/person/otherOps/1.0", me.token, "user_id", aliceId).get("ops")).get(0));
    }

    @Test
    public void avatarOpensTheLargeViewer() {
        ProfileActivity profile = openProfile();
        android.support.v4.view.ViewPager viewer = (android.support.v4.view.ViewPager) profile.findViewById(R.id.detail_view);
        click(profile, R.id.main_user_head);
        // The avatar click shows the viewer with a single page, the avatar.
        assertEquals(android.view.View.VISIBLE, viewer.getVisibility());
        assertEquals(1, viewer.getAdapter().getCount());
    }

    @Test
    public void gridPhotoOpensPager() {
        String photoId = publishPhoto(aliceToken, "sunset");
        ProfileActivity profile = openProfile();
        waitFor(() -> profile.findViewById(R.id.main_user_pic_item_img1) != null);
        profile.findViewById(R.id.main_user_pic_item_img1).performClick();
        Intent pager = nextStarted();
        assertEquals(PhotoDetailViewPagerActivity.class.getName(), pager.getComponent().getClassName());
        // The published photo must sit in photo_ids at the index given by position; with position
        // absent, the default -1 would make get throw.
        assertEquals(photoId, pager.getStringArrayListExtra("photo_ids").get(pager.getIntExtra("position", -1)));
    }
}
