package unnamed;

/**
 * Callback that is handed a BannerEntity through onResult.
 */
public interface LogResultListener {

    void onResult(BannerEntity banner);

}
