package unnamed;

import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/**
 * Setters collect the link URI, extras and flags; build returns the ContentInfoCompat.
 */
public interface ExtrasBuilder {
    ContentInfoCompat build();

    void setUri(Uri uri);

    void setExtras(Bundle bundle);

    void setFlags(int i);
}
