package protobuf;

/**
 * Provides access to either the lite or full map field schema.
 */
final class MapFieldSchemas {
  private static final MapSchema fullSchema = loadFullSchema();
  private static final MapSchema liteSchema = new LiteMapSchema();

  /** Returns null when the full schema class cannot be loaded. */
  private static MapSchema loadFullSchema() {
    try {
      Class<?> clazz = Class.forName("com.google.crypto.tink.shaded.protobuf.MapFieldSchemaFull");
      return (MapSchema) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    }
  }

  static MapSchema getFullSchema() {
    return fullSchema;
  }

  static MapSchema getLiteSchema() {
    return liteSchema;
  }

}
