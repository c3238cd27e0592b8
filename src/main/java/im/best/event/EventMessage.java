package im.best.event;

/**
 * Posted on the default EventBus with the result of a follow or unfollow (ActivityNavigator).
 * target and receiver both hold the tag of the screen that asked; code is 0 on success; data is a
 * UserInfo2 with user_id, relation and followed_count; value is the new fstate.
 */
public class EventMessage {
    public String target;
    public String receiver;
    public int code;
    public Object data;
    public int value;
    /** The list row the request came from (the invite lists update that row). */
    public int position;

    public EventMessage(String tag, int code, Object data, int value) {
        this.target = tag;
        this.receiver = tag;
        this.code = code;
        this.data = data;
        this.value = value;
    }
}
