package app.json;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.TypeAdapters;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

/**
 * A parser to parse Json into a Json element
 */
public final class JsonParser {

  /**
 * Returns the next value from the Json stream as a parse tree.
   * The reader is read leniently and its previous leniency is restored afterwards.
   *
   * @throws JsonParseException if the input is nested too deeply or is too large to read
   */
 public JsonElement read(JsonReader reader) throws JsonIoException, JsonSyntaxException {
    boolean lenient = reader.isLenient();
    reader.setLenient(true);
    try {
       return TypeAdapters.JSON_ELEMENT.read(reader);
    } catch (IOException e) {
      throw new JsonIoException(e);
    } catch (StackOverflowError e) {
      throw new JsonParseException(Strings.StringDecoder.decode(new byte[]{}, "") + reader
          + Strings.StringDecoder.decode(new byte[]{}, ""), e);
    } catch (OutOfMemoryError e) {
      throw new JsonParseException(Strings.StringDecoder.decode(new byte[]{}, "") + reader
          + Strings.StringDecoder.decode(new byte[]{}, ""), e);
    } finally {
      reader.setLenient(lenient);
    }
  }

/**
 * Parses the specified Json string into a parse tree
   *
   * @param json Json data to parse
   * @return a parse tree of {@link JsonElement}s corresponding to the specified Json
   * @throws JsonParseException if the specified text is not valid Json
   */
  public JsonElement parse(String json) throws JsonSyntaxException {
    return parse(new StringReader(json));
  }

/**
 * Parses Json from the specified reader into a parse tree
   *
   * @param json reader supplying the Json data to parse
   * @return a parse tree of {@link JsonElement}s corresponding to the specified Json
   * @throws JsonParseException if the specified text is not valid Json or cannot be read
   */
  public JsonElement parse(Reader json) throws JsonIoException, JsonSyntaxException {
    try {
      JsonReader reader = new JsonReader(json);
      JsonElement element = read(reader);
      if (!element.isJsonNull()) {
        if (reader.peek() != JsonToken.END_DOCUMENT) {
          throw new JsonSyntaxException(Strings.StringDecoder.decode(new byte[]{}, ""));
        }
      }
      return element;
    } catch (MalformedJsonException e) {
      throw new JsonSyntaxException(e);
    } catch (IOException e) {
      throw new JsonIoException(e);
    } catch (NumberFormatException e) {
      throw new JsonSyntaxException(e);
    }
  }
}
