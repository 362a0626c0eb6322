package app.json;

import java.lang.reflect.Type;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

/**
 * Converts a Json element into an object of the given type.
 */
public interface JsonDeserializer {


	  public <T> T deserialize(JsonElement json, Type typeOfT)
            throws JsonParseException;
}
