package app.reflect;

/** Common type of the parse hooks (FieldWriter, FieldTypeResolver, ElementTypeResolver). */
public interface TypeSupport {
}
