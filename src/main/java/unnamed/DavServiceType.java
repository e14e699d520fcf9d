/*
 * Two DAV service kinds, and toString returns each one's lowercase value.
 */
package unnamed;

public enum DavServiceType {
  CALDAV("caldav"),
  CARDDAV("carddav");

  DavServiceType(String v) { value = v; }

  @Override
  public final String toString() {
    return value;
  }

  final String value;
}
