/*
 * Constant enums for serial modes, price types and load strategies, each carrying an int code and
 * a lowercase name, such as "preload_after_shown" for PRELOAD_AFTER_SHOWN.
 */
package ad.loader;

public interface AdConstants {

    enum SerialMode {
        SERIAL_STRICT(10),
        SERIAL_SOFT(20);

        /**
         * These codes are package-visible; only LoadStrategy exposes its code through a public
         * getter.
         */
        int value;

        SerialMode(int value) {
            this.value = value;
        }

        public String getName() {
            return name().toLowerCase();
        }


    }


    enum PriceType {
        ECPM(10),

        LEVEL(20);

        int value;

        PriceType(int value) {
            this.value = value;
        }

        public String getName() {
            return name().toLowerCase();
        }


    }

    enum LoadStrategy {
        /**
         * Strategy codes step by ten, starting at 0 for DEFAULT.
         */
        DEFAULT(0),
        PRELOAD(10),
        PRELOAD_AFTER_SHOWN(20),
        START_LOAD(30),
        START_LOAD_IN_TIME(40),
        ;

        int value;

        LoadStrategy(int value) {
            this.value = value;
        }
        public int getIntValue() {
            return value;
        }
        public String getName() {
            return name().toLowerCase();
        }

    }


}
