/*
 * Alice registers and publishes a photo, then Bob signs in and opens the new-user follow screen
 * directly by intent. Once Alice's row shows, the start button must open the main view and leave
 * Alice first in Bob's following list, as read from the server.
 */
package im.best.screens;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import im.best.R;
import im.best.model.UserSession;
import im.best.ui.common.activity.NewUserFollowActivity;
import im.best.ui.mainview.activity.MainViewActivity;

/** A new account follows the recommended users and goes on to the main view. */
public class NewUserFollowTest extends Screens {

    @Test
    public void followsTheStarsAndOpensTheMainView() {
        Map<String, Object> alice = register("13800000001", "Alice");
        publishPhoto((String) alice.get("token"), "sunset");
        UserSession me = signIn("13800000002", "Bob");
        NewUserFollowActivity recommend = open(new Intent(RuntimeEnvironment.getApplication(), NewUserFollowActivity.class));
        ListView list = (ListView) recommend.findViewById(R.id.new_user_common_listview);
        waitFor(() -> row(list, "Alice") != null);
        click(recommend, R.id.new_user_start);
        assertEquals(MainViewActivity.class.getName(), nextStarted().getComponent().getClassName());
        List<?> following = (List<?>) call("/person/concerned/1.0", me.token, "user_id", me.user_id).get("following");
        // Only the first entry is checked, so further recommended users may be followed as well.
        assertEquals(alice.get("id"), ((Map<?, ?>) following.get(0)).get("user_id"));
    }
}
