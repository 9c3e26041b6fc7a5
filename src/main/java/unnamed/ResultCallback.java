/*
 * Receives a MetadataRepo through its single onResult method.
 */
package unnamed;

public interface ResultCallback {
    void onResult(androidx.emoji2.text.MetadataRepo result);
}
