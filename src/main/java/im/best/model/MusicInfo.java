/*
 * Holds a track's id, artist, song name, album logo, file URL and collected flag.
 */
package im.best.model;

/**
 * 音乐信息
 */
public class MusicInfo {
    public String music_id, artist_name, song_name, album_logo, file_url;
    public boolean has_collected;
}
