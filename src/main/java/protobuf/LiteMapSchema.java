package protobuf;

/** The map-field schema of lite messages. */
final class LiteMapSchema implements MapSchema {
}
