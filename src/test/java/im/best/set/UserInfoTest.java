/*
 * Edits the profile screen reached from settings and checks the outcome on the server. Wheel
 * pickers in the gender and location dialogs are turned by spin, a synthetic drag, and the avatar
 * and cover come from shoot, which opens the camera screen, feeds it a solid-colour bitmap and
 * delivers its result back. A successful save must update the server's detail record and the
 * session, and the avatar must then download from its image URL. The second test checks refused
 * saves: empty nickname or avatar, no network, and a nickname the server rejects.
 */
package im.best.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.aigestudio.wheelpicker.view.WheelCurvedPicker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import im.best.AppTest;
import im.best.R;
import im.best.common.util.AppUtils;
import im.best.model.LocationInfo;
import im.best.model.UserSession;
import im.best.ui.camera.activity.Camera2Activity;
import im.best.ui.set.activity.SetActivity;
import im.best.ui.set.activity.UserInfoActivity;

/** Editing the profile: nickname, gender, location, avatar and cover. */
public class UserInfoTest extends AppTest {

    private UserInfoActivity openProfile() {
        signIn("13800000002", "阿二");
        SetActivity set = open(new Intent(RuntimeEnvironment.getApplication(), SetActivity.class));
        click(set, R.id.user_set_rl);
        return open(nextStarted());
    }

    /** Drags the wheel up by the given rows, as a finger would. */
    private static void spin(WheelCurvedPicker wheel, int rows) {
        // One row is taken as twice 18sp in pixels; at a scale of 1 that is 36 px, so spinning one
        // row drags from y 400 to y 364.
        float row = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, wheel.getResources().getDisplayMetrics());
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        // Only down and up are sent, 100 ms apart; the wheel works from the distance between them.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400 - rows * row, 0));
    }

    /** Taps the view that opens the camera, and hands back a shot as the camera's capture does. */
    private static void shoot(UserInfoActivity info, int viewId, int color) {
        click(info, viewId);
        Intent cameraIntent = nextStarted();
        Camera2Activity camera = open(cameraIntent);
        Bitmap shot = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        shot.eraseColor(color);
        // After taking the bitmap the camera screen finishes itself, which the next line checks.
        camera.takePreviewBitmap(1, shot);
        assertTrue(camera.isFinishing());
        // The result is delivered by hand with null data; the later assertions show the pictures
        // still reach the save.
        shadowOf(info).receiveResult(cameraIntent, shadowOf(camera).getResultCode(), null);
    }

    @Test
    public void editProfileWithAvatarAndCover() throws java.io.IOException {
        UserInfoActivity info = openProfile();
        ((EditText) info.findViewById(R.id.user_set_infor_name)).setText("阿二改");

        click(info, R.id.user_set_infor_gender);
        Dialog gender = ShadowDialog.getLatestDialog();
        // One row on from the first entry selects 女, which the server stores as gender 2.
        spin(gender.findViewById(R.id.gender_wheelpicker), 1);
        gender.cancel();
        waitFor(() -> "女".equals(((TextView) info.findViewById(R.id.user_set_infor_gender)).getText().toString()));

        click(info, R.id.user_set_infor_location);
        Dialog location = ShadowDialog.getLatestDialog();
        spin(location.findViewById(R.id.province_wheelpicker), 1);
        waitFor(() -> true); // the city wheel takes the new province's cities
        spin(location.findViewById(R.id.city_wheelpicker), 1);
        location.cancel();
        // The second entry of the app's city list; one row on each wheel picks its province and
        // its second city, stored on the server as province 1 and city 1.
        LocationInfo second = AppUtils.loadCityList(info).get(1);
        waitFor(() -> (second.province + " " + second.city[1]).equals(
                ((TextView) info.findViewById(R.id.user_set_infor_location)).getText().toString()));

        shoot(info, R.id.user_set_infor_head, Color.RED);
        shoot(info, R.id.user_set_infor_cover, Color.BLUE);
        click(info, R.id.user_set_infor_save);
        waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful save finishes the screen.
        assertTrue(info.isFinishing());

        UserSession me = UserSession.current();
        Map<String, Object> detail = call("/person/detail/1.0", me.token);
        assertEquals("阿二改", detail.get("nickname"));
        assertEquals(2, ((Number) detail.get("gender")).intValue());
        assertEquals(1, ((Number) detail.get("province")).intValue());
        assertEquals(1, ((Number) detail.get("city")).intValue());
        // The avatar and cover keys the save put in the session must match what the server stored.
        assertEquals(me.avatar, detail.get("avatar"));
        assertEquals(me.cover, detail.get("cover"));
        // the CDN serves the uploaded avatar
        okhttp3.Response avatar = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(AppUtils.buildImageUrl(AppUtils.ImageType.AVATAR, me.avatar)).build()).execute();
        assertEquals(200, avatar.code());
        assertTrue(avatar.body().bytes().length > 0);
    }

    @Test
    public void refusedProfileSaves() {
        // This signIn only creates the account holding 老二; openProfile then signs in as 阿二.
        signIn("13800000022", "老二"); // another user has this nickname
        UserInfoActivity info = openProfile();
        EditText name = info.findViewById(R.id.user_set_infor_name);
        // no avatar yet
        click(info, R.id.user_set_infor_save);
        // With no avatar the save is refused on the spot, so the toast is checked without waiting.
        assertEquals("昵称和头像不能为空", ShadowToast.getTextOfLatestToast());

        shoot(info, R.id.user_set_infor_head, Color.GREEN);
        name.setText("");
        click(info, R.id.user_set_infor_save);
        assertEquals("昵称和头像不能为空", ShadowToast.getTextOfLatestToast());

        // no network: the save ends with a message and the screen is free again
        name.setText("阿二改");
        // offline runs the click without network; the failure toast is there once it returns, and
        // no dialog is left showing.
        offline(() -> click(info, R.id.user_set_infor_save));
        assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        name.setText("老二");
        click(info, R.id.user_set_infor_save);
        // The server refuses a nickname another user has; the screen stays open and the server
        // keeps 阿二.
        waitFor(() -> "更新失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(info.isFinishing());
        assertEquals("阿二", call("/person/detail/1.0", UserSession.getToken()).get("nickname"));
    }
}
