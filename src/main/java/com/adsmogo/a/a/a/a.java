/*
 * Sends one audience report. When an activity is present, a() picks a request domain at random and
 * formats the app id and values read from the activity and the Build class into an Audiance.ashx
 * query string. It then issues an HTTP GET and logs the returned status. The constructor only
 * stores the activity and app id, and a() does nothing when the activity is null.
 */
package com.adsmogo.a.a.a;

import android.app.Activity;
import android.os.Build;

import com.adsmogo.informationflow.util.AdsMogoRequestDomain;
import com.adsmogo.informationflow.util.L;
import com.adsmogo.informationflow.util.c;
import com.adsmogo.informationflow.util.i_2;

import java.net.URLEncoder;
import java.util.Random;

import org.apache.http.client.methods.HttpGet;

public final class a {
    private Activity activity;
    private String appId;

    public a(Activity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
    }

    public final void a() {
        String audienceUrl;
        L.i("AdsMOGO SDK", "sendAudiance start");
        if (this.activity != null) {
            // The index comes from a random int taken modulo the list size, for example 7 % 3
            // gives index 1. The domain list must not be empty, or the modulo throws
            // ArithmeticException.
            String domain = AdsMogoRequestDomain.b().get(Math.abs(new Random().nextInt()) % AdsMogoRequestDomain.b().size());
            String deviceId = i_2.a(this.activity);
            String packageName = i_2.g(this.activity);
            String versionName = i_2.h(this.activity);
            String versionCode = String.valueOf(i_2.i(this.activity));
            String networkType = i_2.c(this.activity);
            String operator = i_2.e(this.activity);
            String osVersion = URLEncoder.encode(Build.VERSION.RELEASE);
            String model = URLEncoder.encode(Build.MODEL);
            String screenSize = i_2.j(this.activity);
            String cpuInfo = i_2.a();
            String memoryInfo = i_2.f(this.activity);
            // si=%s%s joins screenSize and cpuInfo with no separator, so fourteen arguments fill
            // thirteen parameters. ra takes memoryInfo and cn is the fixed text cn.
            audienceUrl = String.format("http://cfg." + AdsMogoRequestDomain.a() + domain + "/Audiance.ashx?aid=%s&uid=%s&vr=%s&pn=%s&uv=%s&uc=%s&nt=%s&mn=%s&os=%s&dn=%s&si=%s%s&ra=%s&cn=%s",
                    appId, deviceId, "1.4.1", packageName, versionName, versionCode, networkType, operator, osVersion, model, screenSize, cpuInfo, memoryInfo, "cn");
            L.i("AdsMOGO SDK", "audianceUrl>>>>>" + audienceUrl);
            c httpClient = new c();
            HttpGet request = new HttpGet(audienceUrl);
            L.i("AdsMOGO SDK", "sendAudiance finish status code-->" + httpClient.a(request));
        }
    }
}
