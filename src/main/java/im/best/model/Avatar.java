/*
 * Holds one avatar entry with its ids; toString prints only id and avatar, leaving out avatar_url
 * and user_id.
 */
package im.best.model;

/**
 * 赞的头像列表
 */
public class Avatar {
    public String avatar;
    public String avatar_url;
    public String id;
    public String user_id;

    @Override
    public String toString() {
        return "Avatar{" +
                "id='" + id + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
