/*
 * Callback contract for one key being removed or for three string values changing.
 */
package unnamed;

public interface StringValueCallback {
    void onValueRemoved(String key);

    void onValuesChanged(String first, String second, String third);
}
