/*
 * Thin facade that forwards encoding to a MessageEncoder and decoding to a ProtoDecoder, adding
 * String forms that carry raw bytes as ISO-8859-1 text. The no-argument constructor leaves both
 * null, so updateSchemas or the two-argument constructor must supply them before any encode or
 * decode call.
 */
package app.codec;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class MessageCodec {
    private ProtoDecoder decoder;
    private MessageEncoder encoder;

    public MessageCodec() {
    }

    /**
     * ISO-8859-1 maps each byte value 0 to 255 to exactly one char, so the getBytes call in
     * decodeToString restores the same bytes.
     */
    public String encodeToString(String typeName, String data) throws Exception {
        byte[] raw_bytes = this.encoder.encode(typeName, data);
        return new String(raw_bytes, StandardCharsets.ISO_8859_1);
    }

    public String decodeToString(String messageName, String rawData) throws Exception {
        return this.decoder.decode(messageName, rawData.getBytes(StandardCharsets.ISO_8859_1));
    }

    public byte[] encode(String typeName, String data) throws Exception {
        return this.encoder.encode(typeName, data);
    }

    public String decode(String messageName, byte[] rawData) throws Exception {
        return this.decoder.decode(messageName, rawData);
    }

    /**
     * When instances already exist, only their schemas are swapped, so anyone holding them sees
     * the new schemas.
     */
    public void updateSchemas(JSONObject encSchema, JSONObject decSchema) {
        if (this.encoder == null) {
            this.encoder = new MessageEncoder(encSchema);
        } else {
            this.encoder.setSchema(encSchema);
        }
        if (this.decoder == null) {
            this.decoder = new ProtoDecoder(decSchema);
        } else {
            this.decoder.setSchema(decSchema);
        }
    }

    public MessageCodec(MessageEncoder encoder, ProtoDecoder decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }
}
