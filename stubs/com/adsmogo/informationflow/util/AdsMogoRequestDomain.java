// Replacement for the information-flow SDK's request domains; hands on to the banner SDK's.
package com.adsmogo.informationflow.util;

import java.util.List;

public class AdsMogoRequestDomain {
    public static String a() {
        return com.adsmogo.util.AdsMogoRequestDomain.getSecondDomain();
    }

    public static List<String> b() {
        return com.adsmogo.util.AdsMogoRequestDomain.getThirdDomains();
    }
}
