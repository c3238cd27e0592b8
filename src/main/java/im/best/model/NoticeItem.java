/*
 * Flat notice record whose string fields hold the notice type, its content and English content,
 * and the user, photo, comment, follower and mention ids it may refer to.
 */
package im.best.model;

public class NoticeItem {

    public String avatar;
    public String type;

    public String content;
    public String content_en;

    public String user_id;
    public String photo_id;
    public String photo_uuid;
    public String comment_id;
    public String commenter_id;
    public String entitlementId;
    public String follower_id;
    public String pk_photo_id;
    public String pk_photo_uuid;
    public String nickname;
    public String uuid;
    public String created_time;
    public String link;
    public String mentioned_id;
    public String mentioner_id;
    public String id;
    public String notice_type;
    public String pk_user_id;
}
