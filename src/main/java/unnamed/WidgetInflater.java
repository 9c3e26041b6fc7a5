/*
 * Builds views for layout inflation. The create methods return AppCompat widgets directly.
 * createView loads any View subclass by name through the context's class loader and calls its
 * (Context, AttributeSet) constructor reflectively. Constructors go into a static cache shared by
 * all instances, while the argument array belongs to each instance.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.SimpleArrayMap;

import java.lang.reflect.Constructor;

/**
 * Creates AppCompat widgets and instantiates other views by class name, caching their constructors.
 */
public class WidgetInflater {
    /**
     * Parameter types of the constructor looked up for each class; a class without this exact
     * public constructor fails.
     */
    public static final Class<?>[] CONSTRUCTOR_SIGNATURE = new Class[]{Context.class, AttributeSet.class};
    public static final int[] ON_CLICK_ATTRS = new int[]{android.R.attr.onClick};
    public static final int[] ACCESSIBILITY_HEADING_ATTRS = new int[]{android.R.attr.accessibilityHeading};
    public static final int[] ACCESSIBILITY_PANE_TITLE_ATTRS = new int[]{android.R.attr.accessibilityPaneTitle};
    public static final int[] SCREEN_READER_FOCUSABLE_ATTRS = new int[]{android.R.attr.screenReaderFocusable};

    /**
     * Keyed by the bare name without the prefix, so later calls reuse the first constructor found
     * for that name, whatever prefix they pass.
     */
    public static final SimpleArrayMap CONSTRUCTOR_CACHE = new SimpleArrayMap(0);
    public static final String[] WIDGET_PACKAGE_PREFIXES = new String[]{"android.widget.", "android.view.", "android.webkit."};

    public AppCompatAutoCompleteTextView createAutoCompleteTextView(Context context, AttributeSet attrs) {
        return new AppCompatAutoCompleteTextView(context, attrs);
    }

    public AppCompatButton createButton(Context context, AttributeSet attrs) {
        return new AppCompatButton(context, attrs);
    }

    public AppCompatCheckBox createCheckBox(Context context, AttributeSet attrs) {
        return new AppCompatCheckBox(context, attrs);
    }

    public AppCompatRadioButton createRadioButton(Context context, AttributeSet attrs) {
        return new AppCompatRadioButton(context, attrs);
    }

    public AppCompatTextView createTextView(Context context, AttributeSet attrs) {
        return new AppCompatTextView(context, attrs);
    }

    /**
     * createView passes these two entries as the context and attributes; the context parameter is
     * not stored here.
     */
    public final Object[] constructorArgs = new Object[2];

    public final View createView(Context context, String mName, String mPrefix) {
        Constructor<? extends View> constructor = (Constructor<? extends View>)CONSTRUCTOR_CACHE.get(mName);
        try {
            if (constructor == null) {
                // Class not found in the cache, see if it's real, and try to add it
                Class<? extends View> clazz;
                // With a prefix, for example "android.widget." and "Button", the full name is
                // "android.widget.Button". Static initialization is deferred because initialize is
                // false. asSubclass throws for a class that isn't a View.
                clazz = Class.forName(mPrefix != null ? (mPrefix + mName) : mName,
                        false,
                        context.getClassLoader()).asSubclass(View.class);

                constructor = clazz.getConstructor(CONSTRUCTOR_SIGNATURE);
                CONSTRUCTOR_CACHE.put(mName, constructor);
            }
            // Called on every call, whether the constructor came from the cache or was just looked
            // up.
            constructor.setAccessible(true);
            return constructor.newInstance(constructorArgs);
        } catch (Exception e) {
            return null;
        }
    }
}
