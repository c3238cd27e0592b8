/*
 * Covers topics: the topic list, a topic's detail page, the join button that starts the camera,
 * and loading a further page of photos with a pull-up gesture. Tests sign in as Bob, open screens
 * through ActivityNavigator and take each started intent from nextStarted before opening it.
 */
package im.best.screens;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import im.best.R;
import im.best.common.util.ActivityNavigator;
import im.best.common.util.PlayStateHolder;
import im.best.ui.camera.activity.Camera2Activity;
import im.best.ui.explore.activity.ExploreDetailActivity;
import im.best.ui.explore.activity.ExploreListActivity;

/** Topics: the list, a topic's detail, and joining it with the camera. */
public class TopicTest extends Screens {

    @Test
    public void topicListOpensDetailAndJoinStartsTheCamera() {
        signIn("13800000002", "Bob");
        ActivityNavigator.openExploreList(RuntimeEnvironment.getApplication());
        ExploreListActivity topics = open(nextStarted());
        ListView list = (ListView) topics.findViewById(R.id.explore_topic_list);
        // row scrolls the list until the topic name appears, so the poll also waits for the list
        // request to finish.
        waitFor(() -> row(list, "我的早餐") != null);
        row(list, "我的早餐").performClick();
        Intent detailIntent = nextStarted();
        assertEquals(ExploreDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        ExploreDetailActivity detail = open(detailIntent);
        // findText walks the whole window and only counts shown views, so this waits until the
        // topic's description is on screen.
        waitFor(() -> findText(detail.getWindow().getDecorView(), "拍下你今天的早餐") != null);
        click(detail, R.id.exploredetail_join);
        assertEquals(Camera2Activity.class.getName(), nextStarted().getComponent().getClassName());
        // The same state the tag screen's join sets: topic "203", text the name plus a trailing
        // space.
        assertEquals("203", PlayStateHolder.getMusicState().getTopicId());
        assertEquals("我的早餐 ", PlayStateHolder.getMusicState().getText());
    }

    /** Pulling up at the end of a topic's photos loads the next page below them. */
    @Test
    public void topicDetailLoadsTheNextPage() {
        String other = (String) register("13800000001", "Alice").get("token");
        // 21 photos is one more than a page of 20, so the first load gives 1 header + 20 = 21
        // adapter items and the next page adds exactly one.
        for (int i = 0; i < 21; i++)
            publishPhoto(other, "p" + i, "topic_id", "203");
        signIn("13800000002", "Bob");
        new ActivityNavigator().requestTopicDesc(RuntimeEnvironment.getApplication(), "203");
        ExploreDetailActivity detail = open(nextStarted());
        ListView list = (ListView) detail.findViewById(R.id.exploredetail_list);
        waitFor(() -> list.getAdapter().getCount() == 21); // the header + a page of 20
        View refresh = detail.findViewById(R.id.exploredetail_refresh);
        // Measured and laid out by hand, since nothing else gives the view a size here; the huge
        // height means every row is laid out at once.
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200000, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1080, 200000); // tall enough to show the last row
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 800 and comes up at y 200 within 100 ms, a 600 px pull
        // upwards.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
        // 22 = header + all 21 photos, and no footer left in the list once the second page is in.
        waitFor(() -> list.getAdapter().getCount() == 22 && list.getFooterViewsCount() == 0);
    }
}
