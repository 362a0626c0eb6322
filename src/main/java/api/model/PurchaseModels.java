/*
 * Defines the purchase record as a holder of public fields, each bound to a key string by
 * FieldKey.
 */
package api.model;

import json.FieldKey;

/**
 * Purchase models.
 */
public class PurchaseModels {

    public static class PurchaseItem {
        @FieldKey("33559afe04d97fa0904712276")
        public int id;

        @FieldKey("0e3872d62b19345a6d56d3ab01b465a4904712276")
        public String currency;

        /**
         * amount and rate are floats, so they keep only about seven significant decimal digits.
         */
        @FieldKey("847d697e60aa7a44904712276")
        public float amount;

        @FieldKey("f7bfe034feefc6c6904712276")
        public String code;

        @FieldKey("667147cb2cbce2f556f2d1f5335648f1904712276")
        public String reference;

        @FieldKey("6fc40dad5a00dcbd6eeb27044df0ec86904712276")
        public String extra;

        @FieldKey("bcad676aa7208681904712276")
        public float rate;

        /**
         * Same key as ErrorInfo.type; statusCode below also reuses the key of ErrorInfo.errorCode.
         */
        @FieldKey("6130ed456505aad7904712276")
        public String type;

        @FieldKey("565cecc8062dc87b904712276")
        public String state;

        @FieldKey("77e1545946cf4db5904712276")
        public int statusCode;
    }
}
