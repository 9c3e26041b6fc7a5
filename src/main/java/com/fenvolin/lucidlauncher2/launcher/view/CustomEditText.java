package com.fenvolin.lucidlauncher2.launcher.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The search field. It remembers whether the search page was opened from another page (a search
 * gesture), so the page change can focus it.
 */
public class CustomEditText extends AppCompatEditText {
    public boolean wasRequestedFromOtherPage;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWasRequestedFromOtherPage(boolean wasRequestedFromOtherPage) {
        this.wasRequestedFromOtherPage = wasRequestedFromOtherPage;
    }
}
