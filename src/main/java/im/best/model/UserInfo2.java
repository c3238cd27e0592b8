package im.best.model;

public class UserInfo2 {
    public String token;
    public String id;
    public String nickname;
    /**
     * Int fields here read 0 when not set.
     */
    public int gender;
    public String url;
    public int status;
    public int entitlement_id;//权益卡ID
    public int login_type;//登陆方式
    // Rows of the fans / following / search lists, and a follow result.
    public String user_id;
    public String compare_id;
    public int relation;
    public int followed_count;
}
