// Replacement for the information-flow SDK's HTTP client: runs the GET through the banner SDK's helper, gives its status code.
package com.adsmogo.informationflow.util;

import com.adsmogo.controller.AdsMogoNetWorkHelper;

import org.apache.http.client.methods.HttpGet;

public class c {
    public int a(HttpGet request) {
        return new AdsMogoNetWorkHelper().getStatusCodeByGetType(request.getURI().toString());
    }
}
