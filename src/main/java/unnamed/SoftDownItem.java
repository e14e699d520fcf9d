/*
 * Data holder that adds the package name, version, file and image urls, md5 and description to
 * DownloadInfo.
 */
package unnamed;

/**
 * One app offered in the software manager's download list; the list shows it as a DownloadInfo
 * (name, size).
 */
final class SoftDownItem extends DownloadInfo {
    String packageName;
    String version;
    String fileUrl;
    String imgUrl;
    String md5;
    String description;
}
