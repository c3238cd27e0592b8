/*
 * Pairs a notification message with an integer action; the constructor takes the text first and
 * the action second.
 */
package im.best.model;

public class NotificationInfo {
    public int action;
    public String notificationMsg;

    public NotificationInfo(String text, int type) {
        action = type;
        notificationMsg = text;
    }
}
