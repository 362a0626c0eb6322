package meta;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** What app.reflect.PropertyAccessor knows of one property: its name, field or setter, and type. */
public class FieldMeta {
    public String name;
    public Field field;
    public Method method;
    public Class<?> fieldClass;
    /** Set through the field rather than the method. */
    public boolean useField;
    /** Only a getter exists: a collection or map value is merged into the current one. */
    public boolean getOnly;
}
