/*
 * Serves as the Parcelable.Creator for two types, chosen by kind. Kind 5 rebuilds a
 * LauncherSettings field by field, and any other kind builds a ViewSavedState2 from the parcel.
 * newArray follows the same split so arrays match the created type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * Creator of the parcelables that name it. Kind 5 reads a LauncherSettings, kind 6 a
 * ViewSavedState2.
 */
public final class ParcelFactory implements Parcelable.Creator {
    public final int kind;

    public ParcelFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every kind other than 5 falls through to ViewSavedState2.
        if (kind == 5) {
            return readSettings(parcel);
        }
        return new ViewSavedState2(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        if (kind == 5) {
            return new LauncherSettings[size];
        }
        return new ViewSavedState2[size];
    }

    /**
     * Reads the fields in the order and types LauncherSettings.writeToParcel writes them.
     */
    private static LauncherSettings readSettings(Parcel in) {
        // The constructor argument is overwritten by the fields read next. Reading depends
        // strictly on order, so any field added or moved in writeToParcel must be mirrored here,
        // or every later field reads the wrong bytes.
        LauncherSettings settings = new LauncherSettings(0);
        settings.mode = in.readInt();
        // Boxed fields come back through readSerializable, so a null that was written comes back
        // as null. A value of another type makes the cast throw ClassCastException.
        settings.width = (Integer) in.readSerializable();
        settings.height = (Integer) in.readSerializable();
        settings.gravity = (Integer) in.readSerializable();
        settings.alignment = (Integer) in.readSerializable();
        settings.padding = (Integer) in.readSerializable();
        settings.margin = (Integer) in.readSerializable();
        settings.radius = (Integer) in.readSerializable();
        // alpha and the counts below use plain readInt, so they can never be null.
        settings.alpha = in.readInt();
        settings.label = in.readString();
        settings.minCount = in.readInt();
        settings.maxCount = in.readInt();
        settings.limit = in.readInt();
        settings.title = in.readString();
        settings.subtitle = in.readString();
        settings.count = in.readInt();
        settings.colorStart = (Integer) in.readSerializable();
        settings.colorEnd = (Integer) in.readSerializable();
        settings.colorTop = (Integer) in.readSerializable();
        settings.colorBottom = (Integer) in.readSerializable();
        settings.colorMid = (Integer) in.readSerializable();
        settings.widthPx = (Integer) in.readSerializable();
        settings.heightPx = (Integer) in.readSerializable();
        settings.offset = in.readInt();
        settings.strokeColor = (Integer) in.readSerializable();
        settings.cornerRadius = (Integer) in.readSerializable();
        settings.strokeWidth = (Integer) in.readSerializable();
        settings.enabled = (Boolean) in.readSerializable();
        // Locale is Serializable, so it travels the same way as the boxed numbers around it.
        settings.locale = (Locale) in.readSerializable();
        settings.visible = (Boolean) in.readSerializable();
        settings.tint = (Integer) in.readSerializable();
        return settings;
    }
}
