package im.best.event;

/**
 * Posted on the default EventBus after the user followed or unfollowed someone, so that the
 * followed feed can refresh.
 */
public class FollowStateEvent {
    public String userId;
    public int fstate;

    public FollowStateEvent(String userId, int fstate) {
        this.userId = userId;
        this.fstate = fstate;
    }
}
