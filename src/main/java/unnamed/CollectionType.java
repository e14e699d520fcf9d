package unnamed;

public enum CollectionType {
    ADDRESS_BOOK,
    CALENDAR
}
