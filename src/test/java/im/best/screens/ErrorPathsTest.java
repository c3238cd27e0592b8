/*
 * Drives the shared screens into refusals and confirms each outcome, partly through direct server
 * calls. A comment sent after the owner removes the photo must bring the removed-photo toast and
 * leave the comment list empty. A profile opened for an id that no test user has must finish by
 * itself, and on one's own profile the control button must start the invite screen while the
 * following list stays empty.
 */
package im.best.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import im.best.R;
import im.best.common.util.ActivityNavigator;
import im.best.model.UserSession;
import im.best.ui.common.activity.PhotoDetailActivity;
import im.best.ui.common.activity.ProfileActivity;
import im.best.ui.invite.activity.InviteActivity;

/** Refusals on the shared screens: a comment on a removed photo, and no follow button on your own profile. */
public class ErrorPathsTest extends Screens {

    @Test
    public void commentOnARemovedPhotoIsRefused() {
        Map<String, Object> alice = register("13800000001", "Alice");
        String photoId = publishPhoto((String) alice.get("token"), "sunset");
        UserSession me = signIn("13800000002", "Bob");
        ActivityNavigator.openPhotoDetail(RuntimeEnvironment.getApplication(), photoId);
        PhotoDetailActivity detail = open(nextStarted());
        waitFor(() -> findText(detail.getWindow().getDecorView(), "sunset") != null);
        // The removal comes after the detail screen has loaded the photo, so the screen still
        // offers its comment box and the send goes out for a photo that is gone.
        call("/photo/remove/1.0", (String) alice.get("token"), "photo_id", photoId);
        ((EditText) detail.findViewById(R.id.photo_detail_item_messagebox_et)).setText("too late");
        click(detail, R.id.photo_detail_item_messagebox_bt);
        waitFor(() -> ShadowToast.showedToast("照片已删除"));
        assertTrue(((List<?>) call("/photo/commentList/1.0", me.token, "photo_id", photoId).get("comments")).isEmpty());
    }

    @Test
    public void profileOfAnUnknownUserCloses() {
        signIn("13800000002", "Bob");
        // No user registered in this test has this id, so the profile has nothing to show.
        ActivityNavigator.openProfileByUserId(RuntimeEnvironment.getApplication(), "999999");
        ProfileActivity profile = open(nextStarted());
        waitFor(profile::isFinishing);
    }

    @Test
    public void ownProfileOffersInviteInsteadOfFollow() {
        UserSession me = signIn("13800000002", "Bob");
        ActivityNavigator.openProfileByUserId(RuntimeEnvironment.getApplication(), me.user_id);
        ProfileActivity profile = open(nextStarted());
        waitFor(() -> "Bob".equals(((TextView) profile.findViewById(R.id.main_user_nickname)).getText().toString()));
        click(profile, R.id.main_user_control);
        assertEquals(InviteActivity.class.getName(), nextStarted().getComponent().getClassName());
        // An empty following list shows the control click on one's own profile started the invite
        // screen without following anyone.
        assertTrue(((List<?>) call("/person/concerned/1.0", me.token, "user_id", me.user_id).get("following")).isEmpty());
    }
}
