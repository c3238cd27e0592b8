/*
 * Detail data for one photo: content and cover, like and comment counts, whether it is liked, a
 * comment list with a has-more flag, liker avatars and two music lists.
 */
package im.best.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoDetail {
    public String content;
    public String cover_url;
    public String default_music;
    public int comment_count;
    public String initiator_id;
    public boolean liked;
    public boolean ok;
    public int like_count;

    public ArrayList<Comment> comments;

    public boolean has_more_comments;

    public List<Avatar> likers;

    public ArrayList<MusicListItem> foot_musics;

    public ArrayList<MusicListItem> top_musics;
}
