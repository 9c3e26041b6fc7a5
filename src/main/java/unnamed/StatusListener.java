/*
 * Callback interface for a status code, a count, and per-index float progress.
 */
package unnamed;

public interface StatusListener {
    void onStatus(int value);
    void onCount(int value);
    void onProgress(int index, float value);
}
