/*
 * Plain holder for one media entry: content, source, type, width and height.
 */
package im.best.model;

public class MediaItem {
    public String content;
    public String src;
    public String type;
    public int height;
    public int width;
}
