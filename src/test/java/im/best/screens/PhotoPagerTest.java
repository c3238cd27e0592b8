/*
 * Exercises the pager that shows one page per photo id, opened at index 1 on two photos by Alice
 * so the second one is showing. Comments are typed into the shared box and counted per photo
 * through the commentList call. The paging test opens a four-photo pager and moves a page away and
 * back, and the camera test writes a JPEG into the camera folder before using the menu.
 */
package im.best.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import im.best.R;
import im.best.common.util.ActivityNavigator;
import im.best.model.UserSession;
import im.best.ui.common.activity.PhotoDetailViewPagerActivity;
import im.best.ui.picprocess.activity.PicProcessActivity;

/** The photo pager: a page per photo with its comments, the comment box, and the camera menu. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPagerTest extends Screens {
    private String first, second, aliceToken;
    private UserSession me;
    private PhotoDetailViewPagerActivity pager;

    @Before
    public void openPager() {
        aliceToken = (String) register("13800000001", "Alice").get("token");
        first = publishPhoto(aliceToken, "first");
        second = publishPhoto(aliceToken, "second");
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
        // The first photo getting no comment shows the box sends to the page on screen.
        assertEquals(0, comments(first));
    }

    /** A comment that fails (no network) or that the server refuses leaves the box ready for the next one. */
    @Test
    public void commentAfterAFailedOrRefusedOne() {
        EditText box = pager.findViewById(R.id.photo_detail_item_messagebox_et);
        offline(() -> {
            box.setText("lost");
            click(pager, R.id.photo_detail_item_messagebox_bt);
        });
        box.setText("nice");
        click(pager, R.id.photo_detail_item_messagebox_bt);
        waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, comments(second));

        // Removing the shown photo makes the next send a refused one; after the removal toast, the
        // following send must not bring the duplicate-submit toast.
        call("/photo/remove/1.0", aliceToken, "photo_id", second);
        box.setText("too late");
        click(pager, R.id.photo_detail_item_messagebox_bt);
        waitFor(() -> ShadowToast.showedToast("照片已删除"));
        box.setText("again");
        click(pager, R.id.photo_detail_item_messagebox_bt);
        assertFalse(ShadowToast.showedToast("评论提交中 请不要重复提交"));
    }

    /** A page that the pager takes back for another photo shows that photo's first comments, after paging its own. */
    @Test
    public void reusedPageShowsItsPhotosFirstComments() {
        // The first photo gets 21 comments, one past a page, and the second gets one, so a page
        // rebound for the second must drop the first's paged rows.
        String third = publishPhoto(aliceToken, "third"), fourth = publishPhoto(aliceToken, "fourth");
        call("/photo/addComment/1.0", aliceToken, "photo_id", second, "content", "old news");
        for (int i = 0; i < 21; i++)
            call("/photo/addComment/1.0", aliceToken, "photo_id", first, "content", "c" + i);
        ActivityNavigator.openPhotoViewPager(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(first, second, third, fourth)), 0);
        pager = open(nextStarted());
        ViewPager pages = pager.findViewById(R.id.photo_detail_view);
        // The view at index 0 belongs to the first page at start; it is held while the pager moves
        // so the test can see it rebound.
        View page = pages.getChildAt(0);
        ListView list = page.findViewById(R.id.photodetail_list);
        // c19 ends the first page of 20, and c20 needs a drag up for the second.
        waitFor(() -> row(list, "c19") != null);
        waitFor(() -> {
            dragUp(page.findViewById(R.id.photodetail_refresh));
            return row(list, "c20") != null;
        });
        // Jumping to 2, then 3, then back to 1, idling the main looper after each, is what brings
        // the held view back showing the second photo.
        for (int at : new int[] {2, 3, 1}) {
            pages.setCurrentItem(at, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> findText(page, "second") != null && row(list, "old news") != null);
    }

    @Test
    public void cameraMenuOpensTheCamera() throws IOException {
        // Grants storage write and puts a red 64 by 64 JPEG at DCIM/Camera/a.jpg, written at
        // quality 90, before the menu is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/a.jpg");
        photo.getParentFile().mkdirs();
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera button shows a menu, and its camera entry must start PicProcessActivity.
        click(pager, R.id.photo_detail_camera);
        waitFor(() -> pager.findViewById(R.id.photo_detail_menu).getVisibility() == View.VISIBLE);
        click(pager, R.id.photo_detail_menu_camera);
        assertEquals(PicProcessActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
