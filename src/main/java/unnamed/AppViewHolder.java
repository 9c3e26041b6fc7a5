/*
 * View holder for an app row; the constructor only hands the view to BaseViewHolder, leaving every
 * field null or false until binding code fills it.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.launcher.view.BadgeIcon;

public final class AppViewHolder extends BaseViewHolder {
    public Button actionButton;
    public BadgeIcon badge;
    public ImageView icon;
    public View itemView;
    public boolean selected;
    public TextView title;

    public AppViewHolder(View view) {
        super(view);
    }
}
