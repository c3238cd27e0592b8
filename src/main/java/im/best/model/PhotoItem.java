/*
 * Flat holder for one photo entry, with ids, author, text, location, size, counts and media
 * fields. likers starts as an empty list, so readers need no null check unless the field is
 * reassigned.
 */
package im.best.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoItem {

    public String pk;
    public String pk_uuid;
    public String is_instagram;
    public String text;
    public String location;
    public String created;
    public String user_id;
    public String photo_uuid;
    public String photo_id;
    public String favorite_id;
    public String featured_id;
    public int type;
    public int height;
    public int width;
    public String avatar;
    public String subtitle;
    public String title;
    public String nickname;
    public String music_id;
    public int mark;
    public int emotion;
    public int comment_count;
    public int theme;
    public String tag;
    public int media_type;
    public int like_count;
    public boolean liked;
    public String video_url;
    public String song_id;
    public String lineText;
    public List<Avatar> likers = new ArrayList<>();
}
