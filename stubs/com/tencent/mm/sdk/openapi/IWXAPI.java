// Stand-in for the WeChat SDK's API (the WeChat app is not part of this project); see WXAPIFactory.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(SendMessageToWX.Req req);
}
