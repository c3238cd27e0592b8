package im.best.screens;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
        waitFor(() -> row(list, "我的早餐") != null);
        row(list, "我的早餐").performClick();
        Intent detailIntent = nextStarted();
        assertEquals(ExploreDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        ExploreDetailActivity detail = open(detailIntent);
        waitFor(() -> findText(detail.getWindow().getDecorView(), "拍下你今天的早餐") != null);
        click(detail, R.id.exploredetail_join);
        assertEquals(Camera2Activity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("203", PlayStateHolder.getMusicState().getTopicId());
        assertEquals("我的早餐 ", PlayStateHolder.getMusicState().getText());
    }
}
