// Stand-in for the Weibo SDK post (com.sina.weibo.sdk.api.WeiboMultiMessage), which no registry
// serves: text and an optional picture.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
}
