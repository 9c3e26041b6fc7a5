/*
 * Handles the user's choice of weather provider id. The choice is saved to preferences and to
 * AppSettings2 before anything else happens. If consent was already given the activity enables
 * weather at once; otherwise a consent dialog is built whose allow and deny buttons carry
 * callbacks that receive the same flag arrays and views. The arrays are held by reference, so
 * values changed by the caller after construction are what accept reads.
 */
package unnamed;

import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import java.util.AbstractList;
import java.util.function.Consumer;

public final class WeatherProviderSelector implements Consumer {
    public final MainActivity activity;
    /**
     * Read at index 0 when accept runs, not when this object is built.
     */
    public final boolean[] consentedFlags;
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
    /**
     * Passed on to enableWeatherFeature and to both callbacks; the dialog layout measures with the
     * screen density read in accept instead.
     */
    public final float density;

    public WeatherProviderSelector(MainActivity activity, boolean[] consentedFlags, boolean[] enabledFlags, boolean[] visibleFlags, Switch enableSwitch, Button settingsButton, Switch weatherSwitch, Spinner[] providerSpinners, CheckBox[] checkBoxes, EditText[] editTexts, boolean[] flags, Button[] buttonsA, Button[] buttonsB, Button[] buttonsC, float density) {
        this.activity = activity;
        this.consentedFlags = consentedFlags;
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
    }

    @Override
    public final void accept(Object obj) {
        String provider = (String) obj;
        AbstractList visibleApps = MainActivity.visibleApps;
        Log.d("LL2", "[Weather] Provider selected: " + provider);
        // The provider is stored before the consent check, so it stays saved even when consent is
        // then denied.
        MainActivity.prefs.edit().putString("weather_provider", provider).apply();
        AppSettings2.weatherProvider = provider;
        if (this.consentedFlags[0]) {
            Log.d("LL2", "[Weather] Already consented, enabling weather with provider: " + provider);
            // The false argument is passed straight to the activity along with every view and
            // array held here.
            this.activity.enableWeatherFeature(this.enabledFlags, MainActivity.prefs, this.visibleFlags, this.enableSwitch, this.settingsButton, this.weatherSwitch, this.providerSpinners, this.checkBoxes, this.editTexts, this.flags, this.buttonsA, this.buttonsB, this.buttonsC, false, this.density);
            return;
        }
        Log.d("LL2", "[Weather] Not yet consented, showing provider consent dialog");
        MainActivity mainActivity = this.activity;
        // The allow and deny callbacks get identical arguments and differ only in the final value,
        // 0 for allow and 1 for deny.
        ConsentCallback allowCallback = new ConsentCallback(mainActivity, this.enabledFlags, this.visibleFlags, this.enableSwitch, this.settingsButton, this.weatherSwitch, this.providerSpinners, this.checkBoxes, this.editTexts, this.flags, this.buttonsA, this.buttonsB, this.buttonsC, this.density, 0);
        MainActivity dialogActivity = this.activity;
        ConsentCallback denyCallback = new ConsentCallback(dialogActivity, this.enabledFlags, this.visibleFlags, this.enableSwitch, this.settingsButton, this.weatherSwitch, this.providerSpinners, this.checkBoxes, this.editTexts, this.flags, this.buttonsA, this.buttonsB, this.buttonsC, this.density, 1);
        Log.d("LL2", "[Weather] showWeatherProviderConsentDialog: provider=" + provider);
        float screenDensity = dialogActivity.getResources().getDisplayMetrics().density;
        LinearLayout linearLayout = new LinearLayout(dialogActivity);
        // 1 is Gravity.CENTER_HORIZONTAL.
        linearLayout.setGravity(1);
        // Paddings are in dp converted to pixels; at density 2.0 the 12 and 8 below become 24 and
        // 16 pixels.
        linearLayout.setPadding(0, 0, 0, (int) (12.0f * screenDensity));
        TextView textView = new TextView(dialogActivity);
        textView.setText(dialogActivity.getString(R.string.weather_icon_text));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the header text is 56sp.
        textView.setTextSize(2, 56.0f);
        textView.setPadding(0, 0, 0, (int) (8.0f * screenDensity));
        linearLayout.addView(textView);
        // Only "nws" gets its own message; any other value, null included, gets the Meteosource
        // text.
        int messageRes = "nws".equals(provider) ? R.string.weather_consent_message_nws : R.string.weather_consent_message_meteosource;
        ShowListenerDialogBuilder dialogBuilder = MainActivity.createSettingsDialog(dialogActivity);
        DialogParams dialogParams = (DialogParams) dialogBuilder.params;
        dialogBuilder.setTitle(R.string.weather_consent_title);
        dialogParams.view = linearLayout;
        dialogBuilder.setMessage(messageRes);
        dialogBuilder.setPositiveButton(R.string.weather_consent_allow, new DialogClickListener2(6, allowCallback));
        dialogBuilder.setNegativeButton(R.string.weather_consent_deny, new DialogClickListener2(7, denyCallback));
        // The dialog can be dismissed without pressing either button.
        dialogParams.cancelable = true;
        dialogBuilder.show();
    }
}
