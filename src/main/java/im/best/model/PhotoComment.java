/*
 * Holds a photo comment's ids, commenter and replyee details, content and creation time.
 */
package im.best.model;

public class PhotoComment {
    public String comment_id;
    public String photo_id;
    public String photo_uuid;
    public String commenter_id;
    public String replyee_id;
    public String replyee;
    public String nickname;
    public String avatar;
    public String content;
    public String created;
}
