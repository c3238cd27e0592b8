/*
 * Profile extending UserSession with counts, a cover and photo lists; UserSession.setUserInfo
 * copies its profile fields into the current session.
 */
package im.best.model;

import java.util.List;

public class UserDetail extends UserSession {
    public int fstate;

    public int photo_count;
    public int followed_count;
    public int following_count;
    public int playlist_count;
    public int like_total;

    public int target_ent_id;

    public String cover;

    public String[] photos;
    public List<MediaInfo> photo_items;
}
