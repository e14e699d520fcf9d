/*
 * Downloads a resource named by a vCard for vcard4android over HTTP, using digest credentials, and
 * returns its bytes. It returns null when the URL is malformed, the request fails or the response
 * is unsuccessful.
 */
package unnamed;

import at.bitfire.vcard4android.Contact;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Okio;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

final class VcardHttpDownloader implements Contact.Downloader {
    final VcardSyncConfig owner;
    final HttpUrl baseUrl;

    public VcardHttpDownloader(VcardSyncConfig vcardSyncConfig, HttpUrl davCollectionUrl) {
        this.owner = vcardSyncConfig;
        this.baseUrl = davCollectionUrl;
    }

    @Override
    public final byte[] download(String url, String accepts) {
        byte[] result = null;
        // HttpUrl.parse returns null for a malformed URL, which skips the download and yields
        // null.
        HttpUrl photoUrl = HttpUrl.parse(url);
        if (photoUrl != null && photoUrl.host() != null) {
            // Digest credentials are registered for baseUrl.host(), not for photoUrl.host.
            OkHttpClient.Builder builder = HttpClientFactory.withDigestAuth(HttpClientFactory.createDefaultClient(this.owner.context), this.baseUrl.host(), this.owner.credentials.getUserName(), this.owner.credentials.getPassword()).newBuilder();
            // A fresh client is built on every call, with redirects followed.
            builder.followRedirects(true);
            OkHttpClient client = builder.build();
            try {
                // execute() blocks the calling thread. An IOException from the call or from
                // reading the body is caught and turns into a null result.
                Response response = client.newCall(new Request.Builder().method("GET", (RequestBody) null).url(photoUrl).build()).execute();
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    InputStream stream = responseBody.byteStream();
                    try {
                        // Bytes are returned only for a successful status; otherwise the stream is
                        // still closed and null is returned.
                        if (response.isSuccessful() && stream != null) {
                            return Okio.buffer(Okio.source(stream)).readByteArray();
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
