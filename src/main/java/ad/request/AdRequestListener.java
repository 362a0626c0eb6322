package ad.request;

/**
 * The answer of one ad request: the response text, or a result code ("Network", "Server", "BUILD")
 * and a message.
 */
public interface AdRequestListener {

    void onError(String resultCode, String errorMessage);

    void onSuccess(String resultJson);
}
