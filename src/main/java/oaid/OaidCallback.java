/*
 * Callback that receives either an OAID string on success or an exception on failure.
 */
package oaid;

public interface OaidCallback {
    void onSuccess(String oaid);

    void onError(Exception e);
}
