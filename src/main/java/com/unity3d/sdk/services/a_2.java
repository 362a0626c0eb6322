package com.unity3d.sdk.services;

/**
 * Field types of the socket's protobuf schema, each with its wire type (0 varint, 1 fixed 64-bit,
 * 2 length-delimited, 5 fixed 32-bit). gl(name) looks a type up by its schema name; any other name is a
 * nested message.
 */
public enum a_2 {
    Dmd("uInt32", 0),
    Emd("int32", 0),
    Fmd("sInt32", 0),
    Gmd("double", 1),
    Hmd("string", 2),
    Imd("message", 2),
    Jmd("float", 5);

    private final String name;
    private final int value;

    a_2(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static a_2 gl(String name) {
        for (a_2 type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return Imd;
    }
}
