/*
 * Defines rule groups, each holding an int id, a VideoCondition and a list of RuleEntry records
 * made of field, name and label strings.
 */
package api.model;

import json.FieldKey;

import java.util.List;

/**
 * Rule models.
 */
public class RuleModels {

    public static class RuleGroup {
        @FieldKey("33559afe04d97fa0904712276")
        public int id;

        /**
         * VideoCondition is an inner class of ResponseModels, so building one needs an enclosing
         * ResponseModels instance.
         */
        @FieldKey("293b37467d9bba752f6ac119879fefc4904712276")
        public ResponseModels.VideoCondition condition;

        @FieldKey("dd10a054019753a8904712276")
        public List<RuleEntry> entries;
    }

    public static class RuleEntry {
        @FieldKey("02f4e1390aca800f904712276")
        public String field;

        @FieldKey("cf6f41c110836565904712276")
        public String name;

        @FieldKey("e32fcf27c654bfc4904712276")
        public String label;
    }
}
