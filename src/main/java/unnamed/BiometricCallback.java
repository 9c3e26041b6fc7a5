package unnamed;

/**
 * Told of a new value, such as the lifecycle owner a dialog fragment shows its content for.
 */
public interface BiometricCallback {
    void showDialogContent(Object value);
}
