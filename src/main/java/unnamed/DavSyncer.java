/*
 * Finds a CardDAV account's principal and address book home sets, then makes sure each home set
 * holds an address book. detectConfiguration probes the server URL first and tries
 * /.well-known/carddav when that found nothing. If only a principal is known, it asks the
 * principal for home sets. All probes fill one shared DavServiceInfo through check. Every request
 * uses one OkHttp client with basic auth from the account's name and token.
 */
package unnamed;

import android.content.Context;

import at.bitfire.dav4android.DavResource;
import at.bitfire.dav4android.UrlUtils;
import at.bitfire.dav4android.exception.DavException;
import at.bitfire.dav4android.exception.HttpException;
import at.bitfire.dav4android.exception.UnauthorizedException;
import at.bitfire.dav4android.property.AddressbookHomeSet;
import at.bitfire.dav4android.property.CurrentUserPrincipal;
import at.bitfire.dav4android.property.ResourceType;

import java.io.IOException;
import java.net.URI;
import java.util.logging.Level;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * CardDAV服务发现：从服务器地址（及/.well-known/carddav）找到当前用户的principal和地址簿主集合
 */
public final class DavSyncer {
    private final AccountInfo accountInfo;
    private final OkHttpClient httpClient;

    public DavSyncer(Context context, AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
        this.httpClient = HttpClientFactory.withBasicAuth(HttpClientFactory.createDefaultClient(context),
                accountInfo.accountName, accountInfo.token);
    }

    /**
     * 未找到CardDAV服务时cardDav为null；认证失败时抛出UnauthorizedException
     */
    public final ConfigResult detectConfiguration() throws IOException, HttpException, DavException {
        ConfigResult result = new ConfigResult();
        // credentials holds only the account name.
        result.credentials = accountInfo.accountName;
        DavServiceInfo service = new DavServiceInfo();

        HttpUrl base = HttpUrl.get(accountInfo.server);
        // Any failure here, a 401 included, propagates; only the well-known probe tolerates
        // errors.
        check(base, service);
        if (service.principal == null && service.homeSets.isEmpty()) {
            try {
                // The leading slash replaces the base URL's whole path and keeps its scheme and
                // host.
                check(base.resolve("/.well-known/carddav"), service);
            } catch (UnauthorizedException e) {
                // Auth failures are rethrown before the broader HttpException catch, so bad
                // credentials still fail detection.
                throw e;
            } catch (HttpException | DavException e) {
                // Other HTTP or DAV errors just mean there is no well-known location, and
                // discovery goes on with what was found.
                AccountSyncManager.logger.log(Level.FINE, "No well-known CardDAV location", e);
            }
        }
        if (service.principal != null && service.homeSets.isEmpty()) {
            // Runs only when a principal is known but no home set has been found yet.
            check(HttpUrl.get(service.principal), service);
        }
        // Address books are created only when none of the probed URLs was itself an address book.
        if (service.collections.isEmpty()) {
            for (URI homeSet : service.homeSets) {
                ensureAddressBook(HttpUrl.get(homeSet));
            }
        }
        // An address book found directly, with no principal or home set, is not reported: cardDav
        // stays null and so does davService.
        if (service.principal != null || !service.homeSets.isEmpty()) {
            result.cardDav = service;
            result.davService = DavServiceType.CARDDAV;
        }
        return result;
    }

    /**
     * A home set without any address book gets one named "contacts".
     */
    private void ensureAddressBook(HttpUrl homeSet) throws IOException, HttpException, DavException {
        DavResource home = new DavResource(httpClient, homeSet);
        // Depth 1 lists the home set's members with their types; any member typed as an address
        // book ends the check.
        home.propfind(1, ResourceType.NAME);
        for (DavResource member : home.members) {
            ResourceType type = (ResourceType) member.properties.get(ResourceType.NAME);
            if (type != null && type.types.contains(ResourceType.ADDRESSBOOK)) {
                return;
            }
        }
        // The empty last segment gives the new collection a trailing slash, as in home set plus
        // contacts/. The MKCOL body sets the collection and address book types and the display
        // name contacts.
        new DavResource(httpClient, homeSet.newBuilder().addPathSegment("contacts").addPathSegment("").build())
                .mkCol("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                        + "<D:mkcol xmlns:D=\"DAV:\" xmlns:C=\"urn:ietf:params:xml:ns:carddav\"><D:set><D:prop>"
                        + "<D:resourcetype><D:collection/><C:addressbook/></D:resourcetype>"
                        + "<D:displayname>contacts</D:displayname></D:prop></D:set></D:mkcol>");
    }

    private void check(HttpUrl url, DavServiceInfo service) throws IOException, HttpException, DavException {
        DavResource dav = new DavResource(httpClient, url);
        dav.propfind(0, ResourceType.NAME, CurrentUserPrincipal.NAME, AddressbookHomeSet.NAME);

        AddressbookHomeSet homeSet = (AddressbookHomeSet) dav.properties.get(AddressbookHomeSet.NAME);
        if (homeSet != null) {
            for (String href : homeSet.hrefs) {
                // Each href is resolved against the resource's location; an href that cannot be
                // resolved is dropped.
                HttpUrl home = dav.location.resolve(href);
                if (home != null) {
                    // Normalised with a trailing slash before it is stored as a URI.
                    service.homeSets.add(UrlUtils.withTrailingSlash(home).uri());
                }
            }
        }
        ResourceType type = (ResourceType) dav.properties.get(ResourceType.NAME);
        if (type != null && type.types.contains(ResourceType.ADDRESSBOOK)) {
            CollectionInfo info = CollectionInfo.fromResource(dav);
            // The collection is keyed by its URI ending in a slash.
            service.collections.put(UrlUtils.withTrailingSlash(dav.location).uri(), info);
        }
        CurrentUserPrincipal principal = (CurrentUserPrincipal) dav.properties.get(CurrentUserPrincipal.NAME);
        if (principal != null && !principal.hrefs.isEmpty()) {
            // Only the first principal href is used, and a later call to check overwrites an
            // earlier principal.
            HttpUrl principalUrl = dav.location.resolve(principal.hrefs.get(0));
            if (principalUrl != null) {
                service.principal = UrlUtils.withTrailingSlash(principalUrl).uri();
            }
        }
    }
}
