/*
 * Names the music play modes, each carrying an integer code.
 */
package im.best.common.util.music.mode;

public enum PlayMode {
    MusicThirtySeconds(1),
    MusicListen(3),
    MusicUserCollection(2),
    MusicArticle(4);
    int code = 0;

    PlayMode(int code) {
        this.code = code;
    }
}
