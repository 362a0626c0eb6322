package app.exchange;

import java.util.List;

import net.welrolor.ApiResponse;

/** Server answers of the exchange routes and server pushes, as the exchange code reads them. */
class ResponseModels {

    static class ExchangeResponse extends api.ExchangeResponse {
    }

    static class PurchaseListResponse extends ApiResponse<List<PurchaseListResponse.PurchaseRecord>> {

        static class PurchaseRecord {
            public int id;
            public api.ExchangeResponse.ExchangeItem exchangeItem;
            public float amount;
            public String reference;
            public int status;
            public CodeInfo codeInfo;
        }

        static class CodeInfo {
            public String code;
        }
    }

    static class StatusResponse extends ApiResponse<Object> {
    }

    static class ConfigEvent extends event.ConfigEvent {
    }
}
