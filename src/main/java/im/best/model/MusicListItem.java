/*
 * Holds one track's metadata in snake_case public fields that the server-facing code fills, with
 * camel-case accessors over them. Several accessors use another name than their field: getSongId
 * reads music_id and getListenFile reads music_url. equals and hashCode use the same eight fields,
 * so equal items share a hash and work as keys in hash-based collections; toString prints those
 * eight as well.
 */
package im.best.model;

/**
 * 音乐列表
 */
public class MusicListItem {

    /**
     * Read and written through getListenFile and setListenFile.
     */
    public String music_url;
    public String artist_name;
    public String album_logo;
    public int play_seconds;
    public String music_id;
    public String song_name;
    public boolean has_collected;
    /**
     * Counts in equals and hashCode, so the same song at two positions gives two distinct items.
     */
    public int order;
    public String file_url;
    public String source;
    public String album_name;
    /** Where the downloaded track is kept; not sent by the server. */
    public String local_file_path;

    /**
     * Reads music_id; setSongId writes the same field.
     */
    public String getSongId() {
        return music_id;
    }

    public void setSongId(String songId) {
        this.music_id = songId;
    }

    public String getSongName() {
        return song_name;
    }

    public void setSongName(String songName) {
        this.song_name = songName;
    }

    public String getArtistName() {
        return artist_name;
    }

    public void setArtistName(String artistName) {
        this.artist_name = artistName;
    }

    public String getAlbumLogo() {
        return album_logo;
    }

    public void setAlbumLogo(String albumLogo) {
        this.album_logo = albumLogo;
    }

    public String getAlbumName() {
        return album_name;
    }

    public void setAlbumName(String albumName) {
        this.album_name = albumName;
    }

    /** The track's audio URL, the one the player streams. */
    public String getListenFile() {
        return music_url;
    }

    public void setListenFile(String listenFile) {
        this.music_url = listenFile;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLocalFilePath() {
        return local_file_path;
    }

    public void setLocalFilePath(String localFilePath) {
        this.local_file_path = localFilePath;
    }

    public int getPlaySeconds() {
        return play_seconds;
    }

    public void setPlaySeconds(int playSeconds) {
        this.play_seconds = playSeconds;
    }

    /**
     * Compares every field except file_url, source, album_name and local_file_path, so items that
     * differ only in those are equal. order
     * and has_collected do count: the same song at another position, or after it is collected, is
     * not equal.
     */
    @Override
    public boolean equals(Object o) {
        // Identity shortcut: an item is always equal to itself.
        if (this == o) return true;
        // Exact class match means an instance of a subclass never equals a plain MusicListItem,
        // which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        MusicListItem that = (MusicListItem) o;

        // The primitive fields are compared first, where a mismatch is found most cheaply.
        if (play_seconds != that.play_seconds) return false;
        if (has_collected != that.has_collected) return false;
        if (order != that.order) return false;
        // Null-safe pattern used for each string: two nulls count as equal, while null against a
        // value does not.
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

    @Override
    public int hashCode() {
        // Starts from music_url's hash and folds in each equality field with a multiplier of 31,
        // wrapping on int overflow. With every string null, play_seconds 30, has_collected false
        // and order 2: 0, 0, 0, 30, 930, 28830, 893730, then 31 * 893730 + 2 = 27705632.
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

    @Override
    public String toString() {
        // Prints the same eight fields equals uses, leaving out file_url, source, album_name and
        // local_file_path.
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
