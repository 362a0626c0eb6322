package protobuf;

/**
 * Describes a generated message class and gives its default instance.
 */
interface MessageInfo {
  MessageLayout wg();

  /** Gets the default instance for this message class. */
  ProtoMessage getDefaultInstance();

  boolean ra();
}
