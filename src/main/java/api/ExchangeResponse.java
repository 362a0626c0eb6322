package api;

import api.model.ResponseModels;
import api.model.RuleModels;

import java.util.List;

import net.welrolor.ApiResponse;

/** Server answer of the exchange list: the items the player can exchange. */
public class ExchangeResponse extends ApiResponse<ExchangeResponse.Data> {

    public static class Data {
        public List<ExchangeItem> exchange;
    }

    public static class ExchangeItem {
        public int id;
        public int type;
        public ResponseModels.VideoCondition condition;
        public List<RuleModels.RuleEntry> entries;
    }
}
