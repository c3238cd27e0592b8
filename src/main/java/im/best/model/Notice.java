/*
 * Holds one notice: sender avatar, nickname and id, content in two languages, image, type fields,
 * time, entitlement id and link.
 */
package im.best.model;

/**
 * 消息列表
 */

public class Notice {
    public String avatar;
    public String nickname;
    public String content;
    public String img_url;
    public String id;
    public String type;
    public String user_id;
    public String created_time;
    public String content_en;//英文通知
    public String notice_type;
    public String entitlementId;//权益卡id
    public String link;//消息跳转链接

}
