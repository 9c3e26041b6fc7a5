/*
 * Content fields are filled first, then apply() pushes them into the AlertDialog2 before its
 * super.onCreate, and bindViews() looks up the built views afterwards, so that order must hold.
 * Button clicks go through the handler: setButton packs the button id and listener into a Message,
 * the dialog sends that message when the button is pressed, and handleMessage calls the listener.
 * The four list layout ids are read once from the theme's alertDialogStyle when the controller is
 * built.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The content of one AlertDialog2: title, icon, message, buttons, list and view. The list layouts
 * come from the theme's alert dialog style.
 */
public class AlertController2 {
    public final AlertDialog2 dialog;
    public CharSequence title;
    public View customTitleView;
    public Drawable icon;
    public int iconId;
    public CharSequence message;
    public View view;
    public boolean viewSpacingSpecified;
    public ListView listView;
    public ListAdapter adapter;
    /**
     * -1 means no row is checked; apply() only checks a row when the value is 0 or more.
     */
    public int checkedItem = -1;
    /**
     * Each of these layout ids is 0 when the style does not define that attribute.
     */
    public final int listLayout;
    public final int multiChoiceLayout;
    public final int singleChoiceLayout;
    public final int simpleListLayout;
    public TextView titleView;
    public TextView messageView;
    public ImageView iconView;
    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;
    public Message positiveMessage;
    public Message negativeMessage;
    public Message neutralMessage;
    /** Runs a button's listener (what = the button) and dismisses the dialog (what 1). */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The button constants are -1, -2 and -3, so they can't clash with the dismiss code 1.
            if (msg.what == DialogInterface.BUTTON_POSITIVE || msg.what == DialogInterface.BUTTON_NEGATIVE
                    || msg.what == DialogInterface.BUTTON_NEUTRAL) {
                ((DialogInterface.OnClickListener) msg.obj).onClick(dialog, msg.what);
            } else if (msg.what == 1) {
                ((DialogInterface) msg.obj).dismiss();
            }
        }
    };

    public AlertController2(Context context, AlertDialog2 dialog) {
        this.dialog = dialog;
        // With no attribute set, the values come only from the theme's alertDialogStyle; the array
        // must be recycled once the ids are read.
        TypedArray a = context.obtainStyledAttributes(null, androidx.appcompat.R.styleable.AlertDialog,
                androidx.appcompat.R.attr.alertDialogStyle, 0);
        this.listLayout = a.getResourceId(androidx.appcompat.R.styleable.AlertDialog_listLayout, 0);
        this.multiChoiceLayout = a.getResourceId(androidx.appcompat.R.styleable.AlertDialog_multiChoiceItemLayout, 0);
        this.singleChoiceLayout = a.getResourceId(androidx.appcompat.R.styleable.AlertDialog_singleChoiceItemLayout, 0);
        this.simpleListLayout = a.getResourceId(androidx.appcompat.R.styleable.AlertDialog_listItemLayout, 0);
        a.recycle();
    }

    /**
     * which is DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL; a null listener
     * gives a button that only dismisses.
     */
    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        // obtainMessage makes this handler the target, so the listener runs on the main looper
        // when the dialog sends the message.
        Message message = listener != null ? this.handler.obtainMessage(which, listener) : null;
        if (which == DialogInterface.BUTTON_POSITIVE) {
            this.positiveMessage = message;
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            this.negativeMessage = message;
        } else if (which == DialogInterface.BUTTON_NEUTRAL) {
            this.neutralMessage = message;
        }
        // For a which value other than the three buttons, no field is stored, but the call still
        // reaches the dialog.
        this.dialog.setButton(which, text, message);
    }

    /** Hands the collected content to the dialog before its views are built. */
    public void apply() {
        if (this.customTitleView != null) {
            this.dialog.setCustomTitle(this.customTitleView);
        }
        // A drawable icon wins over iconId; an iconId of 0 means no icon.
        if (this.icon != null) {
            this.dialog.setIcon(this.icon);
        } else if (this.iconId != 0) {
            this.dialog.setIcon(this.iconId);
        }
        if (this.message != null) {
            this.dialog.setMessage(this.message);
        }
        View content = this.view;
        if (this.listView != null) {
            // The adapter is set before the row is checked, so the list has rows to check and
            // scroll to.
            this.listView.setAdapter(this.adapter);
            if (this.checkedItem > -1) {
                this.listView.setItemChecked(this.checkedItem, true);
                this.listView.setSelection(this.checkedItem);
            }
            content = this.listView;
            if (this.view != null) {
                // The list comes first, the view below it.
                LinearLayout both = new LinearLayout(this.dialog.getContext());
                both.setOrientation(LinearLayout.VERTICAL);
                both.addView(this.listView);
                both.addView(this.view);
                content = both;
            }
        }
        // With neither a view nor a list, setView is never called and the dialog gets no custom
        // content.
        if (content != null) {
            this.dialog.setView(content);
        }
    }

    /** Looks up the views the dialog built, once it is created. */
    public void bindViews() {
        // This runs after the dialog's onCreate has built its layout; a view the layout lacks is
        // left null.
        this.titleView = this.dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        this.messageView = this.dialog.findViewById(android.R.id.message);
        this.iconView = this.dialog.findViewById(android.R.id.icon);
        this.positiveButton = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        this.negativeButton = this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        this.neutralButton = this.dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
    }
}
