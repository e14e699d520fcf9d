/*
 * Converts between Java arrays and JSON-array values. deserialize builds a typed array from a
 * JsonArrayWrapper, serialize turns any array into a List of encoded elements, and supports
 * matches every array class.
 */
package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class ArrayTypeAdapter implements TypeDecoder, TypeEncoder {

    @Override
    public final Object deserialize(Object o, Type type) {
        Object obj = null;
        // Only an exact JsonArrayWrapper is read; any other input, including a subclass, yields
        // null, and a null input throws NullPointerException.
        if (o.getClass().equals(JsonArrayWrapper.class)) {
            JsonArrayWrapper jsonArray = (JsonArrayWrapper) o;
            if (type instanceof GenericArrayType) {
                throw new IllegalArgumentException("Does not support generic array!");
            }
            Class componentType = ((Class) type).getComponentType();
            int size = jsonArray.list.size();
            // For int[].class the component type is int.class, so a new int[size] is filled and
            // Array.set unboxes each converted value.
            obj = Array.newInstance(componentType, size);
            for (int i = 0; i < size; i++) {
                Array.set(obj, i, JsonConverter.convert(jsonArray.get(i), componentType));
            }
        }
        return obj;
    }

    @Override
    public final Object serialize(Object o) {
        // Accepts any array, including a primitive array such as int[], whose elements are boxed.
        int length = Array.getLength(o);
        List<Object> arrayList = new ArrayList<Object>();
        for (int i = 0; i < length; i++) {
            arrayList.add(JsonEncoder.encode(Array.get(o, i)));
        }
        return arrayList;
    }

    @Override
    public final boolean supports(Class<?> cls) {
        return cls.isArray();
    }


}
