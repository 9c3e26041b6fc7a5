package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

/**
 * What an AlertBuilder collects before create() copies it onto a new AlertDialog2.
 */
public class DialogParams {
    public final ContextThemeWrapper context;
    public final LayoutInflater inflater;
    public View customTitleView;
    public CharSequence title;
    public Drawable icon;
    public int iconId;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;
    public CharSequence[] items;
    public ListAdapter adapter;
    /** Receives the clicked position of a plain or single-choice list. */
    public DialogInterface.OnClickListener itemClickListener;
    /** Receives each check change of a multi-choice list. */
    public DialogInterface.OnMultiChoiceClickListener onItemSelected;
    public boolean[] checkedItems;
    public boolean isMultiChoice;
    public boolean isSingleChoice;
    public int checkedItem = -1;
    /** The dialog's content view, below the title and message. */
    public View view;
    public boolean cancelable = true;
    public DialogInterface.OnKeyListener keyListener;

    public DialogParams(ContextThemeWrapper context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(ContextThemeWrapper.LAYOUT_INFLATER_SERVICE);
    }
}
