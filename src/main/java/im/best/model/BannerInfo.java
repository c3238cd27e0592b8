/*
 * Plain holder for a banner's numeric id, image URL and link URL.
 */
package im.best.model;

/**
 * 轮播图信息
 */
public class BannerInfo {
    public int banner_id;
    public String image_url;
    public String link_url;
}
