package app.encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * ObjectEncoderContext is provided to allow appending values to the {@code ObjectEncoder} being
 * constructed.
 *
 */
public interface ObjectEncoderContext {

  /**
   * Add object value for encoding in the context.
   *
   * @param fieldDescriptor of the field.
   * @param value of the field;
   * @deprecated Use {@link #encodeObject(FieldDescriptor, Object)} instead.
   */
  @NonNull
  @Deprecated
  ObjectEncoderContext add(@NonNull String fieldDescriptor, @Nullable Object value)
      throws IOException;

  /**
   * Add int value for encoding in the context.
   *
   * @param fieldDescriptor of the field.
   * @param value of the field;
   * @deprecated Use {@link #encodeInt(FieldDescriptor, int)} instead.
   */
  @NonNull
  @Deprecated
  ObjectEncoderContext add(@NonNull String fieldDescriptor, int value) throws IOException;

  /**
   * Add long value for encoding in the context.
   *
   * @param fieldDescriptor of the field.
   * @param value of the field;
   * @deprecated Use {@link #encodeLong(FieldDescriptor, long)} instead.
   */
  @Deprecated
  @NonNull
  ObjectEncoderContext add(@NonNull String fieldDescriptor, long value) throws IOException;

  /**
   * Add double value for encoding in the context.
   *
   * @param fieldDescriptor of the field.
   * @param value of the field;
   * @deprecated Use {@link #encodeDouble(FieldDescriptor, double)} instead.
   */
  @Deprecated
  @NonNull
  ObjectEncoderContext add(@NonNull String fieldDescriptor, double value) throws IOException;

  /**
   * Add boolean value for encoding in the context.
   *
   * @param fieldDescriptor of the field.
   * @param value of the field;
   * @deprecated Use {@link #encodeBoolean(FieldDescriptor, boolean)} instead.
   */
  @Deprecated
  @NonNull
  ObjectEncoderContext add(@NonNull String fieldDescriptor, boolean value) throws IOException;

  /**
   * Encode object value for the field described by descriptor.
   *
   * @param field descriptor.
   * @param value of the field;
   * @throws IOException may be thrown by the {@link ObjectEncoderContext}.
   */
  @NonNull
  ObjectEncoderContext encodeObject(@NonNull FieldDescriptor field, @Nullable Object value)
      throws IOException;

  /**
   * Encode int value for the field described by descriptor.
   *
   * @param field descriptor.
   * @param value of the field;
   * @throws IOException may be thrown by the {@link ObjectEncoderContext}.
   */
  @NonNull
  ObjectEncoderContext encodeInt(@NonNull FieldDescriptor field, int value) throws IOException;

  /**
   * Encode long value for the field described by descriptor.
   *
   * @param field descriptor.
   * @param value of the field;
   * @throws IOException may be thrown by the {@link ObjectEncoderContext}.
   */
  @NonNull
  ObjectEncoderContext encodeLong(@NonNull FieldDescriptor field, long value) throws IOException;

  /**
   * Encode float value for the field described by descriptor.
   *
   * @param field descriptor.
   * @param value of the field;
   * @throws IOException may be thrown by the {@link ObjectEncoderContext}.
   */
  @NonNull
  ObjectEncoderContext encodeFloat(@NonNull FieldDescriptor field, float value) throws IOException;

  /**
   * Encode double value for the field described by descriptor.
   *
   * @param field descriptor.
   * @param value of the field;
   * @throws IOException may be thrown by the {@link ObjectEncoderContext}.
   */
  @NonNull
  ObjectEncoderContext encodeDouble(@NonNull FieldDescriptor field, double value) throws IOException;

  /**
   * Encode boolean value for the field described by descriptor.
   *
   * @param field descriptor.
   * @param value of the field;
   * @throws IOException may be thrown by the {@link ObjectEncoderContext}.
   */
  @NonNull
  ObjectEncoderContext encodeBoolean(@NonNull FieldDescriptor field, boolean value)
      throws IOException;

  /**
   * Context for the field described by descriptor.
   *
   * @param field descriptor.
   * @throws IOException may be thrown by the {@link ObjectEncoderContext}.
   */
  @NonNull
  ObjectEncoderContext forField(@NonNull FieldDescriptor field) throws IOException;

  /**
   * Inline encode another object as part of the object being encoded.
   *
   * @param value to encode inline.
   * @throws IOException may be thrown by the {@link ObjectEncoderContext}.
   */
  @NonNull
  ObjectEncoderContext encodeInline(@Nullable Object value) throws IOException;

  /**
   * Encode name of next object.
   *
   * @param value to append as name.
   * @throws IOException may be thrown by appender.
   */
  @NonNull
  ObjectEncoderContext name(@NonNull String value) throws IOException;
}
