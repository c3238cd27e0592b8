/*
 * Exercises Bob's followers and following screens with Alice as the other user, both set up fresh
 * before each test. Follows are made by direct server calls, the lists are opened through
 * ActivityNavigator, and the results are read back from the server's fstate for Alice or from the
 * profile intent that a row tap starts.
 */
package im.best.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import im.best.R;
import im.best.common.util.ActivityNavigator;
import im.best.model.UserSession;
import im.best.ui.common.activity.FansAcitvity;
import im.best.ui.common.activity.FollowActivity;
import im.best.ui.common.activity.ProfileActivity;

/** The followers and following lists. */
public class FollowListsTest extends Screens {
    private Map<String, Object> alice;
    private UserSession me;

    @Before
    public void users() {
        alice = register("13800000001", "Alice");
        me = signIn("13800000002", "Bob");
    }

    /**
     * Reads Bob's relation to the given user from the person detail call; the followers test waits
     * for 3 after Bob follows back a user who already follows him.
     */
    private int fstate(String userId) {
        return ((Number) call("/person/detail/1.0", me.token, "user_id", userId).get("fstate")).intValue();
    }

    @Test
    public void followersListFollowsBack() {
        call("/setting/follow/1.0", (String) alice.get("token"), "followed_id", me.user_id);
        ActivityNavigator.openFansList(RuntimeEnvironment.getApplication());
        FansAcitvity fans = open(nextStarted());
        ListView list = (ListView) fans.findViewById(R.id.followdetail_list);
        waitFor(() -> row(list, "Alice") != null);
        row(list, "Alice").findViewById(R.id.common_userlist_item_relationship).performClick();
        waitFor(() -> fstate((String) alice.get("id")) == 3);
    }

    @Test
    public void followingListOpensProfile() {
        call("/setting/follow/1.0", me.token, "followed_id", (String) alice.get("id"));
        ActivityNavigator.openFollowList(RuntimeEnvironment.getApplication(), me.user_id);
        FollowActivity following = open(nextStarted());
        ListView list = (ListView) following.findViewById(R.id.followdetail_list);
        waitFor(() -> row(list, "Alice") != null);
        // a next page that fails (no network) is no end of the list
        offline(() -> dragUp(following.findViewById(R.id.followdetail_refresh)));
        // With no such toast, the failed page was not taken for the end of the list, and the Alice
        // row is still there for the tap below.
        assertFalse(ShadowToast.showedToast("没有更多咯~"));
        row(list, "Alice").performClick();
        Intent profile = nextStarted();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(alice.get("id"), profile.getStringExtra("user_id"));
    }
}
