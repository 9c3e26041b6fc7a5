package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * A contact shown among the drawer's search results: its name, contact id and thumbnail.
 */
public final class AccountItem {
    public final String displayName;
    public final String contactId;
    public Bitmap photo;

    public AccountItem(String displayName, String contactId) {
        // A contact without a name still lists, under an empty label.
        this.displayName = displayName != null ? displayName : "";
        this.contactId = contactId;
    }

    /** Reads the contact's thumbnail from its photo URI; a failed read leaves no photo. */
    public void loadPhoto(ContentResolver resolver, String photoUri) {
        try (InputStream in = resolver.openInputStream(Uri.parse(photoUri))) {
            if (in != null) {
                photo = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            photo = null;
        }
    }
}
