/*
 * Plain holder for a link with its title, introduction, image URL and target URL.
 */
package im.best.model;

public class LinkInfo {

    public String title;
    public String introduction;
    public String img_url;
    public String url;
}
