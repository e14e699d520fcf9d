// Stand-in for the vendor loader that pulls in the JPush native part (cn.jpush.PushLoader);
// this stand-in has no native part, so load only records that it ran.
package cn.jpush;

public class PushLoader {
    private static boolean loaded;

    public static synchronized void load() {
        loaded = true;
    }

}
