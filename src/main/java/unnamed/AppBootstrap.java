package unnamed;

/**
 * Application bootstrap entry point; the single instance is created in the
 * static initializer together with the default providers.
 */
public abstract class AppBootstrap {
    private static AppBootstrap defaultInstance;
    public static final AppBootstrap instance;

    static {
        // defaultInstance is private and assigned only here, so this branch always runs; the
        // providers are registered before the default instance is built.
        if (defaultInstance == null) {
            ProviderRegistry.cloudProvider = new CloudConfig();
            ProviderRegistry.clientInfoProvider = new DefaultClientInfo();
            defaultInstance = new DefaultAppBootstrap();
        }
        instance = defaultInstance;
    }

    AppBootstrap() {}

    abstract void initModules();
    abstract void initThirdParty();
    public void onAppCreate() {}
    public static void preInit() {}
    public abstract void initPush();
    public abstract void onTerminate();
}
