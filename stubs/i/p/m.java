// Stand-in for the second ad SDK's start: it keeps what the game gives it.
package i.p;

import android.content.Context;

public final class m {
    public static Context context;
    public static int mode;
    public static String appId;

    public static void i(Context context, int mode) {
        m.context = context;
        m.mode = mode;
    }

    public static void it(Context context, String appId) {
        m.context = context;
        m.appId = appId;
    }
}
