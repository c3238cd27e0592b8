/*
 * Plain data holder for a contact with avatar, phone, nickname and Weibo id.
 */
package im.best.model;

public class ContactUser {

    public String avatar;
    public String phone;
    public int fstate;
    public String user;
    public String weibo_id;
    public String nickname;
}
