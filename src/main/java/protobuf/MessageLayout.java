package protobuf;

/** The proto syntax a message was declared in. */
enum MessageLayout {
  PROTO2,
  PROTO3
}
