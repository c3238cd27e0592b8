package im.best.model;

import java.util.List;

/**
 * Compact user profile with avatar, nickname, introduction, and photos held as both ids and items.
 */
public class UserSummary {

    public String avatar;

    public String[] photos;

    public int fstate;

    public String nickname;
    public String introduction;
    public int user;
    public List<MediaInfo> photo_items;
}
