package ads4;

/**
 * Close callback, told apart from others by the string from getKey.
 */
public interface AdCallback {
    void onClose();

    String getKey();
}
