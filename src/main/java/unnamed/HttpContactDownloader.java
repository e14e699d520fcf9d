package unnamed;

import at.bitfire.vcard4android.Contact;

import ezvcard.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

final class HttpContactDownloader implements Contact.Downloader {
    final DavAccount owner;
    final DavCollectionUrl baseUrl;
    public HttpContactDownloader(DavAccount owner, DavCollectionUrl baseUrl) {
        this.owner = owner;
        this.baseUrl = baseUrl;
    }

    /**
     * Fetches a resource with GET, following redirects. Returns null if identity does not parse or
     * has no host, the response is unsuccessful or has no body, or an IOException occurs.
     */
    @Override
    public final byte[] download(String identity, String mimeType) {
        byte[] blob = null;

        DavCollectionUrl remote = DavCollectionUrl.parse(identity);
        if (remote == null || remote.host == null)
            return null;

        // Digest credentials are set up for baseUrl's host, not for the host in identity.
        DavHttpClientBuilder builder = HttpClientFactory.withDigestAuth(HttpClientFactory.createDefaultClient(owner.context), baseUrl.host, owner.credentials.getUserName(), owner.credentials.getPassword()).newBuilder();
        builder.followRedirects = true;
        DavHttpClient client = builder.build();
        try {
            HttpResponse2 response = client.newCall(new HttpRequestBuilder().method("GET", (HttpRequestBody) null).url(remote).build()).execute();

            ResponseBody responseBody = response.body;
            if (responseBody != null) {
                InputStream stream = responseBody.byteStream();
                try {
                    if (response.isSuccessful() && stream != null)
                        blob = IOUtils.toByteArray(stream);
                } finally {
                    if (Collections.singletonList(stream).get(0) != null) {
                        stream.close();
                    }
                }
            }
        } catch (IOException ignored) {
        }
        return blob;
    }
}
