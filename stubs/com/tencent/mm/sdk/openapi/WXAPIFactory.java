// Stand-in for the WeChat SDK's factory: the api keeps its app id and hands each request to WeChat's package as an Intent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
    /**
     * checkSignature is ignored here; in the WeChat SDK it decides whether the installed WeChat
     * app's signature is checked.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId = appId;

            @Override
            public boolean registerApp(String appId) {
                registeredAppId = appId;
                return true;
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                WXMediaMessage message = req.message;
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mm").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("appId", registeredAppId).putExtra("transaction", req.transaction).putExtra("scene", req.scene)
                        .putExtra("title", message.title).putExtra("description", message.description);
                if (message.mediaObject instanceof WXTextObject)
                    intent.putExtra("text", ((WXTextObject) message.mediaObject).text);
                if (message.mediaObject instanceof WXImageObject)
                    intent.putExtra("imageData", ((WXImageObject) message.mediaObject).imageData);
                context.startActivity(intent);
                return true;
            }
        };
    }
}
