/*
 * Clears, by reflection, every instance field of one class that holds a Collection or Map, and
 * leaves static fields and all other values alone.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

/**
 * Empties the collection and map fields an object declares in the given class, so a destroyed
 * screen lets go of its lists at once.
 */
final class FieldCleaner {

    private FieldCleaner() {
    }

    static void clearCollectionFields(Class<?> type, Object owner) {
        if (type == null || owner == null) {
            return;
        }
        // Only fields declared on type itself are visited, not those inherited from its
        // superclasses.
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // Private fields are opened first. A field that can't be read, or a collection that
            // refuses clear(), is skipped quietly.
            try {
                field.setAccessible(true);
                Object value = field.get(owner);
                if (value instanceof Collection) {
                    ((Collection<?>) value).clear();
                } else if (value instanceof Map) {
                    ((Map<?, ?>) value).clear();
                }
            } catch (Exception ignore) {
            }
        }
    }
}
