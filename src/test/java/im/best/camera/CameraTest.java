/*
 * Robolectric tests drive the photo screens end to end. Each test seeds the device with pictures,
 * opens a screen, clicks through it, and then checks what followed: the next started intent, the
 * bitmap left in the music state of PlayStateHolder, dialogs, toasts, or the featured feed
 * returned by call. The nested shadow classes ShotCamera and FrameSession replace the camera
 * hardware, and device() sets up storage permission and the GL version before each test. The
 * helpers started, pickAndCrop, pickSong and send consume started intents in order, so each test
 * must ask for activities in the order the app starts them.
 */
package im.best.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.hardware.camera2.impl.CameraMetadataNative;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import im.best.AppTest;
import im.best.R;
import im.best.common.util.PlayStateHolder;
import im.best.model.UserSession;
import im.best.ui.base.widget.AnimateLabelView;
import im.best.ui.camera.activity.Camera2Activity;
import im.best.ui.camera.activity.CameraActivity;
import im.best.ui.camera.activity.DoubleExposureActivity;
import im.best.ui.common.activity.PhotoDetailViewPagerActivity;
import im.best.ui.mainview.activity.MainViewActivity;
import im.best.ui.music.activity.MusicProcessActivity;
import im.best.ui.music.activity.MusicSearchActivity;
import im.best.ui.picprocess.activity.GoodsInputSearchActivity;
import im.best.ui.picprocess.activity.PicProcessActivity;
import im.best.ui.picprocess.activity.SetGoodsActivity;

/** The camera → edit → music → publish path, and the other ways a photo enters the draft. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest extends AppTest {

    /**
     * Runs before every test, so each test starts with storage granted; cameraRefusals revokes it
     * to reach the refusal dialog.
     */
    @Before
    public void device() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a phone with OpenGL ES 2.0, as GPUImage requires
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits and the minor in the lower
        // 16: 2 << 16 = 0x20000 reads as 2.0.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    @Test
    public void albumPhotoIsEditedGivenASongAndPublished() throws IOException {
        signIn("13800000011", "ann");
        devicePhoto("a.jpg", Color.RED);
        // The main view is opened first and kept, because the last checks look for the published
        // caption in its view tree.
        MainViewActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainViewActivity.class));
        click(main, R.id.main_img_camera);
        pickAndCrop(open(started(Camera2Activity.class)));
        // Built through an ActivityController rather than open, so that pickSong can pause and
        // resume this same instance around the music screens.
        ActivityController<PicProcessActivity> edit = Robolectric.buildActivity(PicProcessActivity.class, started(PicProcessActivity.class)).setup();
        PicProcessActivity pic = edit.get();
        pickSong(pic, edit);
        // the deal page shows the song; Next → the text page; Send publishes
        waitFor(() -> "晴天午后".equals(((TextView) pic.findViewById(R.id.music_item_songname)).getText().toString()));
        send(pic, "午后的红");
        // the main view uploads the photo and the song; the feed then shows the photo
        waitFor(() -> {
            // The feed is read as a list of maps; the wait ends only with exactly one item whose
            // text is the caption and whose music_id is the string "105", not a number.
            List<?> items = (List<?>) call("/homepage/featured/1.0", UserSession.getToken()).get("items");
            return items.size() == 1 && "午后的红".equals(((Map<?, ?>) items.get(0)).get("text"))
                    && "105".equals(((Map<?, ?>) items.get(0)).get("music_id"));
        });
        // texts collects only shown TextViews, so this passes only once the caption is visible,
        // not merely present.
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("午后的红"));
    }

    @Test
    @Config(shadows = ShotCamera.class)
    public void oldCameraShotIsCroppedSquareForEditing() {
        signIn("13800000013", "cat");
        // One back-facing camera at index 0, mounted at 90°. Turning the 640×480 landscape shot by
        // 90° clockwise gives a 480×640 image with the left (red) half on top and the right (blue)
        // half at the bottom.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // the sensor's landscape shot: red left half, blue right half
        ShotCamera.jpeg = jpeg(twoColours(640, 480, Color.RED, Color.BLUE));
        // back from editing on an old phone: the camera screen with the camera fragment
        CameraActivity camera = open(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("caller", 3).putExtra("from", 1));
        // the shutter answers once the camera (opened on its own thread) shows its preview
        waitFor(() -> {
            // The click sits inside the wait, so it repeats each round until some activity has
            // started; peek leaves that intent for nextStarted to take below.
            click(camera, R.id.camera_main_bt);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Intent next = nextStarted();
        assertEquals(PicProcessActivity.class.getName(), next.getComponent().getClassName());
        // The "from" value given to the camera screen must be passed on unchanged to the edit
        // screen.
        assertEquals(1, next.getIntExtra("from", 0));
        // turned upright (red on top) and cut square
        Bitmap photo = PlayStateHolder.getMusicState().getOriginalPhoto();
        assertEquals(photo.getWidth(), photo.getHeight());
        // Samples the middle column three pixels above the bottom edge and two below the top edge:
        // blue must end up at the bottom and red at the top.
        assertTrue(Color.blue(photo.getPixel(photo.getWidth() / 2, photo.getHeight() - 3)) > 200);
        assertTrue(Color.red(photo.getPixel(photo.getWidth() / 2, 2)) > 200);
    }

    /** The old camera device: its shot, delivered on the main looper as a device does, is the JPEG the test holds. */
    @Implements(Camera.class)
    public static class ShotCamera extends ShadowCamera {
        /**
         * Static because Robolectric creates the shadow instances itself; the value persists
         * across tests until it is set again.
         */
        static byte[] jpeg;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback picture) {
            // Posting instead of calling directly makes the callbacks run after takePicture has
            // returned. The raw callback is ignored; only the shutter, when given, and the JPEG
            // callback are called.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (shutter != null)
                    shutter.onShutter();
                // The held bytes go to the picture callback with a null Camera argument.
                picture.onPictureTaken(jpeg, null);
            });
        }
    }

    @Test
    @Config(shadows = FrameSession.class)
    public void camera2ShotIsEditedAfterCapture() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the front camera: 4:3 JPEG and preview streams
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        // One JPEG size and two preview sizes, all 4:3 (1280/960 = 640/480 = 4/3).
        StreamConfiguration[] streams = {new StreamConfiguration(0x21, 1280, 960, false), // BLOB (JPEG)
                new StreamConfiguration(0x22, 1280, 960, false), new StreamConfiguration(0x22, 640, 480, false)}; // IMPLEMENTATION_DEFINED
        StreamConfigurationDuration[] none = {};
        // Both duration arrays are empty, and the trailing nulls and false fill the remaining
        // constructor parameters.
        shadowOf(front).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, new StreamConfigurationMap(streams, none, none,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, false));
        // Registers the characteristics under camera id "1" with the CameraManager shadow, so the
        // camera2 screen finds this device.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).addCamera("1", front);
        // back from editing: the camera screen with the camera2 fragment
        Camera2Activity camera = open(new Intent(RuntimeEnvironment.getApplication(), Camera2Activity.class)
                .putExtra("caller", 3).putExtra("from", 1));
        click(camera, R.id.camera2_main_flash); // before the preview runs
        // the system gives each drawn TextureView its SurfaceTexture and tells the listener
        ViewGroup previews = camera.findViewById(R.id.camera2_main_view);
        // Waits for layout, because the buffer size and the listener call below both use the
        // view's measured width and height.
        waitFor(() -> previews.getChildAt(0).getWidth() > 0);
        for (int i = 0; i < previews.getChildCount(); i++) {
            TextureView view = (TextureView) previews.getChildAt(i);
            // The argument false asks for a SurfaceTexture that is not in single-buffer mode.
            SurfaceTexture texture = new SurfaceTexture(false);
            view.setSurfaceTexture(texture);
            texture.setDefaultBufferSize(view.getWidth(), view.getHeight());
            // Only TextureViews that have a listener are told; the others get a texture silently.
            if (view.getSurfaceTextureListener() != null)
                view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, view.getWidth(), view.getHeight());
        }
        // the shutter answers once the preview runs; before that it says the camera is starting
        waitFor(() -> {
            // Reset each round so that a toast from an earlier click cannot count; the loop ends
            // on the first click that raises no toast.
            ShadowToast.reset();
            click(camera, R.id.camera2_main_bt);
            return ShadowToast.getTextOfLatestToast() == null;
        });
        Intent next = nextStarted();
        assertEquals(PicProcessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("from", 0));
        // the preview frame, cut square at 850 px
        Bitmap photo = PlayStateHolder.getMusicState().getOriginalPhoto();
        // The result is checked as exactly 850×850, whatever the 4:3 preview size was.
        assertEquals(850, photo.getWidth());
        assertEquals(850, photo.getHeight());
    }

    /** The camera2 device: each request's frame completes on the session's handler, as a device reports it. */
    @Implements(value = CameraCaptureSessionImpl.class, isInAndroidSdk = false)
    public static class FrameSession extends ShadowCameraCaptureSessionImpl {
        /**
         * Robolectric injects the real session here, so the completion callback receives the
         * session the app holds.
         */
        @RealObject
        CameraCaptureSession session;

        @Implementation
        @Override
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            // A repeating request is reduced to one capture, so the preview callback fires once
            // per call instead of looping.
            return capture(request, callback, handler);
        }

        @Implementation
        @Override
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            // The result carries empty metadata and sequence id 1, the same number capture returns
            // below; completion runs on the caller's handler after the call returns.
            handler.post(() -> callback.onCaptureCompleted(session, request, new TotalCaptureResult(new CameraMetadataNative(), 1)));
            return 1;
        }
    }

    @Test
    public void coverPhotoFromTheAlbumReturnsToTheCaller() throws IOException {
        devicePhoto("b.jpg", Color.GREEN);
        // as the profile screen opens it for the cover
        Camera2Activity camera = open(new Intent(RuntimeEnvironment.getApplication(), Camera2Activity.class).putExtra("caller", 4));
        pickAndCrop(camera);
        assertTrue(camera.isFinishing());
        // The result code echoes the caller value, 4.
        assertEquals(4, shadowOf(camera).getResultCode());
        // getNextStartedActivity returning null proves that no activity was started, the edit
        // screen included.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // getPixel(400, 400) needs the normal photo to be at least 401 pixels in each direction;
        // green above 200 shows it came from the picked green JPEG.
        assertTrue(Color.green(PlayStateHolder.getMusicState().getOriginalPhotoNormal().getPixel(400, 400)) > 200);
    }

    @Test
    public void goodsTagGoesWithThePublishedPhoto() throws IOException {
        signIn("13800000012", "bea");
        devicePhoto("c.jpg", Color.YELLOW);
        MainViewActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainViewActivity.class));
        // the album mode of the photo pages' camera menu
        PhotoDetailViewPagerActivity pages = open(new Intent(main, PhotoDetailViewPagerActivity.class)
                .putStringArrayListExtra("photo_ids", new ArrayList<String>()));
        click(pages, R.id.photo_detail_camera);
        click(pages, R.id.photo_detail_menu_album);
        SetGoodsActivity goods = open(started(SetGoodsActivity.class));
        click(goods, R.id.show_goods_main_tag);
        click(goods, R.id.show_goods_main_view);
        click(goods, R.id.show_goods_tag_brand);
        // brand, then a goods of that brand
        GoodsInputSearchActivity search = open(started(GoodsInputSearchActivity.class));
        ((EditText) search.findViewById(R.id.show_goods_search_edit)).setText("lumi");
        ListView rows = search.findViewById(R.id.main_find_list);
        // The first search lists one row, the brand; after picking it, the wait is for two rows,
        // the goods of that brand, and the first of those is picked.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        rows.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        assertEquals("Lumi 相机", ((TextView) goods.findViewById(R.id.show_goods_tag_goods)).getText().toString());
        ((EditText) goods.findViewById(R.id.show_goods_tag_price)).setText("199");
        click(goods, R.id.show_goods_tag_complete);
        click(goods, R.id.show_goods_main_next);
        send(open(started(PicProcessActivity.class)), "新相机");
        // the published photo carries the tag: brand, goods and price
        waitFor(() -> {
            List<?> items = (List<?>) call("/homepage/featured/1.0", UserSession.getToken()).get("items");
            // The tag is turned into a string with String.valueOf. Unless there is exactly one
            // item it becomes "", so the contains checks fail and the wait continues.
            String tag = items.size() == 1 ? String.valueOf(((Map<?, ?>) items.get(0)).get("tag")) : "";
            return tag.contains("\"brand\":\"Lumi\"") && tag.contains("\"goods\":\"Lumi 相机\"") && tag.contains("\"price\":\"199\"");
        });
        // and the feed row shows it as a label on the photo
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("新相机"));
        ViewGroup labels = main.findViewById(R.id.main_pic_items_tag);
        assertTrue(labels.isShown());
        // The first label child under the photo must carry the goods name in input1Text.
        assertEquals("Lumi 相机", ((AnimateLabelView) labels.getChildAt(0)).getLabelInfo().input1Text);
    }

    @Test
    public void doubleExposureBlendsTwoShots() throws IOException {
        PhotoDetailViewPagerActivity pages = open(new Intent(RuntimeEnvironment.getApplication(), PhotoDetailViewPagerActivity.class)
                .putStringArrayListExtra("photo_ids", new ArrayList<String>()));
        click(pages, R.id.photo_detail_camera);
        click(pages, R.id.photo_detail_menu_exposure);
        // Opens whatever activity was started next, without checking its type the way started
        // does.
        DoubleExposureActivity exposure = open(nextStarted());
        // each shot is the newest picture the camera saved
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The second picture's modified time is set 5000 ms later than the first, so each capture
        // finds a different newest file: 1.png first, then 2.png.
        shot(new File(dir, "1.png"), Color.RED, 0);
        click(exposure, R.id.double_exposure_capture);
        // The second shot is written only after the first has been taken up, which the first-shot
        // view becoming visible shows.
        waitFor(() -> exposure.findViewById(R.id.double_exposure_first).getVisibility() == View.VISIBLE);
        shot(new File(dir, "2.png"), Color.BLUE, 5000);
        click(exposure, R.id.double_exposure_capture);
        Intent next = nextStarted();
        assertEquals(PicProcessActivity.class.getName(), next.getComponent().getClassName());
        int pixel = PlayStateHolder.getMusicState().getOriginalPhoto().getPixel(10, 10);
        // An even mix of pure red (255) and pure blue (255) gives about 127 in each channel; the
        // 100–160 window allows for rounding and blend weights. The hex pixel is the failure
        // message.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 100 && Color.red(pixel) < 160
                && Color.blue(pixel) > 100 && Color.blue(pixel) < 160);
        // Also runs the edit screen from the intent the blend produced.
        open(next);
    }

    @Test
    public void leavingTheEditWithoutPublishing() throws IOException {
        signIn("13800000014", "dan");
        devicePhoto("e.jpg", Color.CYAN);
        pickAndCrop(open(new Intent(RuntimeEnvironment.getApplication(), Camera2Activity.class)));
        PicProcessActivity pic = open(started(PicProcessActivity.class));
        // back on the text page returns to the deal page
        click(pic, R.id.pic_process_img_deal_next);
        // A back key on the text page should return to the deal page, which the visible Next
        // button below confirms.
        pic.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> pic.findViewById(R.id.pic_process_img_deal_next).isShown());
        // the text page's back asks first; 不发了 closes the edit and nothing is published
        click(pic, R.id.pic_process_img_deal_next);
        click(pic, R.id.pic_process_img_et_back);
        // The confirmation is the most recent dialog; its confirm button must close the edit
        // screen.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("你还没有发布状态,确定不发布吗?"));
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertTrue(pic.isFinishing());
        // With nothing sent, the feed must come back empty.
        assertTrue(((List<?>) call("/homepage/featured/1.0", UserSession.getToken()).get("items")).isEmpty());
    }

    @Test
    public void cameraRefusals() throws IOException {
        // no storage permission: the dialog, and no album
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera2Activity refused = open(new Intent(RuntimeEnvironment.getApplication(), Camera2Activity.class));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("SDCard读取权限尚未开启"));
        // With storage denied, the album grid is never added to the layout, so the lookup returns
        // null.
        assertNull(refused.findViewById(R.id.photo_album_gridView));
        // a photo that does not decode: the toast
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The media store still lists the file, but its bytes are overwritten with text, so
        // decoding fails once the photo is picked.
        File bad = new File(devicePhoto("d.jpg", Color.BLACK));
        try (FileOutputStream out = new FileOutputStream(bad)) {
            out.write("not a picture".getBytes());
        }
        Camera2Activity camera = open(new Intent(RuntimeEnvironment.getApplication(), Camera2Activity.class));
        GridView grid = camera.findViewById(R.id.photo_album_gridView);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        waitFor(() -> "图片解析失败 请选择其他照片".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the next started activity of this type; others (the main view's prompt for an avatar) are passed by. */
    private static Intent started(Class<?> type) {
        // A one-element array is used because the lambda can only capture effectively final locals
        // but must hand the matching intent back.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()).getComponent().getClassName().equals(type.getName()));
        return next[0];
    }

    /** In the album: picks the first photo, waits for the crop screen to show it and crops. */
    private static void pickAndCrop(Camera2Activity camera) {
        // Every helper that calls this expects the album to list exactly one photo, the one from
        // devicePhoto.
        GridView grid = camera.findViewById(R.id.photo_album_gridView);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        // the crop screen shows the photo once it is loaded (sized to it)
        waitFor(() -> camera.findViewById(R.id.camera_cut_photo) != null
                && camera.findViewById(R.id.camera_cut_photo).getLayoutParams().width > 0);
        click(camera, R.id.camera_cut_bt);
    }

    /** On the deal page: Next, then the text, then Send. */
    private static void send(PicProcessActivity pic, String text) {
        click(pic, R.id.pic_process_img_deal_next);
        ((EditText) pic.findViewById(R.id.pic_process_img_deal_txt_edit)).setText(text);
        click(pic, R.id.pic_process_img_et_send);
        // Sending must close the edit screen; the upload is checked later in the feed.
        assertTrue(pic.isFinishing());
    }

    /**
     * On the deal page: taps the song line (the first tap only hides the tip), searches the stand-in's
     * catalogue, picks the song and takes its clip with Next, then comes back.
     */
    private static void pickSong(PicProcessActivity pic, ActivityController<PicProcessActivity> edit) {
        TextView tip = pic.findViewById(R.id.camera_first_tip);
        // When the tip is showing, the first tap only hides it, so a second tap is needed to open
        // the music search.
        if (tip.getVisibility() == View.VISIBLE)
            click(pic, R.id.pic_process_img_deal_music_name);
        click(pic, R.id.pic_process_img_deal_music_name);
        // Paused by hand because the controller-built screen is not paused when the search starts;
        // the matching resume comes at the end.
        edit.pause();
        MusicSearchActivity search = open(started(MusicSearchActivity.class));
        EditText keyword = search.findViewById(R.id.music_search_keyword);
        keyword.setText("晴天");
        // Enter on the keyword field runs the search.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView results = search.findViewById(R.id.music_result_list);
        waitFor(() -> results.getAdapter().getCount() == 1);
        results.performItemClick(null, 0, 0);
        // Every MediaPlayer source reports 60000 ms, which is 60 s, the play length the next wait
        // expects.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MusicProcessActivity music = open(started(MusicProcessActivity.class));
        waitFor(() -> PlayStateHolder.getMusicState().getMusic().getPlaySeconds() == 60); // loaded: Next now answers
        click(music, R.id.music_next);
        waitFor(music::isFinishing);
        // Resumed as if returning from the music screens, so the deal page can then be checked for
        // the song.
        edit.resume();
    }

    /** The texts of the shown TextViews under root. */
    private static List<String> texts(View root) {
        // Walks the tree depth first: a shown TextView adds its text, and a ViewGroup adds its
        // children's texts in order.
        List<String> out = new ArrayList<>();
        if (root instanceof TextView && root.isShown())
            out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    private static Bitmap twoColours(int width, int height, int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fills everything with the right colour, then paints x from 0 to width/2 with the left
        // colour; for a width of 640 that is the left 320 columns.
        canvas.drawColor(right);
        Paint paint = new Paint();
        paint.setColor(left);
        canvas.drawRect(0, 0, width / 2f, height, paint);
        return bitmap;
    }

    private static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90, so colours come back close to, but not exactly equal to, the ones
        // drawn.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** A picture file the camera saved, timeLater ms after the previous. */
    private static void shot(File file, int color, long timeLater) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A solid 400×400 PNG, because both halves get the same colour.
            twoColours(400, 400, color, color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The time is relative to now, so with 0 and 5000 the second file ends up newer than the
        // first.
        file.setLastModified(System.currentTimeMillis() + timeLater);
    }

    /** A JPEG in the DCIM camera album, listed in the media store as the camera app leaves it. */
    private static String devicePhoto(String name, int color) throws IOException {
        // The photo goes to DCIM/Camera/<name>, the folder the listed row names as its bucket.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg(twoColours(400, 300, color, color)));
        }
        // The provider ignores uri, projection, selection and order: every query returns one row
        // for this file, with its path, name and the bucket "Camera".
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] c, String s, String[] a, String o) {
                MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
                rows.addRow(new Object[]{file.getPath(), name, "Camera"});
                return rows;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues v) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        // The path is returned so a caller can overwrite the file, as cameraRefusals does.
        return file.getPath();
    }
}
