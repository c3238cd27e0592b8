/*
 * Maps a push payload's localization key and arguments to display text and an action number. The
 * key is first turned into an internal code, and the code then picks a message template and an
 * action. A NotificationInfo is returned only when both were set; otherwise the result is null.
 */
package im.best.notification;

import im.best.model.ApnsPayload;
import im.best.model.NotificationInfo;

public class MessageConverter {
    public static NotificationInfo convert(ApnsPayload msg) {
        String message = null;
        String userId;
        // -1 marks the action as not set; the final check requires an action above -1.
        int action = -1;
        // A key with no match keeps -1, which no case of the second switch handles, so message
        // stays null and null is returned.
        int key = -1;
        NotificationInfo notificationInfo = null;
        String locKey;

        // The first arg is inserted into most messages; a push without args has none.
        userId = msg.alert.loc_args != null && msg.alert.loc_args.size() > 0 ? msg.alert.loc_args.get(0) : "";

        locKey = msg.alert.loc_key;

        // A missing or empty key skips both switches and returns null.
        if (locKey != null && !"".equals(locKey)) {
            // The codes are internal and differ from the action numbers: like_notification is code
            // 0 but action 2, and comment_notification is code 1 but action 3.
            switch (locKey) {
                case "comment_notification":
                    key = 1;
                    break;
                case "reply_notification":
                    key = 2;
                    break;
                case "follow_notification":
                    key = 3;
                    break;
                case "instagram_notification":
                    key = 4;
                    break;
                case "featured_notification":
                    key = 5;
                    break;
                case "friend_first_publish_notification":
                    key = 6;
                    break;
                case "invite_notification":
                    key = 7;
                    break;
                case "invite2_notification":
                    key = 8;
                    break;
                case "pk_notification":
                    key = 9;
                    break;
                case "photo_at_notification":
                    key = 10;
                    break;
                case "comment_at_notification":
                    key = 11;
                    break;
                case "address_book_phone":
                    key = 12;
                    break;
                case "address_book_weibo":
                    key = 13;
                    break;
                case "user_banned":
                    key = 14;
                    break;
                case "user_confined":
                    key = 15;
                    break;
                case "user_unconfined":
                    key = 16;
                    break;
                case "like_notification":
                    key = 0;
                    break;
            }

            // Several codes share one action. Actions 1 to 5 match the notifier subclasses, and
            // action 1 covers most informational pushes.
            switch (key) {
                case 0:
                    // userId is "" when no arguments arrived, so the text then starts with a bare
                    // space.
                    message = userId + " 赞了你的照片";
                    action = 2;
                    break;
                case 1:
                    message = userId + " 评论了你的照片";
                    action = 3;
                    break;
                case 2:
                    message = userId + " 回复了你的评论";
                    action = 3;
                    break;
                case 3:
                    message = userId + " 关注了你";
                    action = 4;
                    break;
                case 4:
                    // Codes 4, 5 and 14 to 16 use fixed text and ignore the arguments.
                    message = "你的 Instagram 的照片已成功导入，快去个人主页看看吧。";
                    action = 1;
                    break;
                case 5:
                    message = "你的瞬间太美了，被选上了首页精选。";
                    action = 5;
                    break;
                case 6:
                    message = "你的好友 " + userId + " 发了第一个瞬间，快去跟Ta互动吧！";
                    action = 1;
                    break;
                case 7:
                    message = "你邀请的好友 " + userId + " 加入Best，快去关注Ta吧！";
                    action = 1;
                    break;
                case 8:
                    // This template needs a second argument. With only one argument, message stays
                    // null even though userId was set, and the method returns null.
                    if (msg.alert.loc_args != null && msg.alert.loc_args.size() > 1) {
                        message = "你的好友 " + userId + " 邀请的 " + msg.alert.loc_args.get(1) + "加入 Best 啦，快去加 Ta 吧！";
                        action = 1;
                    }
                    break;
                case 9:
                    message = userId + " 用照片对比了你的照片";
                    action = 1;
                    break;
                case 10:
                    message = userId + " 在照片下 @ 了你";
                    action = 1;
                    break;
                case 11:
                    message = userId + " 在评论下 @ 了你";
                    action = 1;
                    break;
                case 12:
                    message = "你的通讯录好友 " + userId + " 加入了Best~";
                    action = 1;
                    break;
                case 13:
                    message = "你的微博好友 " + userId + " 加入了Best~";
                    action = 1;
                    break;
                case 14:
                    message = "你被封号了";
                    action = 1;
                    break;
                case 15:
                    message = "你被关小黑屋了";
                    action = 1;
                    break;
                case 16:
                    message = "你的帐号解封了";
                    action = 1;
                    break;
            }

            // Requiring both values makes null the result for unknown, empty or incomplete pushes.
            // Every other known code sets both.
            if (message != null && action > -1) {
                notificationInfo = new NotificationInfo(message, action);
            }
        }

        return notificationInfo;
    }
}
