/*
 * Watches text edits in one of two modes fixed at construction. Only onTextChanged acts; the
 * before and after callbacks do nothing in either mode. Mode 0 drives the launcher search box. It
 * either opens the drawer popup, or switches the pager to the drawer page and passes the typed
 * text on through posted tasks. Any other mode stores the typed text as the custom weather city,
 * both in shared preferences and in a static field.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvolin.lucidlauncher2.MainActivity;

public final class SearchTextWatcher implements TextWatcher
{
    public final int mode;
    public final MainActivity activity;

    public SearchTextWatcher(int mode, MainActivity activity)
    {
        this.mode = mode;
        this.activity = activity;
    }

    private final void beforeEdit(Editable editable)
    {

    }

    private final void onTextEdit(int start, int before, int count, CharSequence text)
    {

    }

    private final void afterEdit(Editable editable)
    {

    }

    private final void onTextChangeEvent(int start, int before, int count, CharSequence text)
    {

    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        switch (this.mode)
        {
            case 0:

                // Empty

                break;

            default:

                // Empty

                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        switch (this.mode)
        {
            case 0:

                // Empty

                break;

            default:

                // Empty

                break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count)
    {
        switch (this.mode)
        {
            case 0:

                // The search box only reacts outside debug mode and while it has focus.
                if (!MainActivity.debugMode)
                {
                    if (this.activity.searchBox.hasFocus())
                    {
                        // A drawerLocation of -1 sends search to the drawer popup instead of a
                        // pager page. The popup is skipped while the dialog host is showing, and a
                        // null host counts as not showing.
                        if (LauncherUtils2.drawerLocation == -1)
                        {
                            boolean dialogVisible = (this.activity.dialogHost != null) && this.activity.dialogHost.isShowing();

                            if (!dialogVisible)
                            {
                                this.activity.showDrawerPopup();
                                this.activity.searchBox.clearFocus();
                            }
                        }
                        else
                        {
                            // Move to the drawer page first, then hand the text over
                            if (this.activity.horizontalPager.getCurrentItem() != LauncherUtils2.drawerLocation)
                            {
                                // The page switch is posted so it runs after this callback
                                // returns, not during the text change.
                                this.activity.horizontalPager.post(new PageSwitchTask(this, 0));

                                String text = sequence.toString();
                                boolean empty = text.equals("");

                                // Empty text posts PageSwitchTask mode 1 after 500ms. Non-empty
                                // text posts a ChangeTextTask that carries the current sequence.
                                if (empty)
                                {
                                    this.activity.searchBox.postDelayed(new PageSwitchTask(this, 1), 500L);
                                }
                                else
                                {
                                    this.activity.searchBox.post(new ChangeTextTask(this, sequence, 0));
                                }
                            }
                            else
                            {
                                // When the drawer page is already current, only the text task is
                                // posted, using variant 1.
                                this.activity.searchBox.post(new ChangeTextTask(this, sequence, 1));
                            }
                        }
                    }
                }

                break;

            default:

                // Surrounding spaces are trimmed, so "  Paris " is stored as "Paris".
                String city = sequence.toString().trim();

                // Saving a city removes any stored coordinates in the same edit, so old
                // coordinates do not remain next to the new city. apply writes asynchronously.
                MainActivity.prefs.edit().putString("weather_custom_city", city).remove("weather_custom_coords").apply();

                // The static copy is updated too, so readers of it see the new city without
                // rereading preferences.
                AppSettings2.customWeatherCity = city;

                break;
        }
    }
}
