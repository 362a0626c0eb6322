/*
 * Declares one generic hook that builds a typed value from a JsonReader.
 */
package app.reflect;

import java.lang.reflect.Type;

import parser.JsonReader;

public interface Deserializer {
    <T> T deserialize(JsonReader jsonReader, Type type, Object object);
}
