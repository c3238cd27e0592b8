// Stand-in for the WeChat SDK web page share (com.tencent.mm.sdk.modelmsg.WXWebpageObject), which
// no registry serves under this package: the address of the shared page.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {

    public String webpageUrl;

    public WXWebpageObject() {
    }

    public WXWebpageObject(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }
}
