package protobuf;

/** How map fields of a message are read and merged; MapFieldSchemas picks the full or the lite one. */
interface MapSchema {
}
