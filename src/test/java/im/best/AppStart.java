/*
 * Start-up smoke test: it launches StartActivity with a launcher intent, follows each activity the
 * app starts by itself, saves a PNG of every screen and checks that the second screen is
 * LoginActivity.
 */
package im.best;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import im.best.ui.login.activity.StartActivity;

/**
 * The start: launches StartActivity as a launcher would (Robolectric creates BestApplication from
 * the manifest first), follows the screens that the app opens by itself and writes a picture of
 * each to target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void launch() throws IOException {
        List<String> shown = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // At most five screens. The loop ends early when no activity starts within the ten-second
        // wait in nextStarted, which fails with the AssertionError caught below.
        for (int i = 0; activity != null && i < 5; i++) {
            shown.add(picture(activity, i));
            Intent next;
            try {
                next = nextStarted();
            } catch (AssertionError none) {
                break;
            }
            activity = open(next);
        }
        System.out.println("screens: " + shown);
        // Index 1 is the first screen the app opened by itself; the check reads its class name
        // from the file name that picture wrote.
        assertTrue("the splash hands on to login", shown.size() > 1 && shown.get(1).contains("LoginActivity"));
    }

    private static String picture(Activity activity, int index) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A window not yet laid out measures 0, and createBitmap rejects a zero size, so each side
        // is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Names such as 1-LoginActivity.png keep the screen order and hold the class name the
        // assertion looks for.
        File file = new File(dir, index + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
