// Replacement for the AdsMogo SDK's new-user flag: 1 for an app id that never reported on this device,
// 2 for one that last reported on an earlier day, 0 for one that reported today; non-zero records today.
package com.adsmogo.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AdsMogoUtilTool {
    public static int a(Activity activity, String appId) {
        SharedPreferences preferences = activity.getSharedPreferences("AdsMogoAudiance", Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        String lastDay = preferences.getString(appId, null);
        if (today.equals(lastDay))
            return 0;
        preferences.edit().putString(appId, today).commit();
        return lastDay == null ? 1 : 2;
    }
}
