/*
 * Holds a friend's state, ids, nickname, uri, phone and remark.
 */
package im.best.model;

public class FriendInfo {
    public int fstate;
    public String uid, nickname, uri, phone;
    public String remark;
}
