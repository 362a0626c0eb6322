/*
 * Serves as the base for per-field readers that turn parsed JSON into object state through
 * reflection. For enum-typed fields, the constructor builds a sorted table of name hashes paired
 * with their constants, so findEnumByHash can map a hashed name back to its constant. Subclasses
 * implement read. The primitive setters write straight through the Field, while mergeValue uses
 * the field or the accessor method. For get-only Map or Collection properties, mergeValue adds
 * into the existing container instead of replacing it.
 */
package app.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import errors.PropertyException;
import parser.JsonReader;
import meta.FieldMeta;

public abstract class PropertyAccessor {
    /**
     * Sorted ascending, and index i matches enumConstants[i]. Both arrays stay null when the field
     * is not an enum or FieldMeta is null.
     */
    protected long[] enumHashes;
    protected Enum[] enumConstants;
    public final FieldMeta info;
    public final Class<?> clazz;

    public Enum findEnumByHash(long hash) {
        if (this.enumConstants == null) {
            return null;
        }
        // The binary search relies on the constructor having sorted enumHashes. A negative result
        // means no constant has that hash.
        int index = Arrays.binarySearch(this.enumHashes, hash);
        if (index < 0) {
            return null;
        }
        return this.enumConstants[index];
    }

    public abstract void read(JsonReader jsonReader, Object object, Type type, Map<String, Object> map);

    public PropertyAccessor(Class<?> clazz, FieldMeta fieldMeta, int features) {
        this.clazz = clazz;
        this.info = fieldMeta;
        // Without FieldMeta there is no field, so the enum tables stay null and findEnumByHash
        // returns null.
        if (fieldMeta == null) {
            return;
        }
        Class<?> fieldClass = fieldMeta.fieldClass;
        if (fieldClass.isEnum()) {
            long hash;
            int i;
            Enum[] constants = (Enum[]) fieldClass.getEnumConstants();
            // hashes keeps declaration order while enumHashes gets sorted, so the two can be
            // matched up below.
            long[] hashes = new long[constants.length];
            this.enumHashes = new long[constants.length];
            for (i = 0; i < constants.length; ++i) {
                String name = constants[i].name();
                // 64-bit FNV-1a hash of the constant name
                hash = -3750763034362895579L;
                for (int j = 0; j < name.length(); ++j) {
                    hash = (hash ^ name.charAt(j)) * 1099511628211L;
                }
                hashes[i] = hash;
                this.enumHashes[i] = hash;
            }
            Arrays.sort(this.enumHashes);
            this.enumConstants = new Enum[constants.length];
            // For each sorted slot, the loop scans for the declaration index with the same hash.
            // For example, constants A and B hashing to, say, 9 and 4 give enumHashes [4, 9] and
            // enumConstants [B, A]. If two names share a hash, both slots get the first such
            // constant.
            for (i = 0; i < this.enumHashes.length; ++i) {
                for (int k = 0; k < hashes.length; ++k) {
                    if (this.enumHashes[i] != hashes[k]) continue;
                    this.enumConstants[i] = constants[k];
                    break;
                }
            }
        }
    }

    /**
     * The primitive setters need info.field to be set and the target to be a compatible instance.
     * Reflection errors propagate to the caller instead of being wrapped.
     */
    public void setDouble(Object target, double value) throws IllegalAccessException {
        this.info.field.setDouble(target, value);
    }

    public void setLong(Object target, long value) throws IllegalAccessException {
        this.info.field.setLong(target, value);
    }

    public void setValue(Object target, int value) throws IllegalAccessException {
        this.info.field.setInt(target, value);
    }

    public void mergeValue(Object target, Object value) {
        // A null cannot go into a primitive, so it is dropped here rather than letting reflection
        // throw.
        if (value == null && this.info.fieldClass.isPrimitive()) {
            return;
        }
        FieldMeta fieldMeta = this.info;
        Field field = fieldMeta.field;
        Method method = fieldMeta.method;
        try {
            if (fieldMeta.useField) {
                // A get-only property has no setter, so the current Map or Collection is fetched
                // and the value is added into it. If that container is null, the value is lost.
                if (fieldMeta.getOnly) {
                    if (Map.class.isAssignableFrom(fieldMeta.fieldClass)) {
                        Map map = (Map) field.get(target);
                        if (map != null) {
                            map.putAll((Map) value);
                        }
                    } else {
                        Collection collection = (Collection) field.get(target);
                        if (collection != null) {
                            collection.addAll((Collection) value);
                        }
                    }
                } else {
                    field.set(target, value);
                }
            } else if (fieldMeta.getOnly) {
                if (Map.class.isAssignableFrom(fieldMeta.fieldClass)) {
                    Map map = (Map) method.invoke(target, new Object[0]);
                    if (map != null) {
                        map.putAll((Map) value);
                    }
                } else {
                    Collection collection = (Collection) method.invoke(target, new Object[0]);
                    if (collection != null) {
                        collection.addAll((Collection) value);
                    }
                }
            } else {
                // Otherwise, method is treated as a one-argument setter.
                method.invoke(target, value);
            }
        } catch (Exception e) {
            // Every reflection or cast failure, such as a non-Collection value for a get-only
            // collection, is rethrown as a PropertyException naming the property.
            throw new PropertyException("set property error, " + this.info.name, e);
        }
    }

    public void setValue(Object target, float value) throws IllegalAccessException {
        this.info.field.setFloat(target, value);
    }
}
