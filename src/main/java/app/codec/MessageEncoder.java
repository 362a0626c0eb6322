/*
 * Turns JSON text into protobuf-style wire bytes, driven by a JSON schema that maps each type name
 * to its field definitions. encode checks the arguments and runs validate, which walks the schema
 * recursively. Only then does writeFields walk the data, writing a tag per field through makeTag
 * and the value through writeValue or writeRepeated. Nested messages recurse back into writeFields
 * on a separate ProtoWriter so their length can be written first. The schema field is the only
 * state, set by the constructor or setSchema and read by encode.
 */
package app.codec;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.unity3d.sdk.services.a_2;
import com.unity3d.sdk.services.g_2;

import util.TextChecks;

public class MessageEncoder {
    private JSONObject schema;

    public MessageEncoder() {
    }

    /**
     * Iterates the data's keys, not the schema's, so every key present must have a definition in
     * options, or getJSONObject throws JSONException. Rule, type and field number come from that
     * definition, and options is passed on so writeValue can find nested type definitions inside
     * it.
     */
    private void writeFields(ProtoWriter writer, JSONObject options, JSONObject obj) throws JSONException {
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = obj.get(key);
            JSONObject field = options.getJSONObject(key);
            String rule = field.getString(Strings.StringDecoder.decode(new byte[] {}, ""));
            String type = field.getString(Strings.StringDecoder.decode(new byte[] {}, ""));
            int tag = field.getInt(Strings.StringDecoder.decode(new byte[] {}, ""));
            g_2 ruleType = g_2.valueOf(rule);
            switch (ruleType) {
                case required:
                case Omd:
                    writer.writeInt32NoTag(makeTag(type, tag));
                    writeValue(value, type, writer, options);
                    break;
                case Pmd:
                    // A null or empty array writes nothing at all, not even a tag.
                    if (value != null) {
                        JSONArray array = (JSONArray) value;
                        if (array.length() > 0) {
                            writeRepeated(array, field, writer, options);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Walks the schema's keys, so extra keys in the data are ignored here. isNull is true both for
     * an absent key and for JSON null, so either one fails a required field. A nested definition
     * that is absent becomes an empty object, which makes the later isNull(type) checks skip
     * recursion.
     */
    private boolean validate(JSONObject obj, JSONObject options) throws Exception {
        if (obj == null || options == null) {
            throw new Exception(Strings.StringDecoder.decode(new byte[] {}, "")
                    + obj + Strings.StringDecoder.decode(new byte[] {}, "") + options);
        }
        Iterator<String> keys = options.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject o = options.getJSONObject(key);
            if (o.isNull(Strings.StringDecoder.decode(new byte[] {}, "")))
                continue;
            String rule = o.getString(Strings.StringDecoder.decode(new byte[] {}, ""));
            String type = o.getString(Strings.StringDecoder.decode(new byte[] {}, ""));
            JSONObject tag;
            JSONObject tag2;

            if (o.isNull(Strings.StringDecoder.decode(new byte[] {}, ""))) {
                tag = new JSONObject();
            } else {
                tag = o.getJSONObject(Strings.StringDecoder.decode(new byte[] {}, ""));
            }

            if (o.isNull(Strings.StringDecoder.decode(new byte[] {}, ""))) {
                tag2 = new JSONObject();
            } else {
                tag2 = o.getJSONObject(Strings.StringDecoder.decode(new byte[] {}, ""));
            }

            g_2 ruleType = g_2.valueOf(rule);
            switch (ruleType) {
                case required:
                    if (obj.isNull(key)) {
                        return false;
                    }
                    break;
                case Omd:
                    break;
                // When a nested definition exists for the type, each array element must be a JSON
                // object, or getJSONObject(i) throws; one invalid element fails the whole message.
                case Pmd:
                    if (obj.isNull(key) || tag.isNull(type))
                        continue;
                    JSONArray array = obj.getJSONArray(key);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject sub_obj = array.getJSONObject(i);
                        JSONObject sub_options = tag.getJSONObject(type);
                        if (!validate(sub_obj, sub_options)) {
                            return false;
                        }
                    }
                    continue;
                default:
                    continue;
            }
            // Only required and Omd fields reach this point; recursion happens only when the data
            // holds the key and a nested definition exists for its type, so plain values get no
            // further checks.
            if (obj.isNull(key) || obj.isNull(key) || tag.isNull(type))
                continue;
            boolean valid = validate(obj.getJSONObject(key), tag.getJSONObject(type));
            if (!valid) {
                return false;
            }
        }
        return true;
    }

    // field number in the upper bits, wire type in the lowest three
    private int makeTag(String type, int tag) {
        a_2 fieldType = a_2.gl(Strings.StringDecoder.decode(new byte[] {}, "") + type);
        // For field number 1 and a type value of 2, this gives (1 << 3) | 2 = 10.
        return (tag << 3) | fieldType.getValue();
    }

    public void setSchema(JSONObject value) {
        this.schema = value;
    }

    /**
     * Throws for an empty type name or data, for a type absent from the schema, and when validate
     * returns false; malformed JSON makes new JSONObject throw JSONException. The schema must be
     * set beforehand.
     */
    public byte[] encode(String typeName, String data) throws Exception {
        if (TextChecks.isEmpty(typeName) || TextChecks.isEmpty(data)) {
            throw new Exception(Strings.StringDecoder.decode(new byte[] {}, "") + data
                    + Strings.StringDecoder.decode(new byte[] {}, "") + typeName);
        }
        if (this.schema.isNull(typeName)) {
            throw new Exception(Strings.StringDecoder.decode(new byte[] {}, "")
                    + data + Strings.StringDecoder.decode(new byte[] {}, "") + typeName);
        }
        JSONObject schemaObj = this.schema.getJSONObject(typeName);
        JSONObject dataObj = new JSONObject(data);
        boolean valid = this.validate(dataObj, schemaObj);
        if (!valid) {
            throw new Exception(Strings.StringDecoder.decode(new byte[] {}, "")
                    + data + Strings.StringDecoder.decode(new byte[] {}, "") + typeName);
        }

        // The writer is local, so each call returns an independent byte array.
        ProtoWriter writer = new ProtoWriter();
        if (schemaObj != null) {
            this.writeFields(writer, schemaObj, dataObj);
            return writer.toByteArray();
        }

        return null;
    }

    public JSONObject getSchema() {
        return this.schema;
    }

    public MessageEncoder(JSONObject schema) {
        this.schema = schema;
    }

    /**
     * Here options is the field's own definition, which supplies the type and field number, while
     * schema is the enclosing definition passed on for nested lookups.
     */
    private void writeRepeated(JSONArray array, JSONObject options, ProtoWriter writer, JSONObject schema)
            throws JSONException {
        String type = options.getString(Strings.StringDecoder.decode(new byte[] {}, ""));
        int field = options.getInt(Strings.StringDecoder.decode(new byte[] {}, ""));
        a_2 fieldType = a_2.gl(type);
        if (fieldType == a_2.Hmd || fieldType == a_2.Imd) {
            // one tag per element
            for (int i = 0; i < array.length(); i++) {
                Object value = array.get(i);
                int tag = this.makeTag(type, field);
                writer.writeInt32NoTag(tag);
                this.writeValue(value, type, writer, schema);
            }

            return;
        }
        // packed: one tag, then the element count
        writer.writeInt32NoTag(this.makeTag(type, field));
        // The prefix is the element count from array.length(), for example 3 for [4,5,6], not the
        // byte size of the values that follow.
        writer.writeInt32NoTag(array.length());
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            writeValue(value, type, writer, schema);
        }
    }

    /**
     * Values are parsed from toString(), so a JSON number and a numeric string both work, while
     * "1.5" for an integer type throws NumberFormatException.
     */
    private void writeValue(Object value, String type, ProtoWriter writer, JSONObject schema) throws JSONException {
        a_2 valueType = a_2.gl(Strings.StringDecoder.decode(new byte[] {}, "") + type);
        switch (valueType) {
            case Dmd:
                writer.writeInt32NoTag(Integer.parseInt(value.toString()));
                break;
            case Fmd:
            case Emd:
                // Zigzag keeps small negatives short: -1 is written as 1 and 1 as 2.
                writer.writeSInt32(Integer.parseInt(value.toString()));
                break;
            case Jmd:
                writer.writeFloat(Float.parseFloat(value.toString()));
                break;
            case Gmd:
                writer.writeDouble(Double.parseDouble(value.toString()));
                break;
            case Hmd:
                // The count written is of encoded bytes, not characters, followed by the bytes
                // themselves.
                byte[] bytes = value.toString().getBytes(CodecDefaults.DEFAULT_CHARSET);
                writer.writeInt32NoTag(bytes.length);
                writer.writeRawBytes(bytes);
                break;
            default:
                JSONObject schemaType;
                // Nested message: when no definition exists for the type, nothing is written for
                // the value.
                if (schema.isNull(Strings.StringDecoder.decode(new byte[] {}, ""))) {
                    schemaType = new JSONObject();
                } else {
                    schemaType = schema.getJSONObject(Strings.StringDecoder.decode(new byte[] {}, ""));
                }
                if (!schemaType.isNull(type)) {
                    // Encoding into a separate writer first yields the byte length, which must
                    // come before the nested content.
                    ProtoWriter innerWriter = new ProtoWriter();
                    this.writeFields(innerWriter, schemaType.getJSONObject(type), (JSONObject) value);
                    byte[] bytes_2 = innerWriter.toByteArray();
                    writer.writeInt32NoTag(bytes_2.length);
                    writer.writeRawBytes(bytes_2);
                }
                break;
        }
    }
}
