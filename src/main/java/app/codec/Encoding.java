package app.codec;

/** The decoder's name for the protobuf string charset. */
class Encoding extends CodecDefaults {
}
