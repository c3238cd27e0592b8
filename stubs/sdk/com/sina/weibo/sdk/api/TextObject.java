// Stand-in for the Weibo SDK text part of a post (com.sina.weibo.sdk.api.TextObject), which no
// registry serves.
package com.sina.weibo.sdk.api;

public class TextObject {

    public String text;
}
