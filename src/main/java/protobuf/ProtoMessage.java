package protobuf;

/** A protocol buffer message. */
interface ProtoMessage {
}
