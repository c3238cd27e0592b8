/*
 * Extends a news entry with title, content, like and comment counts, the liked flag, image URLs,
 * liker avatars and comments.
 */
package im.best.model;

import java.util.ArrayList;

/**
 * 推荐详情
 */
public class NewsDetail extends NewsItem {
    public String title;
    public String content;
    public int like_count;
    public int comment_count;
    public boolean liked;//是否点赞
    public ArrayList<String> img_urls;
    public ArrayList<Avatar> likers;
    public ArrayList<Comment> comments;
}
