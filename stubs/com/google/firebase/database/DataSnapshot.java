package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

/** Stand-in for Firebase's snapshot: a location's data as it was read (see {@link FirebaseDatabase}). */
public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public String getKey() {
        return ref.path.isEmpty() ? null : ref.path.get(ref.path.size() - 1);
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public boolean hasChild(String path) {
        return child(path).value != null;
    }

    public DataSnapshot child(String path) {
        Object child = value;
        for (String key : path.split("/")) {
            child = child instanceof Map ? ((Map<?, ?>) child).get(key) : null;
        }
        return new DataSnapshot(ref.child(path), child);
    }

    /** A String, Long, Double or Boolean, a Map of the children, or null. */
    public Object getValue() {
        // Children always come as a Map here, where Firebase gives a List for children keyed 0, 1,
        // 2 and so on.
        return value;
    }

    /**
     * Builds the class with its no-argument constructor and hands each child to the setter of the
     * same name, regardless of case; children with no setter are passed over.
     */
    public <T> T getValue(Class<T> valueType) {
        if (!(value instanceof Map)) {
            // A value that is not a map is only cast, so asking for Integer.class over a stored
            // Long throws ClassCastException, where Firebase converts the number.
            return valueType.cast(value);
        }
        try {
            Constructor<T> constructor = valueType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Method method : valueType.getDeclaredMethods()) {
                String name = method.getName();
                if (!name.startsWith("set") || method.getParameterTypes().length != 1
                        || Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                    if (name.substring(3).equalsIgnoreCase(child.getKey().toString())) {
                        method.setAccessible(true);
                        method.invoke(object, convert(child.getValue(), method.getParameterTypes()[0]));
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't convert to " + valueType.getName() + ": " + e);
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number number = (Number) value;
        if (type == long.class || type == Long.class) {
            return number.longValue();
        }
        if (type == int.class || type == Integer.class) {
            return number.intValue();
        }
        if (type == double.class || type == Double.class) {
            return number.doubleValue();
        }
        return type == String.class ? number.toString() : number;
    }
}
