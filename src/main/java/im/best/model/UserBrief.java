/*
 * Short user record with avatar, id, nickname, introduction and related profile fields.
 */
package im.best.model;

public class UserBrief {

    public String avatar;
    public String id;
    public String nickname;
    public int fstate;
    public String compare_id;
    public String introduction;
    public String user;
}
