package im.best.message;

/**
 * Posted on the default EventBus when a song was added to or removed from the user's playlist.
 * tag names the screen that asked (PlayListActivity, MusicDetailAcitvity's fromActivity); position
 * is the row of that screen's list, -1 when there is none.
 */
public class CollectEvent {
    public String tag;
    public String musicId;
    public int position;
    public boolean added;

    public CollectEvent(String tag, String musicId, int position, boolean added) {
        this.tag = tag;
        this.musicId = musicId;
        this.position = position;
        this.added = added;
    }
}
