package app.encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Describes field to be encoded. */
public final class FieldDescriptor {
  private final String name;
  /**
   * Keyed by annotation type, so there is at most one property per type. Descriptors from the
   * builder hold an unmodifiable copy.
   */
  private final Map<Class<?>, Object> properties;

  /**
   * Create a builder for FieldDescriptor.
   *
   * @param name for the field.
   * @return an initialized Builder for FieldDescriptor.
   */
  @NonNull
  public static Builder builder(@NonNull String name) {
    return new Builder(name);
  }

  /**
   * Create a field with the given name.
   *
   * @param name for the field.
   * @return an initialized FieldDescriptor.
   */
  @NonNull
  public static FieldDescriptor of(@NonNull String name) {
    return new FieldDescriptor(name, Collections.emptyMap());
  }

  /**
   * Retrieves the field property if it exists.
   *
   * @return null if the field property do not exist.
   */
  @Nullable
  @SuppressWarnings("TypeParameterUnusedInFormals")
  public <T extends Annotation> T getProperty(@NonNull Class<T> annotationType) {
    // The cast holds because addProperty keys each annotation by its own annotation type.
    return (T) properties.get(annotationType);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FieldDescriptor)) {
      return false;
    }

    FieldDescriptor that = (FieldDescriptor) o;

    // Both name and properties count, so the same name with different annotations is not equal.
    return name.equals(that.name) && properties.equals(that.properties);

  }

  /**
   * Get the field name.
   *
   * @return the name of the field.
   */
  @NonNull
  public String getName() {
    return name;
  }

  @Override
  public int hashCode() {
    int result = name.hashCode();
    result = 31 * result + properties.hashCode();
    return result;
  }

  @Override
  @NonNull
  public String toString() {
    // Lists only the property values, not their keys.
    return "FieldDescriptor{"
        + "name="
        + name
        + ", properties="
        + properties.values()
        + "}";
  }

  private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    this.properties = properties;
  }

  /** FieldDescriptor builder. */
  public static final class Builder {
    private final String name;
    /**
     * Stays null until the first property is added, so a descriptor without properties gets the
     * shared empty map.
     */
    private Map<Class<?>, Object> properties = null;

    Builder(String name) {
      this.name = name;
    }

    /**
     * Adds an annotation as a property of the field. The annotation's type is used as key to the
     * map of properties of the field.
     *
     * @param annotationType The annotation instance to add as property.
     * @return this builder.
     */
    @NonNull
    public <T extends Annotation> Builder addProperty(@NonNull T annotationType) {
      if (properties == null) {
        properties = new HashMap<>();
      }
      // A second annotation of the same type replaces the first.
      properties.put(annotationType.annotationType(), annotationType);
      return this;
    }

    /**
     * Construct a {@link FieldDescriptor} from this {@link Builder}.
     *
     * @return an instance of {@link FieldDescriptor}.
     */
    @NonNull
    public FieldDescriptor build() {
      // Copied here, so later addProperty calls do not change descriptors already built.
      return new FieldDescriptor(
          name, properties == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>(properties)));
    }
  }
}
