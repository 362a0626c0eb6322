package app.codec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset of strings in the socket's protobuf messages. */
class CodecDefaults {

    static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
}
