// Stand-in for the WeChat SDK answer base (com.tencent.mm.sdk.modelbase.BaseResp), which no
// registry serves under this package. errCode 0 is success.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
