// Stand-in for the WeChat SDK callback (com.tencent.mm.sdk.openapi.IWXAPIEventHandler), which no
// registry serves under this package. IWXAPI.handleIntent calls onResp with WeChat's answer.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
