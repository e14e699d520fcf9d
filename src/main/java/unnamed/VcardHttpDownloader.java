package unnamed;

import at.bitfire.vcard4android.Contact;

import ezvcard.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Downloads contact photo bytes for vcard4android using the sync account's credentials.
 */
final class VcardHttpDownloader implements Contact.Downloader {
    final VcardSyncConfig owner;
    final DavCollectionUrl baseUrl;

    public VcardHttpDownloader(VcardSyncConfig vcardSyncConfig, DavCollectionUrl davCollectionUrl) {
        this.owner = vcardSyncConfig;
        this.baseUrl = davCollectionUrl;
    }

    @Override
    public final byte[] download(String url, String accepts) {
        byte[] result = null;
        DavCollectionUrl photoUrl = DavCollectionUrl.parse(url);
        // URLs that do not parse, or that have no host, return null.
        if (photoUrl != null && photoUrl.host != null) {
            // Digest credentials are registered for baseUrl.host, not for photoUrl.host.
            HttpClientBuilder builder = HttpClientFactory.withDigestAuth(HttpClientFactory.createDefaultClient(this.owner.context), this.baseUrl.host, this.owner.credentials.getUserName(), this.owner.credentials.getPassword()).newBuilder();
            builder.followRedirects = true;
            HttpClient client = builder.build();
            try {
                HttpResponse response = client.newCall(new HttpRequestBuilder().method("GET", (HttpRequestBody) null).url(photoUrl).build()).execute();
                HttpResponseBody responseBody = response.body;
                if (responseBody != null) {
                    InputStream stream = responseBody.byteStream();
                    try {
                        // Non-successful responses return null. The stream is closed in the
                        // finally block either way.
                        if (response.isSuccessful() && stream != null) {
                            return IOUtils.toByteArray(stream);
                        }
                    } finally {
                        if (Collections.singletonList(stream).get(0) != null) {
                            stream.close();
                        }
                    }
                }
            } catch (IOException e) {}
        }
        return result;
    }
}
