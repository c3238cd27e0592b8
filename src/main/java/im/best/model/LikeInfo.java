/*
 * Plain record of one like: liker id, avatar, nickname, photo ids and creation time.
 */
package im.best.model;

public class LikeInfo {

    public String avatar;
    public String created;
    public String liker_id;
    public String photo_id;
    public String photo_uuid;
    public String zan_id;
    public String nickname;
}
