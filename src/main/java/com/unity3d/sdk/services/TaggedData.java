/*
 * Holds a data string, a type string and an int tag, settable through the constructor or setters,
 * and writes all three into a JSONObject through toJson. The no-argument constructor leaves both
 * strings null and the tag 0.
 */
package com.unity3d.sdk.services;

import java.io.Serializable;

import org.json.JSONObject;

public class TaggedData implements Serializable {
    private String data;
    private String type;
    private int tag;

    public void setData(String data) {
        this.data = data;
    }

    public int getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public  JSONObject toJson() {
        JSONObject object = new JSONObject();
        // JSONObject.put with a null value removes the key rather than storing it, so a null data
        // or type is absent from the output.
        try {
            object.put(Strings.StringDecoder.decode(new byte[]{}, ""), data);
            object.put(Strings.StringDecoder.decode(new byte[]{}, ""), type);
            object.put(Strings.StringDecoder.decode(new byte[]{}, ""), tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public String getData() {
        return data;
    }

    public void setType(String type) {
        this.type = type;
    }

    public TaggedData(String data, String type, int tag) {
        this.data = data;
        this.type = type;
        this.tag = tag;
    }

    public TaggedData() {

    }
}
