package protobuf;

/**
 * Provides message info for message classes.
 */
interface SchemaProvider {
  boolean isSupported(Class<?> messageType);

  MessageInfo getMessageInfo(Class<?> messageType);
}
