/*
 * Implements the vcard4android download hook for a URL taken from a contact. It builds an OkHttp
 * client with the owning account's digest credentials and redirects turned on, performs a GET and
 * returns the whole body as bytes. An unparsable URL, a non-success response or an I/O error gives
 * null.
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

final class HttpContactDownloader implements Contact.Downloader {
    final DavAccount owner;
    final HttpUrl baseUrl;
    public HttpContactDownloader(DavAccount owner, HttpUrl baseUrl) {
        this.owner = owner;
        this.baseUrl = baseUrl;
    }

    @Override
    public final byte[] download(String identity, String mimeType) {
        byte[] blob = null;

        // identity is the remote URL; if OkHttp cannot parse it as http or https, nothing is
        // requested.
        HttpUrl remote = HttpUrl.parse(identity);
        if (remote == null || remote.host() == null)
            return null;

        // The credentials are registered for baseUrl's host, which can differ from the host in
        // identity. newBuilder keeps that setup while redirects are switched on.
        OkHttpClient.Builder builder = HttpClientFactory.withDigestAuth(HttpClientFactory.createDefaultClient(owner.context), baseUrl.host(), owner.credentials.getUserName(), owner.credentials.getPassword()).newBuilder();
        builder.followRedirects(true);
        OkHttpClient client = builder.build();
        try {
            Response response = client.newCall(new Request.Builder().method("GET", (RequestBody) null).url(remote).build()).execute();

            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                InputStream stream = responseBody.byteStream();
                try {
                    // An error response's body is not read, so blob stays null, but the stream is
                    // still closed below.
                    if (response.isSuccessful() && stream != null)
                        blob = Okio.buffer(Okio.source(stream)).readByteArray();
                } finally {
                    // Runs whether or not the read succeeded, so the body stream is released on
                    // every path that opened it.
                    if (Collections.singletonList(stream).get(0) != null) {
                        stream.close();
                    }
                }
            }
        } catch (IOException ignored) {
        }
        // IOExceptions from the call or the read are swallowed, so null stands for any failure.
        return blob;
    }
}
