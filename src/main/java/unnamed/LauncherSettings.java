/*
 * A parcelable bundle of launcher display settings: size, placement, colours, stroke, counts,
 * labels and locale. Most options are boxed so null can mean unset. writeToParcel flattens the
 * fields in one fixed order. Reading is delegated to the ParcelFactory created with 5, which must
 * consume values in that same order, because a Parcel carries no field names.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public final class LauncherSettings implements Parcelable
{
    public int mode;
    public Integer width;
    public Integer height;
    public Integer gravity;
    public Integer alignment;
    public Integer padding;
    public Integer margin;
    public Integer radius;
    public int alpha;
    public String label;
    public int minCount;
    public int maxCount;
    public int limit;
    public CharSequence title;
    public CharSequence subtitle;
    public int count;
    public Integer colorStart;
    public Integer colorEnd;
    public Integer colorTop;
    public Integer colorBottom;
    public Integer colorMid;
    public Integer widthPx;
    public Integer heightPx;
    public int offset;
    public Boolean enabled;
    public Integer cornerRadius;
    public Integer strokeWidth;
    public Integer strokeColor;
    public Locale locale;
    public Boolean visible;
    public Integer tint;

    /**
     * The default constructor sets alpha to 255, the three counts to -2 and enabled to TRUE. The
     * int constructor below skips these and leaves the Java defaults.
     */
    public LauncherSettings()
    {
        this.alpha = 255;
        this.minCount = -2;
        this.maxCount = -2;
        this.limit = -2;
        this.enabled = Boolean.TRUE;
    }

    @Override
    public final int describeContents()
    {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.mode);
        // Boxed fields go through writeSerializable so a null value survives the round trip. A
        // plain writeInt could not carry it.
        dest.writeSerializable(this.width);
        dest.writeSerializable(this.height);

        dest.writeSerializable(this.gravity);
        dest.writeSerializable(this.alignment);
        dest.writeSerializable(this.padding);
        dest.writeSerializable(this.margin);
        dest.writeSerializable(this.radius);

        dest.writeInt(this.alpha);

        dest.writeString(this.label);

        dest.writeInt(this.minCount);
        dest.writeInt(this.maxCount);
        dest.writeInt(this.limit);

        // Title and subtitle are flattened to String, so any styling spans on them are not
        // preserved.
        dest.writeString(this.title != null ? this.title.toString() : null);
        dest.writeString(this.subtitle != null ? this.subtitle.toString() : null);
        dest.writeInt(this.count);

        dest.writeSerializable(this.colorStart);
        dest.writeSerializable(this.colorEnd);
        dest.writeSerializable(this.colorTop);
        dest.writeSerializable(this.colorBottom);
        dest.writeSerializable(this.colorMid);
        dest.writeSerializable(this.widthPx);
        dest.writeSerializable(this.heightPx);
        dest.writeInt(this.offset);
        // The stroke colour is written before cornerRadius and strokeWidth, which differs from the
        // declaration order. The reader must follow this write order.
        dest.writeSerializable(this.strokeColor);
        dest.writeSerializable(this.cornerRadius);
        dest.writeSerializable(this.strokeWidth);
        dest.writeSerializable(this.enabled);
        dest.writeSerializable(this.locale);
        dest.writeSerializable(this.visible);
        dest.writeSerializable(this.tint);
    }

    public static final Creator<LauncherSettings> CREATOR = new ParcelFactory(5);

    // Leaves every field at its Java default value.
    public LauncherSettings(int ignored)
    {
    }
}
