// Stand-in for the WeChat SDK request base (com.tencent.mm.sdk.modelbase.BaseReq), which no
// registry serves under this package. getType tells the kinds apart: 1 sign-in, 2 share.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
