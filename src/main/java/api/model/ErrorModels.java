/*
 * Holds the error payload as public fields; each field is bound to a key string by its FieldKey
 * annotation.
 */
package api.model;

import json.FieldKey;

/**
 * Error models.
 */
public class ErrorModels {

    public static class ErrorInfo {
        @FieldKey("cd2677192d807bd1904712276")
        public int status;

        @FieldKey("d3fd7328d7341686904712276")
        public String err;

        @FieldKey("6130ed456505aad7904712276")
        public String type;

        /**
         * Uses the same key as PurchaseItem.statusCode, and type above shares its key with
         * PurchaseItem.type.
         */
        @FieldKey("77e1545946cf4db5904712276")
        public int errorCode;
    }
}
