// Stand-in for dav4android's DavResource: one WebDAV resource reached over okhttp3 (PROPFIND, GET, PUT, DELETE).
package at.bitfire.dav4android;

import at.bitfire.dav4android.exception.DavException;
import at.bitfire.dav4android.exception.HttpException;
import at.bitfire.dav4android.property.AddressbookDescription;
import at.bitfire.dav4android.property.AddressbookHomeSet;
import at.bitfire.dav4android.property.CalendarHomeSet;
import at.bitfire.dav4android.property.CalendarProxyReadFor;
import at.bitfire.dav4android.property.CalendarProxyWriteFor;
import at.bitfire.dav4android.property.CurrentUserPrincipal;
import at.bitfire.dav4android.property.DisplayName;
import at.bitfire.dav4android.property.GetCTag;
import at.bitfire.dav4android.property.GetETag;
import at.bitfire.dav4android.property.GroupMembership;
import at.bitfire.dav4android.property.ResourceType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DavResource {
    private static final MediaType MIME_XML = MediaType.parse("application/xml; charset=utf-8");

    protected final OkHttpClient httpClient;
    public HttpUrl location;
    public final PropertyCollection properties = new PropertyCollection();
    public final Set<DavResource> members = new LinkedHashSet<>();

    public DavResource(OkHttpClient httpClient, HttpUrl location) {
        this.httpClient = httpClient;
        this.location = location;
    }

    /** Last path segment of the location, e.g. "abc.vcf" for ".../book/abc.vcf". */
    public String fileName() {
        List<String> segments = location.pathSegments();
        for (int i = segments.size() - 1; i >= 0; i--) {
            if (!segments.get(i).isEmpty()) {
                return segments.get(i);
            }
        }
        return "";
    }

    public void propfind(int depth, Property.Name... names) throws IOException, HttpException, DavException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<d:propfind xmlns:d=\"DAV:\"><d:prop>");
        for (Property.Name name : names) {
            xml.append("<p:").append(name.name).append(" xmlns:p=\"").append(name.namespace).append("\"/>");
        }
        xml.append("</d:prop></d:propfind>");
        Request request = new Request.Builder()
                .url(location)
                .method("PROPFIND", RequestBody.create(MIME_XML, xml.toString()))
                .header("Depth", String.valueOf(depth))
                .build();
        Response response = httpClient.newCall(request).execute();
        try {
            HttpException.check(response);
            if (response.code() != 207) {
                throw new DavException("Expected 207 Multi-Status, got " + response.code());
            }
            properties.clear();
            members.clear();
            processMultiStatus(response.body().byteStream());
        } finally {
            release(response);
        }
    }

    /** The resource's content, read completely (the connection is released before returning). */
    public ResponseBody get(String accept) throws IOException, HttpException {
        Response response = httpClient.newCall(new Request.Builder().url(location).get()
                .header("Accept", accept).build()).execute();
        try {
            HttpException.check(response);
            properties.clear();
            String eTag = response.header("ETag");
            if (eTag != null) {
                properties.put(GetETag.NAME, new GetETag(eTag));
            }
            ResponseBody body = response.body();
            return ResponseBody.create(body.contentType(), body.bytes());
        } finally {
            release(response);
        }
    }

    /**
     * Closes the response. An HTTP/1.0 server closes the connection after each answer, so such a
     * connection is not kept for the next request.
     */
    private void release(Response response) {
        response.close();
        if (response.protocol() == Protocol.HTTP_1_0) {
            httpClient.connectionPool().evictAll();
        }
    }

    public boolean put(RequestBody body, String ifMatchETag, boolean ifNoneMatch) throws IOException, HttpException {
        Request.Builder builder = new Request.Builder().url(location).put(body);
        if (ifMatchETag != null) {
            builder.header("If-Match", "\"" + ifMatchETag + "\"");
        }
        if (ifNoneMatch) {
            builder.header("If-None-Match", "*");
        }
        Response response = httpClient.newCall(builder.build()).execute();
        try {
            HttpException.check(response);
            properties.clear();
            String eTag = response.header("ETag");
            if (eTag != null) {
                properties.put(GetETag.NAME, new GetETag(eTag));
            }
            return response.priorResponse() != null;
        } finally {
            release(response);
        }
    }

    /** Creates this collection (extended MKCOL, RFC 5689, when a body is given). */
    public void mkCol(String xmlBody) throws IOException, HttpException {
        Request request = new Request.Builder().url(location)
                .method("MKCOL", xmlBody != null ? RequestBody.create(MIME_XML, xmlBody) : null)
                .build();
        Response response = httpClient.newCall(request).execute();
        try {
            HttpException.check(response);
        } finally {
            release(response);
        }
    }

    public void delete(String ifMatchETag) throws IOException, HttpException {
        Request.Builder builder = new Request.Builder().url(location).delete();
        if (ifMatchETag != null) {
            builder.header("If-Match", "\"" + ifMatchETag + "\"");
        }
        Response response = httpClient.newCall(builder.build()).execute();
        try {
            HttpException.check(response);
        } finally {
            release(response);
        }
    }

    private void processMultiStatus(InputStream stream) throws IOException, DavException {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().parse(stream);
        } catch (ParserConfigurationException | SAXException e) {
            throw new DavException("Couldn't parse Multi-Status response", e);
        }
        Element root = document.getDocumentElement();
        for (Element responseElement : XmlUtils.children(root, XmlUtils.NS_WEBDAV, "response")) {
            Element hrefElement = XmlUtils.child(responseElement, XmlUtils.NS_WEBDAV, "href");
            if (hrefElement == null) {
                continue;
            }
            HttpUrl url = location.resolve(hrefElement.getTextContent().trim());
            if (url == null) {
                continue;
            }
            PropertyCollection target;
            if (sameResource(url, location)) {
                target = properties;
            } else {
                DavResource member = new DavResource(httpClient, url);
                members.add(member);
                target = member.properties;
            }
            for (Element propstat : XmlUtils.children(responseElement, XmlUtils.NS_WEBDAV, "propstat")) {
                Element status = XmlUtils.child(propstat, XmlUtils.NS_WEBDAV, "status");
                if (status != null && !status.getTextContent().contains(" 2")) {
                    continue;
                }
                Element prop = XmlUtils.child(propstat, XmlUtils.NS_WEBDAV, "prop");
                if (prop == null) {
                    continue;
                }
                for (Element element : XmlUtils.children(prop)) {
                    Property property = createProperty(element);
                    if (property != null) {
                        target.put(new Property.Name(element.getNamespaceURI(), element.getLocalName()), property);
                    }
                }
            }
        }
    }

    private static boolean sameResource(HttpUrl a, HttpUrl b) {
        return UrlUtils.withTrailingSlash(a).equals(UrlUtils.withTrailingSlash(b));
    }

    /**
     * Only the eleven property types tested here are built, and any other returned property is
     * dropped; dav4android instead looks each name up in its PropertyRegistry, which holds
     * factories for more properties.
     */
    private static Property createProperty(Element element) {
        Property.Name name = new Property.Name(String.valueOf(element.getNamespaceURI()), element.getLocalName());
        if (name.equals(GetETag.NAME)) return GetETag.create(element);
        if (name.equals(GetCTag.NAME)) return GetCTag.create(element);
        if (name.equals(DisplayName.NAME)) return DisplayName.create(element);
        if (name.equals(ResourceType.NAME)) return ResourceType.create(element);
        if (name.equals(AddressbookDescription.NAME)) return AddressbookDescription.create(element);
        if (name.equals(AddressbookHomeSet.NAME)) return AddressbookHomeSet.create(element);
        if (name.equals(CalendarHomeSet.NAME)) return CalendarHomeSet.create(element);
        if (name.equals(GroupMembership.NAME)) return GroupMembership.create(element);
        if (name.equals(CalendarProxyReadFor.NAME)) return CalendarProxyReadFor.create(element);
        if (name.equals(CalendarProxyWriteFor.NAME)) return CalendarProxyWriteFor.create(element);
        if (name.equals(CurrentUserPrincipal.NAME)) return CurrentUserPrincipal.create(element);
        return null;
    }

    @Override
    public String toString() {
        return location + " " + properties;
    }
}
