package im.best.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import im.best.R;
import im.best.common.util.ActivityNavigator;
import im.best.model.UserSession;
import im.best.ui.common.activity.PhotoDetailViewPagerActivity;
import im.best.ui.picprocess.activity.PicProcessActivity;

/** The photo pager: a page per photo with its comments, the comment box, and the camera menu. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPagerTest extends Screens {
    private String first, second;
    private UserSession me;
    private PhotoDetailViewPagerActivity pager;

    @Before
    public void openPager() {
        Map<String, Object> alice = register("13800000001", "Alice");
        first = publishPhoto((String) alice.get("token"), "first");
        second = publishPhoto((String) alice.get("token"), "second");
        me = signIn("13800000002", "Bob");
        ActivityNavigator.openPhotoViewPager(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(first, second)), 1);
        pager = open(nextStarted());
        waitFor(() -> findText(pager.findViewById(R.id.photo_detail_view), "second") != null);
    }

    private int comments(String photoId) {
        return ((List<?>) call("/photo/commentList/1.0", me.token, "photo_id", photoId).get("comments")).size();
    }

    @Test
    public void commentGoesToTheShownPhoto() {
        ((EditText) pager.findViewById(R.id.photo_detail_item_messagebox_et)).setText("nice");
        click(pager, R.id.photo_detail_item_messagebox_bt);
        waitFor(() -> comments(second) == 1);
        assertEquals(0, comments(first));
    }

    @Test
    public void cameraMenuOpensTheCamera() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/a.jpg");
        photo.getParentFile().mkdirs();
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(pager, R.id.photo_detail_camera);
        waitFor(() -> pager.findViewById(R.id.photo_detail_menu).getVisibility() == View.VISIBLE);
        click(pager, R.id.photo_detail_menu_camera);
        assertEquals(PicProcessActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
