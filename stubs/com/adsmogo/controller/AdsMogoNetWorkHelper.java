// Replacement for the AdsMogo SDK's HTTP helper: plain GETs over HttpURLConnection, which honours http.proxyHost/http.proxyPort.
package com.adsmogo.controller;

import com.adsmogo.util.L;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AdsMogoNetWorkHelper {
    private static HttpURLConnection get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection;
    }

    public String getContentByGetType(String url) {
        try (InputStream in = get(url).getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (IOException e) {
            L.e("AdsMOGO SDK", "getContentByGetType failed", e);
            return "";
        }
    }

    public int getStatusCodeByGetType(String url) {
        try {
            return get(url).getResponseCode();
        } catch (IOException e) {
            L.e("AdsMOGO SDK", "getStatusCodeByGetType failed", e);
            return -1;
        }
    }
}
