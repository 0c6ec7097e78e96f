// Stand-in for the Firebase Realtime Database client's DataSnapshot (server not served here): a
// copy of one node of the in-memory tree. getValue converts the stored maps, lists and numbers to
// what the caller asks: String, Boolean, Integer/Long/Double, Map/HashMap, List/ArrayList (also
// through a GenericTypeIndicator), or an app class filled by its public fields / setters by name.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    @Nullable
    public String getKey() {
        return ref.getKey();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DataSnapshot child(@NonNull String path) {
        Object node = value;
        for (String segment : FirebaseDatabase.normalize(path).split("/")) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(segment) : null;
        }
        return new DataSnapshot(ref.child(path), node);
    }

    /** Children in stored order (list items in index order). */
    @SuppressWarnings("unchecked")
    @NonNull
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            // Children come out in map insertion order. The Firebase client sorts children by key,
            // putting integer-like keys first in numeric order, so a smaller key written later is
            // listed after larger ones here.
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                children.add(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
            }
        }
        return children;
    }

    /** Plain value: String, Boolean, Long, Double, HashMap or (for "0","1",... keys) ArrayList. */
    @Nullable
    public Object getValue() {
        return convert(value, Object.class);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T getValue(@NonNull Class<T> valueType) {
        return (T) convert(value, valueType);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T getValue(@NonNull GenericTypeIndicator<T> t) {
        return (T) convert(value, t.getType());
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + value + " }";
    }

    // ---- conversion ----

    private static boolean isArrayLike(Map<String, Object> map) {
        if (map.isEmpty()) return false;
        int max = -1;
        for (String key : map.keySet()) {
            try {
                int i = Integer.parseInt(key);
                if (i < 0 || !key.equals(String.valueOf(i))) return false;
                max = Math.max(max, i);
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return max < 2 * map.size();
    }

    private static List<Object> asList(Map<String, Object> map) {
        int max = -1;
        for (String key : map.keySet()) max = Math.max(max, Integer.parseInt(key));
        List<Object> list = new ArrayList<>();
        for (int i = 0; i <= max; i++) list.add(map.get(String.valueOf(i)));
        return list;
    }

    @SuppressWarnings("unchecked")
    static Object convert(Object stored, Type type) {
        if (stored == null) return null;
        Class<?> raw;
        Type[] args = null;
        if (type instanceof ParameterizedType) {
            raw = (Class<?>) ((ParameterizedType) type).getRawType();
            args = ((ParameterizedType) type).getActualTypeArguments();
        } else if (type instanceof Class) {
            raw = (Class<?>) type;
        } else {
            raw = Object.class; // type variable or wildcard
        }

        if (raw == Object.class) {
            if (stored instanceof Map) {
                Map<String, Object> map = (Map<String, Object>) stored;
                return isArrayLike(map) ? convert(stored, List.class) : convert(stored, Map.class);
            }
            return stored;
        }
        if (raw == String.class) {
            if (stored instanceof String) return stored;
            throw new DatabaseException("Failed to convert value of type " + stored.getClass().getName() + " to String");
        }
        if (raw == Boolean.class || raw == boolean.class) {
            if (stored instanceof Boolean) return stored;
            throw new DatabaseException("Failed to convert value of type " + stored.getClass().getName() + " to boolean");
        }
        if (Number.class.isAssignableFrom(raw) || (raw.isPrimitive() && raw != void.class && raw != char.class)) {
            if (!(stored instanceof Number)) {
                throw new DatabaseException("Failed to convert value of type " + stored.getClass().getName() + " to " + raw.getSimpleName());
            }
            Number n = (Number) stored;
            // Out-of-range values wrap silently here: a stored Long 3000000000 read as Integer
            // gives -1294967296. The Firebase client throws DatabaseException for values outside
            // the 32-bit range.
            if (raw == Integer.class || raw == int.class) return n.intValue();
            if (raw == Long.class || raw == long.class) return n.longValue();
            if (raw == Double.class || raw == double.class) return n.doubleValue();
            if (raw == Float.class || raw == float.class) return n.floatValue();
            if (raw == Short.class || raw == short.class) return n.shortValue();
            if (raw == Byte.class || raw == byte.class) return n.byteValue();
            return n;
        }
        if (Map.class.isAssignableFrom(raw)) {
            // List-like data (keys "0", "1", ...) still converts to a Map here. In the Firebase
            // client such data arrives as a List, and asking for a Map throws.
            if (!(stored instanceof Map)) {
                throw new DatabaseException("Expected a Map while deserializing, but got a " + stored.getClass().getName());
            }
            Type valueType = args != null ? args[1] : Object.class;
            Map<String, Object> result = new HashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) stored).entrySet()) {
                result.put(e.getKey(), convert(e.getValue(), valueType));
            }
            return result;
        }
        if (List.class.isAssignableFrom(raw) || raw == Iterable.class || raw == java.util.Collection.class) {
            if (!(stored instanceof Map) || !isArrayLike((Map<String, Object>) stored)) {
                throw new DatabaseException("Expected a List while deserializing, but got a " + stored.getClass().getName());
            }
            Type itemType = args != null ? args[0] : Object.class;
            List<Object> result = new ArrayList<>();
            for (Object item : asList((Map<String, Object>) stored)) {
                result.add(convert(item, itemType));
            }
            return result;
        }
        if (raw.isEnum()) {
            for (Object constant : raw.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(stored)) return constant;
            }
            throw new DatabaseException("Could not find enum value of " + raw.getName() + " for value \"" + stored + "\"");
        }
        if (!(stored instanceof Map)) {
            throw new DatabaseException("Can't convert object of type " + stored.getClass().getName() + " to type " + raw.getName());
        }
        return toBean((Map<String, Object>) stored, raw);
    }

    /** An app class with a no-argument constructor: public fields, else setters, by property name. */
    private static Object toBean(Map<String, Object> map, Class<?> cls) {
        Object bean;
        try {
            // A private no-argument constructor fails here with the message below. The Firebase
            // mapper makes the declared constructor accessible and uses it.
            bean = cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + cls.getName() + " does not define a no-argument constructor.");
        }
        for (Map.Entry<String, Object> e : map.entrySet()) {
            String name = e.getKey();
            try {
                Field field = cls.getField(name);
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.set(bean, convert(e.getValue(), field.getGenericType()));
                    continue;
                }
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException ex) {
                throw new DatabaseException("Failed to set " + name + " on " + cls.getName());
            }
            String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
            // A key with no matching public field or setter is skipped silently; the Firebase
            // mapper logs a warning for it.
            for (Method m : cls.getMethods()) {
                if (m.getName().equals(setter) && m.getParameterTypes().length == 1) {
                    try {
                        m.invoke(bean, convert(e.getValue(), m.getGenericParameterTypes()[0]));
                    } catch (ReflectiveOperationException ex) {
                        throw new DatabaseException("Failed to call " + setter + " on " + cls.getName());
                    }
                    break;
                }
            }
        }
        return bean;
    }
}
