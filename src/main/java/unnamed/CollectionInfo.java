package unnamed;

import android.content.ContentValues;

import at.bitfire.dav4android.DavResource;
import at.bitfire.dav4android.Property;
import at.bitfire.dav4android.UrlUtils;
import at.bitfire.dav4android.property.AddressbookDescription;
import at.bitfire.dav4android.property.DisplayName;
import at.bitfire.dav4android.property.GetCTag;
import at.bitfire.dav4android.property.ResourceType;

import java.io.Serializable;

/**
 * 一个CardDAV/CalDAV集合（地址簿）及其在collections表中的一行
 */
public final class CollectionInfo implements Serializable {

    /**
     * 判断集合类型所需查询的属性
     */
    public static final Property.Name[] PROPERTIES = {
            ResourceType.NAME, DisplayName.NAME, AddressbookDescription.NAME, GetCTag.NAME
    };

    public long id;
    public long serviceID;
    public String url;
    public CollectionType type;
    public String displayName;
    public String description;
    public boolean readOnly;
    public boolean selected;
    /**
     * 仅在发现过程中使用，不保存
     */
    public transient boolean confirmed;

    public static CollectionInfo fromResource(DavResource dav) {
        CollectionInfo info = new CollectionInfo();
        info.url = UrlUtils.withTrailingSlash(dav.location).toString();
        ResourceType type = (ResourceType) dav.properties.get(ResourceType.NAME);
        if (type != null) {
            if (type.types.contains(ResourceType.ADDRESSBOOK)) {
                info.type = CollectionType.ADDRESS_BOOK;
            } else if (type.types.contains(ResourceType.CALENDAR)) {
                info.type = CollectionType.CALENDAR;
            }
        }
        DisplayName displayName = (DisplayName) dav.properties.get(DisplayName.NAME);
        if (displayName != null) {
            info.displayName = displayName.displayName;
        }
        AddressbookDescription description = (AddressbookDescription) dav.properties.get(AddressbookDescription.NAME);
        if (description != null) {
            info.description = description.description;
        }
        return info;
    }

    public static CollectionInfo fromValues(ContentValues values) {
        CollectionInfo info = new CollectionInfo();
        if (values.containsKey("_id")) {
            info.id = values.getAsLong("_id");
        }
        if (values.containsKey("serviceID")) {
            info.serviceID = values.getAsLong("serviceID");
        }
        info.url = values.getAsString("url");
        String type = values.getAsString("type");
        info.type = type != null ? CollectionType.valueOf(type) : null;
        info.displayName = values.getAsString("displayName");
        info.description = values.getAsString("description");
        info.readOnly = getBoolean(values, "readOnly");
        info.selected = getBoolean(values, "sync");
        return info;
    }

    public static CollectionInfo fromContentValues(ContentValues values) {
        return fromValues(values);
    }

    private static boolean getBoolean(ContentValues values, String key) {
        Integer value = values.getAsInteger(key);
        return value != null && value != 0;
    }

    public final ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("type", type != null ? type.name() : null);
        values.put("displayName", displayName);
        values.put("description", description);
        values.put("readOnly", readOnly ? 1 : 0);
        values.put("sync", selected ? 1 : 0);
        return values;
    }

    public final ContentValues toContentValues() {
        return toValues();
    }

    @Override
    public final String toString() {
        return "CollectionInfo(url=" + url + ", type=" + type + ", displayName=" + displayName + ", selected=" + selected + ")";
    }
}
