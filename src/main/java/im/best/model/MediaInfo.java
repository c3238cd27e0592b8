/*
 * Holds a photo's id, its uuid and a numeric media type.
 */
package im.best.model;

public class MediaInfo {
    public String photo_id, photo_uuid;
    public int media_type;
}
