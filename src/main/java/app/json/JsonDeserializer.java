package app.json;

import java.lang.reflect.Type;

/**
 * Converts a Json element into an object of the given type.
 */
public interface JsonDeserializer {


	  public <T> T deserialize(JsonElement json, Type typeOfT)
            throws JsonParseException;
}
