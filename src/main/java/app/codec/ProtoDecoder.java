package app.codec;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** This is a class used to decode protobuf into JSON. */
public class ProtoDecoder {
  private JSONObject schema;
  private ByteBuffer buffer;
  private int offset;

  /** This is the initializer for class ProtoDecoder. */
  public ProtoDecoder() {}

  /** Reads one byte and advances the offset. */
  private byte readByte() {
    byte val = buffer.get();
    offset++;
    return val;
  }

  /** This function is used to decode the message when needed. */
  private JSONObject decodeMessage(JSONObject parent, JSONObject msg, int limit)
      throws JSONException {
    while (offset < limit) {
      JSONObject tag = readTag();
      JSONObject tagList = msg.getJSONObject(If.a_2.e(new byte[]{}, ""));
      int fieldNum = tag.getInt(If.a_2.e(new byte[]{}, ""));
      tag.getInt(If.a_2.e(new byte[]{}, ""));
      String field = tagList.getString("" + fieldNum);
      JSONObject fieldInfo = msg.getJSONObject(field);
      String rule = fieldInfo.getString(If.a_2.e(new byte[]{}, ""));
      String type = fieldInfo.getString(If.a_2.e(new byte[]{}, ""));

      switch (com.unity3d.sdk.services.g_2.valueOf(rule)) {
        case Omd:
        case required:
          parent.put(field, readField(type, msg));
          break;
        case Pmd:
          if (parent.isNull(field)) parent.put(field, new JSONArray());

          readRepeatedField(parent.getJSONArray(field), type, msg);
          break;
      }
    }

    return parent;
  }

  /** Reads four bytes at the offset; the offset only advances when keepPadding is false. */
  private byte[] readFixed32Bytes(boolean keepPadding) {
    ByteBuffer b = ByteBuffer.allocate(4);
    int originalOffset = offset;
    b.putInt(buffer.getInt(offset));
    int newOffset = originalOffset + 4;

    if (!keepPadding) {
      offset = newOffset;
      ((Buffer) buffer).position(newOffset);
    }

    ((Buffer) b).flip();

    return b.array();
  }

  /** Reads a single field value of the given type. */
  private Object readField(String type, JSONObject schema) throws JSONException {
    int num;
    switch (com.unity3d.sdk.services.a_2.gl(If.a_2.e(new byte[]{}, "") + type)) {
      case Dmd:
        return 0xFF & readByte();
      case Fmd:
      case Emd:
        return 0xFF & readByte();
      case Gmd:
        double dV = buffer.getDouble(offset);
        offset += 8;
        ((Buffer) buffer).position(offset);
        return dV;
      case Hmd:
        num = 0xFF & readByte();
        byte[] bytes = new byte[num];
        buffer.get(bytes, 0, num);
        offset += num;
        return new String(bytes, Encoding.DEFAULT_CHARSET);
      case Jmd:
        float fV = buffer.getFloat(offset);
        offset += 4;
        ((Buffer) buffer).position(offset);
        return fV;
      default:
        JSONObject msgs;
        if (schema.isNull(If.a_2.e(new byte[]{}, ""))) {
          msgs = new JSONObject();
        } else {
          msgs = schema.getJSONObject(If.a_2.e(new byte[]{}, ""));
        }

        if (!msgs.isNull(type)) {
          JSONObject msg = msgs.getJSONObject(type);
          num = 0xFF & readByte();
          JSONObject field = new JSONObject();
          return decodeMessage(field, msg, offset + num);
        }
    }

    return null;
  }

  /** This function decodes and returns a JSON object. */
  private JSONObject readTag() throws JSONException {
    int fieldContent = 0xFF & readByte();
    JSONObject o = new JSONObject();
    o.put(If.a_2.e(new byte[]{}, ""), fieldContent & 7);
    o.put(If.a_2.e(new byte[]{}, ""), fieldContent >> 3);
    return o;
  }

  /** This function is used to return the JSON object including the wire type. */
  private JSONObject peekTag() throws JSONException {
    int fieldContent = ByteConverter.toInt(peekFixed32());
    JSONObject o = new JSONObject();
    o.put(If.a_2.e(new byte[]{}, ""), fieldContent & 7);
    o.put(If.a_2.e(new byte[]{}, ""), fieldContent >> 3);
    return o;
  }

  /** This function is used to read bytes. */
  private byte[] peekFixed32() {
    return readFixed32Bytes(true);
  }

  /** This function is used to check if the field is missing. */
  private boolean isFieldMissing() throws JSONException {
    JSONObject tagList = schema.getJSONObject(If.a_2.e(new byte[]{}, ""));
    return tagList.isNull("" + peekTag().getInt(If.a_2.e(new byte[]{}, "")));
  }

  /** Reads a tag from four bytes and advances the offset. */
  private JSONObject readVarintTag() throws JSONException {
    int fieldContent = ByteConverter.toInt(readFixed32Bytes(false));
    JSONObject o = new JSONObject();
    o.put(If.a_2.e(new byte[]{}, ""), fieldContent & 7);
    o.put(If.a_2.e(new byte[]{}, ""), fieldContent >> 3);
    return o;
  }

  /** This function is used to set the schema for the following decode input. */
  public void setSchema(JSONObject schema) {
    this.schema = schema;
  }

  /** This function is used to get the schema. */
  public JSONObject getSchema() {
    return schema;
  }

  /** This function takes in the type of the message and a byte array and returns a JSON. */
  public String decode(String type, byte[] b) throws Exception {
    if (util.TextUtil.isEmpty(type) || b == null) {
      throw new Exception(If.a_2.e(new byte[]{}, "") + type);
    }

    buffer = ByteBuffer.wrap(b);
    offset = 0x0;

    if (schema != null) {
      JSONObject msg = schema.getJSONObject(type);
      JSONObject parent = new JSONObject();
      decodeMessage(parent, msg, b.length);
      return parent.toString();
    }

    return null;
  }

  /**
   * This function sets the schema for a ProtoDecoder and effectively initializes the ProtoDecoder.
   */
  public ProtoDecoder(JSONObject schema) {
    this.schema = schema;
  }

  /** This function is used to read multiple items belong to the same field. */
  private void readRepeatedField(JSONArray parent, String type, JSONObject schema)
      throws JSONException {
    com.unity3d.sdk.services.a_2 e = com.unity3d.sdk.services.a_2.gl(type);
    if (e == com.unity3d.sdk.services.a_2.Hmd || e == com.unity3d.sdk.services.a_2.Imd) parent.put(readField(type, schema));
    else {
      int num = 0xFF & readByte();
      for (int i = 0; i < num; i++) parent.put(readField(type, schema));
    }
  }
}
