/*
 * Holds a news entry's creation time, image URL, introduction and id.
 */
package im.best.model;

/**
 * 本月推荐
 */
public class NewsItem {
    public String created;
    public String img_url;
    public String introduction;
    public String news_id;
}
