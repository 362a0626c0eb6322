package parser;

/** The JSON reader handed to app.reflect's deserializers; they call none of its members. */
public class JsonReader {
}
