/*
 * Plain holder for an article's title, photo URL and identifier.
 */
package im.best.model;

/**
 * 文章信息
 */

public class ArticleData {
    public String title;
    public String photo_url;
    public String article_id;
}
