package unnamed;

import android.net.Uri;
import android.os.Bundle;

/**
 * Setters collect the link URI, extras and flags; build returns the ContentPayload.
 */
public interface ExtrasBuilder {
    ContentInfoHolder build();

    void setUri(Uri uri);

    void setExtras(Bundle bundle);

    void setFlags(int i);
}
