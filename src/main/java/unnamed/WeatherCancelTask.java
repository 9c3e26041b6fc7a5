package unnamed;

/**
 * Delayed task of the settings' debug rows: kind 1 is the requested test crash.
 */
public final class WeatherCancelTask implements Runnable {
    public final int kind;

    public WeatherCancelTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            throw new RuntimeException("Test crash requested from the settings");
        }
    }
}
