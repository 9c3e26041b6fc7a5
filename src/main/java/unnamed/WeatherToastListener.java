/*
 * Click handler whose action depends on kind. Kinds 0 and 1 toast the text formatted into the high
 * or low weather string. Kind 2 copies the text to the clipboard under the label "Location" and
 * toasts a confirmation. Any other kind toasts the text as it is.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.fenvolin.lucidlauncher2.R;

public final class WeatherToastListener implements View.OnClickListener {
   public final int kind;
   public final Context context;
   public final String text;

   public WeatherToastListener(int kind, String text, Context context) {
      this.kind = kind;
      this.context = context;
      this.text = text;
   }
   
   @Override
   public void onClick(View view) {
	  int b;
      switch (this.kind) {
         case 0:
            b = R.string.a11y_weather_high;
			String high = this.context.getString(b, this.text);
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.context, high, 0).show();
			break;
		 case 1:
            b = R.string.a11y_weather_low;
            String low = this.context.getString(b, this.text);
            Toast.makeText(this.context, low, 0).show();
			break;
		 case 2:
            b = R.string.weather_location_copied;
            ClipboardManager clipboard = (ClipboardManager) this.context.getSystemService("clipboard");
			ClipData clip = ClipData.newPlainText("Location", this.text);
            // The text is copied before the confirmation toast appears.
            clipboard.setPrimaryClip(clip);
			String location = this.context.getString(b, this.text);
            Toast.makeText(this.context, location, 0).show();
            break;
         default:
            Context context = this.context;
            String str = this.text;
            Toast.makeText(context, str, 0).show();
      }
   }
}
