/*
 * Builds a push payload with a chosen loc_key and arguments, passes it to
 * MessageConverter.convert, and checks the NotificationInfo it returns: the message text and
 * action number for a follow notice, and null for an unknown key or for an invite key given only
 * one argument.
 */
package im.best.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import im.best.model.ApnsPayload;
import im.best.model.NotificationInfo;

/** The push payload's loc_key picks the notice text and the notifier's action. */
@RunWith(RobolectricTestRunner.class)
public class MessageConverterTest {

    /**
     * The arguments are copied into a new ArrayList, so each payload gets its own mutable list,
     * and the varargs let a test pass any number of them, including one where a key expects more.
     */
    private static ApnsPayload payload(String key, String... args) {
        ApnsPayload p = new ApnsPayload();
        p.alert = new ApnsPayload.Alert();
        p.alert.loc_key = key;
        p.alert.loc_args = new ArrayList<>(Arrays.asList(args));
        return p;
    }

    @Test
    public void followNoticeNamesTheUserAndOpensFollows() {
        NotificationInfo info = MessageConverter.convert(payload("follow_notification", "amy"));
        assertEquals("amy 关注了你", info.notificationMsg);
        assertEquals(4, info.action);
    }

    @Test
    public void unknownKeyOrInviteWithOneArgGivesNoNotice() {
        assertNull(MessageConverter.convert(payload("no_such_notification", "amy")));
        assertNull(MessageConverter.convert(payload("invite2_notification", "amy")));
    }
}
