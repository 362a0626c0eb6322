/*
 * Reports a load's outcome: success with a file path and size, or a LoadError failure.
 */
package ads.vast2;

public interface LoadCallback {
    void onSuccess(String url, String filePath, long result);

    void onFailure(String url, LoadError loadError);
}
