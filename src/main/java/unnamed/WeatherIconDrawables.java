/*
 * Holds one int constant per weather icon number from 1 through 36. Each constant is set to the
 * drawable resource of the same name. The constants are found by field name, so the name
 * weather_icon_N is what ties icon number N to its drawable. The value is only the resource id
 * that the lookup hands back.
 */
package unnamed;

import com.fenvolin.lucidlauncher2.R;

/**
 * The weather icon drawables by Meteosource icon number, looked up by field name in
 * WeatherApi.weatherIconDrawable.
 */
public final class WeatherIconDrawables {
    /**
     * Numbering starts at 1; there is no weather_icon_0, so a lookup for 0 finds no field.
     */
    public static final int weather_icon_1 = R.drawable.weather_icon_1;
    public static final int weather_icon_2 = R.drawable.weather_icon_2;
    public static final int weather_icon_3 = R.drawable.weather_icon_3;
    public static final int weather_icon_4 = R.drawable.weather_icon_4;
    public static final int weather_icon_5 = R.drawable.weather_icon_5;
    public static final int weather_icon_6 = R.drawable.weather_icon_6;
    public static final int weather_icon_7 = R.drawable.weather_icon_7;
    public static final int weather_icon_8 = R.drawable.weather_icon_8;
    public static final int weather_icon_9 = R.drawable.weather_icon_9;
    public static final int weather_icon_10 = R.drawable.weather_icon_10;
    /**
     * The lookup goes by name, so renaming any field here breaks its number's link to an icon
     * without a compile error.
     */
    public static final int weather_icon_11 = R.drawable.weather_icon_11;
    public static final int weather_icon_12 = R.drawable.weather_icon_12;
    public static final int weather_icon_13 = R.drawable.weather_icon_13;
    public static final int weather_icon_14 = R.drawable.weather_icon_14;
    public static final int weather_icon_15 = R.drawable.weather_icon_15;
    public static final int weather_icon_16 = R.drawable.weather_icon_16;
    public static final int weather_icon_17 = R.drawable.weather_icon_17;
    public static final int weather_icon_18 = R.drawable.weather_icon_18;
    public static final int weather_icon_19 = R.drawable.weather_icon_19;
    public static final int weather_icon_20 = R.drawable.weather_icon_20;
    public static final int weather_icon_21 = R.drawable.weather_icon_21;
    public static final int weather_icon_22 = R.drawable.weather_icon_22;
    public static final int weather_icon_23 = R.drawable.weather_icon_23;
    public static final int weather_icon_24 = R.drawable.weather_icon_24;
    public static final int weather_icon_25 = R.drawable.weather_icon_25;
    public static final int weather_icon_26 = R.drawable.weather_icon_26;
    public static final int weather_icon_27 = R.drawable.weather_icon_27;
    public static final int weather_icon_28 = R.drawable.weather_icon_28;
    public static final int weather_icon_29 = R.drawable.weather_icon_29;
    public static final int weather_icon_30 = R.drawable.weather_icon_30;
    public static final int weather_icon_31 = R.drawable.weather_icon_31;
    public static final int weather_icon_32 = R.drawable.weather_icon_32;
    public static final int weather_icon_33 = R.drawable.weather_icon_33;
    public static final int weather_icon_34 = R.drawable.weather_icon_34;
    public static final int weather_icon_35 = R.drawable.weather_icon_35;
    /**
     * 36 is the highest number with a field. Supporting a new icon number means adding a field
     * that follows the same naming pattern, backed by a drawable of the same name.
     */
    public static final int weather_icon_36 = R.drawable.weather_icon_36;
}
