/*
 * Holds one comment's ids, time fields, author nickname and avatar, text and replyee; addTag
 * starts at 0.
 */
package im.best.model;

/**
 * 评论
 */

public class Comment {
    public String comment_id;
    public String user_id;
    public String id;
    public String time;
    public String created;
    public String nickname;
    public String avatar;
    public String content;
    public String replyee;
    public int addTag = 0;
}
