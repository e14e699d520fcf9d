/*
 * Filter for a DAV member listing: a member is dropped when its location equals the parent's once
 * both end with a slash.
 */
package unnamed;

import at.bitfire.dav4android.DavResource;
import at.bitfire.dav4android.UrlUtils;

/**
 * 主集合的成员中去掉主集合本身
 */
public final class ResourceFilter implements FilteringIterator.Filter<DavResource> {
    private final DavResource parent;

    public ResourceFilter(DavResource parent) {
        this.parent = parent;
    }

    @Override
    public final boolean accept(DavResource member) {
        // Adding the trailing slash to both sides makes /book and /book/ compare as equal.
        return !UrlUtils.withTrailingSlash(member.location).equals(UrlUtils.withTrailingSlash(parent.location));
    }
}
