// Stand-in for the WeChat SDK sign-in messages (com.tencent.mm.sdk.modelmsg.SendAuth), which no
// registry serves under this package. Req asks the user to sign in (scope, state); Resp carries
// the authorization code that the app trades for an access token and openid.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    public static final int TYPE = 1;

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
