/*
 * Publishes a photo by Alice whose caption mentions Carl and a tag, signs in Bob and opens the
 * photo, waiting until the caption has rendered. Each test then taps one link by its visible text
 * and checks the intent that the tap starts. In the long-caption case the shortened caption is
 * clicked open into a popup, and the link is tapped there.
 */
package im.best.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import im.best.R;
import im.best.common.util.ActivityNavigator;
import im.best.ui.common.activity.PhotoDetailActivity;
import im.best.ui.common.activity.ProfileActivity;
import im.best.ui.common.activity.SearchTagActivity;

/** The links in a caption: @name opens that user's profile, #tag opens the tag search. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptionLinksTest extends Screens {
    private Map<String, Object> carl;
    private TextView caption;

    @Before
    public void openPhoto() {
        Map<String, Object> alice = register("13800000001", "Alice");
        carl = register("13800000003", "Carl");
        String photoId = publishPhoto((String) alice.get("token"), "with @Carl at the #beach");
        signIn("13800000002", "Bob");
        ActivityNavigator.openPhotoDetail(RuntimeEnvironment.getApplication(), photoId);
        PhotoDetailActivity detail = open(nextStarted());
        // Waiting for the tag text keeps the caption lookup below from reading the view before its
        // text is set.
        waitFor(() -> findText(detail.getWindow().getDecorView(), "#beach") != null);
        caption = (TextView) detail.findViewById(R.id.main_pic_items_content);
    }

    private void tap(String link) {
        tap(caption, link);
    }

    /**
     * Fires onClick for every ClickableSpan whose covered text equals link exactly, so no match
     * clicks nothing and two spans with the same text would both fire; the cast requires the
     * view's text to be a Spanned.
     */
    private static void tap(TextView view, String link) {
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class))
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(link))
                span.onClick(view);
    }

    @Test
    public void mentionOpensProfile() throws Exception {
        tap("@Carl");
        Intent profile = nextStarted();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile intent carries its user as a JSON string in the data extra, so the id has to
        // be parsed out of it.
        assertEquals(carl.get("id"), new JSONObject(profile.getStringExtra("data")).getString("user_id"));
    }

    @Test
    public void longCaptionShowsItsWholeTextWithWorkingLinks() {
        // Sixty repeats of a 28-character phrase give 1680 characters before the mention, enough
        // for the screen to cut the caption.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 60; i++)
            text.append("a long walk along the shore ");
        Map<String, Object> dora = register("13800000004", "Dora");
        String photoId = publishPhoto((String) dora.get("token"), text + "with @Carl");
        ActivityNavigator.openPhotoDetail(RuntimeEnvironment.getApplication(), photoId);
        PhotoDetailActivity detail = open(nextStarted());
        TextView cut = (TextView) detail.findViewById(R.id.main_pic_items_content);
        // The cut caption ends with an ellipsis and a down arrow; the whole text in the popup must
        // still end with the mention and keep its link live.
        waitFor(() -> cut.getText().toString().endsWith("...▼"));
        cut.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView whole = (TextView) popup.getContentView().findViewById(R.id.content);
        assertTrue(whole.getText().toString().endsWith("with @Carl"));
        tap(whole, "@Carl");
        Intent profile = nextStarted();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
    }

    @Test
    public void tagOpensTagSearch() {
        tap("#beach");
        Intent search = nextStarted();
        assertEquals(SearchTagActivity.class.getName(), search.getComponent().getClassName());
        // The tag search receives the tag with its leading # in the keyword extra.
        assertEquals("#beach", search.getStringExtra("keyword"));
    }
}
