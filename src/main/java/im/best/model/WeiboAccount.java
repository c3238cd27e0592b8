/*
 * Holds a Weibo id and access token; isEffect reports whether a usable token is present.
 */
package im.best.model;

public class WeiboAccount {
    private String weiboId;
    private String weiboAccessToken;

    public String getWeiboId() {
        return weiboId;
    }

    public void setWeiboId(String weiboId) {
        this.weiboId = weiboId;
    }

    public String getWeiboAccessToken() {
        return weiboAccessToken;
    }

    public void setWeiboAccessToken(String weiboAccessToken) {
        this.weiboAccessToken = weiboAccessToken;
    }

    public boolean isEffect() {
        // A null token and an empty token both make this false.
        if (weiboAccessToken != null && !weiboAccessToken.equals("")) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public String toString() {
        // The text includes both the id and the full access token.
        return "Weibo{" +
                "weiboId='" + weiboId + '\'' +
                ", weiboAccessToken='" + weiboAccessToken + '\'' +
                '}';
    }
}
