/*
 * Holds one parsed URL check result, as returned by UrlResultParser.parseResult.
 */
package unnamed;

public final class UrlScanResult {

    public String url;

    public String summary;

    //详细说明
    public String description;
    public String threatType;
    /**
     * 0--安全
     * 1--含有病毒或钓鱼网站
     */
    public int resultCode;
    
}
