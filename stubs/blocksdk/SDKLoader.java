// Stand-in for the vendor "blocksdk" loader (blocksdk.SDKLoader), whose SDK is not available:
// setup and load only record that they ran; nothing else depends on them.
package blocksdk;

public class SDKLoader {
    private static boolean setUp;
    private static boolean loaded;

    public static synchronized void setup() {
        setUp = true;
    }

    public static synchronized void load() {
        loaded = true;
    }

}
