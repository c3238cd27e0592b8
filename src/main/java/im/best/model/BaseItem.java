/*
 * Fields inherited by ContestInfo: an id, a photo id, a title and a status.
 */
package im.best.model;

public class BaseItem {
    public String id;
    public String photo_id;
    public String title;
    public String status;
}
