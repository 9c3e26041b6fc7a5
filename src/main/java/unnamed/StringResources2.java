/*
 * Holds fixed integer identifiers named after copy and preference strings. Five are assigned in
 * the static block and two inline, which makes no difference to code reading the fields.
 */
package unnamed;

public abstract class StringResources2 {
    public static final int copy;
    public static final int expand_button_title;
    public static final int not_set;
    public static final int preference_copied;
    public static final int summary_collapsed_preference_list;

    static {
        copy = 2131886309;
        expand_button_title = 2131886419;
        not_set = 2131886844;
        preference_copied = 2131886891;
        summary_collapsed_preference_list = 2131887089;
    }

    public static final int v7_preference_off = 2131887153;
    public static final int v7_preference_on = 2131887154;
}
