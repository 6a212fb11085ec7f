// Replacement for the information-flow SDK's log; hands on to the banner SDK's.
package com.adsmogo.informationflow.util;

public class L {
    public static void i(String tag, String msg) {
        com.adsmogo.util.L.i(tag, msg);
    }
}
