/*
 * Serializable record of one discovered DAV service. It holds the principal URI, the home-set
 * URIs, collection info keyed by URI and an email address, and toString prints all four.
 */
package unnamed;

import java.io.Serializable;
import java.net.URI;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DavServiceInfo implements Serializable {
  public URI principal;

  public final Set<URI> homeSets = new HashSet<URI>();

  public final Map<URI, CollectionInfo> collections = new HashMap<>();

  public String email;
  
  @Override
  public final String toString() {
    return "DavResourceFinder.Configuration.ServiceInfo(principal=" + principal + ", homeSets=" + homeSets + ", collections=" + collections + ", email=" + email + ")";
  }
}
