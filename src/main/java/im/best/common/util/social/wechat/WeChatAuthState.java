package im.best.common.util.social.wechat;

/**
 * Set while a share is sent, so that WXEntryActivity takes WeChat's answer to it for no sign-in.
 */
public class WeChatAuthState {
    public static boolean ignoreResponse = false;
}
