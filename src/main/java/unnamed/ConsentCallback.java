/*
 * Carries everything the weather settings screen needs, so that the consent dialog's answer can
 * act on it later. run() either hands all of it, with the shared preferences, to
 * MainActivity.enableWeatherFeature, or clears the shared flags itself. The boolean arrays are
 * shared by reference with the code that built this callback, so writes to their first slot are
 * seen there.
 */
package unnamed;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import com.fenvolin.lucidlauncher2.MainActivity;

/**
 * Answer to the weather provider consent dialog. Kind 0 (allow) turns the weather on with the
 * chosen provider; kind 1 (deny) leaves weather off, saves no consent and unchecks its switch.
 */
public final class ConsentCallback implements Runnable {
    /**
     * The views, arrays and density below are only passed through to enableWeatherFeature; the
     * deny path touches just the two flag arrays and the weather switch.
     */
    public final MainActivity activity;
    public final boolean[] enabledFlags;
    public final boolean[] visibleFlags;
    public final Switch enableSwitch;
    public final Button settingsButton;
    public final Switch weatherSwitch;
    public final Spinner[] providerSpinners;
    public final CheckBox[] checkBoxes;
    public final EditText[] editTexts;
    public final boolean[] flags;
    public final Button[] buttonsA;
    public final Button[] buttonsB;
    public final Button[] buttonsC;
    public final float density;
    public final int kind;

    public ConsentCallback(MainActivity activity, boolean[] enabledFlags, boolean[] visibleFlags, Switch enableSwitch, Button settingsButton, Switch weatherSwitch, Spinner[] providerSpinners, CheckBox[] checkBoxes, EditText[] editTexts, boolean[] flags, Button[] buttonsA, Button[] buttonsB, Button[] buttonsC, float density, int kind) {
        this.activity = activity;
        this.enabledFlags = enabledFlags;
        this.visibleFlags = visibleFlags;
        this.enableSwitch = enableSwitch;
        this.settingsButton = settingsButton;
        this.weatherSwitch = weatherSwitch;
        this.providerSpinners = providerSpinners;
        this.checkBoxes = checkBoxes;
        this.editTexts = editTexts;
        this.flags = flags;
        this.buttonsA = buttonsA;
        this.buttonsB = buttonsB;
        this.buttonsC = buttonsC;
        this.density = density;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 0 takes the allow path; every other kind, not just 1, falls through to the
        // deny branch.
        if (kind == 0) {
            // The true argument and MainActivity.prefs are fixed here; the rest are the values
            // captured at construction, passed on unchanged.
            activity.enableWeatherFeature(enabledFlags, MainActivity.prefs, visibleFlags, enableSwitch, settingsButton, weatherSwitch, providerSpinners, checkBoxes, editTexts, flags, buttonsA, buttonsB, buttonsC, true, density);
            return;
        }
        // Denied: the weather stays off and no consent is saved.
        enabledFlags[0] = false;
        visibleFlags[0] = false;
        // The switch may be absent, so it is unchecked only when one was given.
        if (weatherSwitch != null) {
            weatherSwitch.setChecked(false);
        }
    }
}
