package im.best.model;

/**
 * 音乐列表
 */
public class MusicListItem {

    public String music_url;
    public String artist_name;
    public String album_logo;
    public int play_seconds;
    public String music_id;
    public String song_name;
    public boolean has_collected;
    public int order;
    public String file_url;

    /**
     * Compares every field except file_url, so items that differ only in file_url are equal. order
     * and has_collected do count: the same song at another position, or after it is collected, is
     * not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MusicListItem that = (MusicListItem) o;

        if (play_seconds != that.play_seconds) return false;
        if (has_collected != that.has_collected) return false;
        if (order != that.order) return false;
        if (music_url != null ? !music_url.equals(that.music_url) : that.music_url != null)
            return false;
        if (artist_name != null ? !artist_name.equals(that.artist_name) : that.artist_name != null)
            return false;
        if (album_logo != null ? !album_logo.equals(that.album_logo) : that.album_logo != null)
            return false;
        if (music_id != null ? !music_id.equals(that.music_id) : that.music_id != null)
            return false;
        return song_name != null ? song_name.equals(that.song_name) : that.song_name == null;

    }

    /**
     * Uses exactly the fields that equals compares, so equal items hash alike; change both methods
     * together. Null strings add 0, so an item with all nulls and zeros hashes to 0. The fields
     * are public and mutable: changing one while the item sits in a hash set or map key loses it.
     */
    @Override
    public int hashCode() {
        int result = music_url != null ? music_url.hashCode() : 0;
        result = 31 * result + (artist_name != null ? artist_name.hashCode() : 0);
        result = 31 * result + (album_logo != null ? album_logo.hashCode() : 0);
        result = 31 * result + play_seconds;
        result = 31 * result + (music_id != null ? music_id.hashCode() : 0);
        result = 31 * result + (song_name != null ? song_name.hashCode() : 0);
        result = 31 * result + (has_collected ? 1 : 0);
        result = 31 * result + order;
        return result;
    }

    /**
     * file_url is left out.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MusicListItem{");
        sb.append("music_url='").append(music_url).append('\'');
        sb.append(", artist_name='").append(artist_name).append('\'');
        sb.append(", album_logo='").append(album_logo).append('\'');
        sb.append(", play_seconds=").append(play_seconds);
        sb.append(", music_id='").append(music_id).append('\'');
        sb.append(", song_name='").append(song_name).append('\'');
        sb.append(", has_collected=").append(has_collected);
        sb.append(", order=").append(order);
        sb.append('}');
        return sb.toString();
    }
}
