package unnamed;

import android.text.Editable;

public final class CustomEditableFactory extends Editable.Factory {
    public static volatile CustomEditableFactory instance;
    public static Class editableClass;
    public static final Object lock = new Object();

    // Falls back to the default editable when no class has been set.
    @Override
    public Editable newEditable(CharSequence source) {
        // editableClass is read on each call, so setting it affects only Editables created
        // afterwards.
        if(editableClass != null) return androidx.emoji2.text.SpannableBuilder.create(editableClass, source);
        else return super.newEditable(source);
    }
}
