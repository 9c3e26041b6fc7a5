/*
 * Collects alert-dialog settings in a DialogParams through its setters and turns them into an
 * AlertDialog2 in create(), which copies each set value into the dialog's controller and wires the
 * list, buttons, cancel and key behaviour; show() is create() followed by showing the dialog.
 * Setters must run before create(), because create() reads params once and a later change reaches
 * only dialogs built afterwards. The same class also serves as an AccessibilityViewCommand whose
 * perform moves a BottomSheetBehavior to the state held in themeResId, and its remaining
 * constructors only store a list, strings or an object next to an int.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds either dialog parameters or a plain object, depending on the constructor. Methods that
 * cast params to DialogParams need one of the Context constructors. perform needs a
 * BottomSheetBehavior in params. Other objects throw ClassCastException.
 */
public class AlertBuilder implements AccessibilityViewCommand {
    public final Object params;
    /**
     * Also serves as a plain int payload for the non-dialog constructors, such as the state
     * passed to setState in perform.
     */
    public final int themeResId;

    /**
     * Resolves the theme for 0 and hands that result to the two-argument constructor, which
     * resolves it again for the wrapper and stores it as themeResId.
     */
    public AlertBuilder(Context context) {
        this(context, AlertDialog2.resolveTheme(context, 0));
    }

    public AlertBuilder(Context context, int i) {
        // The ContextThemeWrapper is the context that setters use for getText and that create()
        // uses for list adapters, so strings and rows pick up the resolved theme.
        this.params = new DialogParams(new ContextThemeWrapper(context, AlertDialog2.resolveTheme(context, i)));
        // themeResId keeps the argument as given, not the resolved theme; create() passes this raw
        // value to the AlertDialog2 constructor.
        this.themeResId = i;
    }

    public AlertDialog2 create() {
        DialogParams alertController = (DialogParams) this.params;
        ContextThemeWrapper context2 = alertController.context;
        ContextThemeWrapper context3 = alertController.context;
        int i = this.themeResId;
        AlertDialog2 alertDialog = new AlertDialog2(context2, i);
        View view = alertController.customTitleView;
        AlertController2 alertController2 = alertDialog.controller;
        // A custom title view replaces both the title text and the icon: when it is set, the
        // title, icon and iconId in params are not applied at all.
        if (view != null) {
            alertController2.customTitleView = view;
        } else {
            CharSequence charSequence2 = alertController.title;
            if (charSequence2 != null) {
                alertController2.title = charSequence2;
                TextView textView = alertController2.titleView;
                if (textView != null) {
                    textView.setText(charSequence2);
                }
                // The title goes to the controller's title view when that view exists, and always
                // to the dialog window title.
                alertController2.dialog.setTitle(charSequence2);
            }
            Drawable drawable = alertController.icon;
            if (drawable != null) {
                alertController2.icon = drawable;
                alertController2.iconId = 0;
                ImageView imageView = alertController2.iconView;
                if (imageView != null) {
                    imageView.setVisibility(0);
                    alertController2.iconView.setImageDrawable(drawable);
                }
            }
            // iconId is applied after the drawable and clears it, so when both are set the
            // resource wins; for example, icon D and iconId R leave the controller with icon null
            // and iconId R.
            int i2 = alertController.iconId;
            if (i2 != 0) {
                alertController2.icon = null;
                alertController2.iconId = i2;
                ImageView imageView2 = alertController2.iconView;
                if (imageView2 != null) {
                    if (i2 != 0) {
                        imageView2.setVisibility(0);
                        alertController2.iconView.setImageResource(alertController2.iconId);
                    } else {
                        imageView2.setVisibility(8);
                    }
                }
            }
        }
        CharSequence charSequence3 = alertController.message;
        if (charSequence3 != null) {
            alertController2.message = charSequence3;
            TextView textView2 = alertController2.messageView;
            if (textView2 != null) {
                textView2.setText(charSequence3);
            }
        }
        CharSequence charSequence4 = alertController.positiveText;
        // Each button is added only when its text is non-null; its listener may still be null.
        if (charSequence4 != null) {
            // -1, -2 and -3 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL.
            alertController2.setButton(-1, charSequence4, alertController.positiveListener);
        }
        CharSequence charSequence5 = alertController.negativeText;
        if (charSequence5 != null) {
            alertController2.setButton(-2, charSequence5, alertController.negativeListener);
        }
        CharSequence neutralText = alertController.neutralText;
        if (neutralText != null) {
            alertController2.setButton(-3, neutralText, alertController.neutralListener);
        }
        // A list is built when either items or a custom adapter is present; otherwise the dialog
        // gets no ListView.
        if (alertController.items != null || alertController.adapter != null) {
            // The list layout is inflated without a parent, and the resulting ListView is handed
            // to the controller at the end of this block.
            ListView recycleListView = (ListView) alertController.inflater.inflate(alertController2.listLayout, null);
            ListAdapter listAdapter;
            // Multi-choice always uses MultiChoiceAdapter over items and ignores a custom adapter.
            if (alertController.isMultiChoice) {
                listAdapter = new MultiChoiceAdapter(alertController, context3, alertController2.multiChoiceLayout, alertController.items, recycleListView);
            } else {
                // The row layout i3 is used only by the ArrayAdapter fallback; a custom adapter
                // keeps its own rows, and ArrayAdapter puts each item's text into
                // android.R.id.text1.
                int i3 = alertController.isSingleChoice ? alertController2.singleChoiceLayout : alertController2.simpleListLayout;
                listAdapter = alertController.adapter;
                if (listAdapter == null) {
                    listAdapter = new ArrayAdapter<>(context3, i3, android.R.id.text1, alertController.items);
                }
            }
            alertController2.adapter = listAdapter;
            alertController2.checkedItem = alertController.checkedItem;
            // itemClickListener takes precedence. onItemSelected is wired only when
            // itemClickListener is null.
            if (alertController.itemClickListener != null) {
                recycleListView.setOnItemClickListener(new AlertItemClickListener(alertController, alertController2));
            } else if (alertController.onItemSelected != null) {
                recycleListView.setOnItemClickListener(new MultiChoiceClickListener(alertController, recycleListView, alertController2));
            }
            if (alertController.isSingleChoice) {
                // 1 and 2 are ListView.CHOICE_MODE_SINGLE and CHOICE_MODE_MULTIPLE; a plain list
                // keeps the default choice mode.
                recycleListView.setChoiceMode(1);
            } else if (alertController.isMultiChoice) {
                recycleListView.setChoiceMode(2);
            }
            alertController2.listView = recycleListView;
        }
        View view2 = alertController.view;
        if (view2 != null) {
            alertController2.view = view2;
            // A custom content view is stored with viewSpacingSpecified false, replacing any
            // earlier view setting in the controller.
            alertController2.viewSpacingSpecified = false;
        }
        alertDialog.setCancelable(alertController.cancelable);
        // Cancelable dialogs also cancel on an outside touch; for a non-cancelable dialog
        // setCanceledOnTouchOutside is not called.
        if (alertController.cancelable) {
            alertDialog.setCanceledOnTouchOutside(true);
        }
        // create() installs no cancel or dismiss listener; both slots are set to null on every
        // build.
        alertDialog.setOnCancelListener(null);
        alertDialog.setOnDismissListener(null);
        DialogInterface.OnKeyListener onKeyListener = alertController.keyListener;
        // The key listener is set only when params holds one.
        if (onKeyListener != null) {
            alertDialog.setOnKeyListener(onKeyListener);
        }
        return alertDialog;
    }

    /**
     * A plain list: the listener gets the clicked position and the dialog then closes.
     */
    public void setItems(CharSequence[] items, DialogInterface.OnClickListener onClickListener) {
        // Only items and the click listener are set; isSingleChoice and checkedItem keep whatever
        // an earlier setSingleChoiceItems call left.
        DialogParams alertController = (DialogParams) this.params;
        alertController.items = items;
        alertController.itemClickListener = onClickListener;
    }

    public void setMessage(int i) {
        DialogParams alertController = (DialogParams) this.params;
        // The resource is read through the themed context with getText, so styled spans in the
        // string are kept.
        alertController.message = alertController.context.getText(i);
    }

    public void setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) {
        DialogParams alertController = (DialogParams) this.params;
        alertController.negativeText = alertController.context.getText(i);
        alertController.negativeListener = onClickListener;
    }

    public void setNeutralButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        DialogParams alertController = (DialogParams) this.params;
        // Unlike the other button setters, the neutral button takes its text directly instead of a
        // string resource.
        alertController.neutralText = charSequence;
        alertController.neutralListener = onClickListener;
    }

    public void setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
        DialogParams alertController = (DialogParams) this.params;
        alertController.positiveText = alertController.context.getText(i);
        alertController.positiveListener = onClickListener;
    }

    /**
     * i is the index checked at first. Setting isSingleChoice selects the single-choice layout and
     * choice mode in create().
     */
    public void setSingleChoiceItems(CharSequence[] charSequenceArr, int i, DialogInterface.OnClickListener onClickListener) {
        DialogParams alertController = (DialogParams) this.params;
        alertController.items = charSequenceArr;
        alertController.itemClickListener = onClickListener;
        alertController.checkedItem = i;
        alertController.isSingleChoice = true;
    }

    public void setTitle(int i) {
        DialogParams alertController = (DialogParams) this.params;
        alertController.title = alertController.context.getText(i);
    }

    public AlertDialog2 show() {
        // The dialog is fully created before show(), and the same instance is returned so the
        // caller can dismiss it later.
        AlertDialog2 create = create();
        create.show();
        return create;
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        ((BottomSheetBehavior) this.params).setState(this.themeResId);
        // Always returns true, so the accessibility action counts as handled whatever state
        // setState ends in.
        return true;
    }

    public AlertBuilder(ArrayList arrayList) {
        this.themeResId = 0;
        // The list is stored as given, with 0 as the int.
        this.params = arrayList;
    }

    public AlertBuilder() {
        this.themeResId = 1;
        // Holds an immutable one-element list containing null, with 1 as the int.
        this.params = Collections.singletonList(null);
    }

    public AlertBuilder(int i, Object obj) {
        this.params = obj;
        // Stores any object with its int; perform expects a BottomSheetBehavior here.
        this.themeResId = i;
    }

    public AlertBuilder(int i, String... strArr) {
        // The varargs strings are stored as the array itself.
        this.themeResId = i;
        this.params = strArr;
    }
}
