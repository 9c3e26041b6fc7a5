/*
 * Static helpers for a launcher's font, view and configuration plumbing. One group handles font
 * files: it reserves a unique file in the cache directory, copies a raw resource or stream into
 * it, and memory-maps a font read through a content URI; these report failure as null or false
 * rather than throwing. Another group bridges view APIs across SDK levels for tooltips and
 * touchscreen focus blocking. The remaining methods map single-bit flags to indexes, check a
 * segment sentinel, transform a shape by a matrix, and read system properties with strict integer
 * parsing and range checks.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

public abstract class FontUtils {
    /**
     * Shared by every call: it is cleared after the first NoSuchMethodError so later calls below
     * API 29 skip the attempt.
     */
    public static boolean sUseGroupApi = true;

    public static File createTempFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }

        // Process and thread ids in the prefix keep concurrent callers from racing for the same
        // name; e.g. pid 100, tid 7 gives ".font100-7-0", then ".font100-7-1" and so on.
        String pidPrefix = ".font" + android.os.Process.myPid() + "-" +
                android.os.Process.myTid() + "-";
        // Check if we can find a non-existent file to create.
        for (int i = 0; i < 100; ++i) {
            File file = new File(cacheDir, StringUtils.concat(pidPrefix, i));
            try {
                // Ok, try to make it. If this fails we will try the next file.
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                // Ignore, we couldn't make it.
            }
        }
        // Reached when all 100 candidate names already exist or could not be created.
        return null;
    }

    public static boolean copyResourceToFile(File file, Resources resources,
                                             int resource) {
        InputStream inputStream = null;
        try {
            // The stream is closed in the finally block whether the copy succeeds or not.
            inputStream = resources.openRawResource(resource);
            return copyStreamToFile(file, inputStream);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }
    }

    /**
     * Copy the bytes from {@code inputStream} to {@code file}. Read and write errors are logged
     * and reported through the return value.
     * @return whether the copy was successful
     */
    public static boolean copyStreamToFile(File file, InputStream inputStream) {
        // Relaxes StrictMode's disk-write check for this thread so the copy can run on the main
        // thread; the previous policy is restored in the finally block.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream fileOutputStream = null;
        try {
            // Opened without append, so any existing content of the file is replaced. The input
            // stream is not closed here; the caller owns it.
            fileOutputStream = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            int readLen;
            while ((readLen = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0 , readLen);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e
                    .getMessage());
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    // Ignore.
                }
            }
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }

    public static MappedByteBuffer mapFontFile(Context context, Uri uri) {
        try {
            ContentResolver resolver = context.getContentResolver();

            String mode = "r";
            // Both the descriptor and the stream are closed on return, but a mapping stays valid
            // after its channel is closed, so the returned buffer remains usable.
            try(ParcelFileDescriptor parcelFileDescriptor = resolver
                    .openFileDescriptor(uri, mode, null)) {
                if (parcelFileDescriptor == null) {
                    return null;
                }

                try (FileInputStream inputStream = new FileInputStream(
                        parcelFileDescriptor.getFileDescriptor())) {
                    FileChannel fileChannel = inputStream.getChannel();
                    long size = fileChannel.size();
                    // Maps the whole file, from offset 0 to its current size, as a read-only
                    // buffer.
                    MappedByteBuffer byteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, size);
                    return byteBuffer;
                }
            }
        } catch (IOException ignore) {
            // An unopenable URI raises FileNotFoundException, which is an IOException, so it also
            // ends here with null.
            return null;
        }
    }

    /**
     * Maps a single-bit flag 1 << n to n for n from 0 to 9, e.g. 32 gives 5. Any other value goes
     * to Preconditions.failArgument, and 0 is returned if that call returns.
     */
    public static int flagToIndex(int flag) {
        switch (flag) {
            case 2:
                return 1;
            case 4:
                return 2;
            case 8:
                return 3;
            case 16:
                return 4;
            case 32:
                return 5;
            case 64:
                return 6;
            case 128:
                return 7;
            case 256:
                return 8;
            case 512:
                return 9;
            case 1:
                return 0;
            default:
                Preconditions.failArgument(StringUtils.concat("type needs to be >= FIRST and <= LAST, type=", flag));
                return 0;
        }
    }

    public static void setTouchscreenBlocksFocusCompat(ViewGroup viewGroup, boolean touchscreenBlocksFocus) {
        // From API 29 the method is called directly; below that it is tried once, guarded by
        // sUseGroupApi.
        if (Build.VERSION.SDK_INT >= 29) {
            ViewGroupCompatApi.setTouchscreenBlocksFocus(viewGroup, touchscreenBlocksFocus);
        } else if (sUseGroupApi) {
            try {
                ViewGroupCompatApi.setTouchscreenBlocksFocus(viewGroup, touchscreenBlocksFocus);
            } catch (NoSuchMethodError e) {
                sUseGroupApi = false;
            }
        }
    }

    public static void setTooltip(View view, CharSequence tooltipText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TooltipCompatApi.setTooltipText(view, tooltipText);
        } else {
            // Below Android O, a pending popup for this same view is cancelled first, so a tooltip
            // request queued before this call cannot outlive the new text.
            TooltipPopup tooltipPopup = TooltipPopup.pending;
            if (tooltipPopup != null && tooltipPopup.anchor == view) {
                TooltipPopup.setPending(null);
            }
            // Null or empty text removes the tooltip: any popup showing for this view is hidden
            // and the long-click and hover listeners are cleared.
            if (TextUtils.isEmpty(tooltipText)) {
                tooltipPopup = TooltipPopup.active;
                if (tooltipPopup != null && tooltipPopup.anchor == view) {
                    tooltipPopup.hide();
                }
                view.setOnLongClickListener(null);
                view.setLongClickable(false);
                view.setOnHoverListener(null);
                return;
            }
            // The new TooltipPopup is not stored here; whatever it sets on the view is the only
            // lasting effect of this call.
            new TooltipPopup(view, tooltipText);
        }
    }

    public static int getSystemPropertyIntOrDefault(final int installSource, final int isSplitRequired, final String systemProperty) {
        // installSource serves as the default, the minimum is 1, and bit 0x8 of isSplitRequired
        // raises the maximum from 2097150 to Integer.MAX_VALUE. Since the parsed value is at most
        // Integer.MAX_VALUE and the default is an int, the cast below loses nothing.
        final long k = getSystemPropertyLong(systemProperty, installSource, 1L, (long)((isSplitRequired & 0x8) != 0x0 ? Integer.MAX_VALUE : 2097150));
        return (int)k;
    }

    public static final CleanupReference asSegment(final Object o) {
        // Identity comparison with the AppSettings2.noSegment sentinel. Anything else is cast, and
        // null is returned only if failState returns.
        if (o != AppSettings2.noSegment) {
            return (CleanupReference) o;
        }
        Preconditions.failState("Does not contain segment");
        return null;
    }

    public static final boolean isSentinel(final Object o) {
        return o == AppSettings2.noSegment;
    }

    public static final ShapeSource transformShape(final ShapeSource shapeSource, final Matrix matrix) {
        // A two-float scratch buffer is shared by the BoundsWrapper for every point transformed
        // with this matrix.
        final float[] array = new float[2];
        final BoundsWrapper boundsWrapper = new BoundsWrapper(array, 1, matrix);
        // The origin is packed into a long, transformed, and unpacked below into the new shape's x
        // and y.
        final long origin = MathUtils.transformPoint(FloatPair.pack(shapeSource.x, shapeSource.y), boundsWrapper);
        final ListBuilder builder = AppSettings2.createListBuilder();
        final List items = shapeSource.items;
        for (int size = items.size(), i = 0; i < size; ++i) {
            // Each item is copied through the same wrapper, in order, into the new shape's list.
            builder.add(((FilterableList)items.get(i)).copyWith(boundsWrapper));
        }
        return new ShapeSource(AppSettings2.build(builder), MathUtils.unpackX(origin), MathUtils.unpackY(origin));
    }

    /**
     * Returns the value of the given system property, or {@code defaultValue} if the system property
     * is not set. Throws an exception if the property exists but is not a decimal number, or lies
     * outside the [min, max] range.
     */
    public static final long getSystemPropertyLong(final String key, final long defaultValue, final long min, final long max) {
        final int config = Config.value;
        String property = null;
        try {
            // A SecurityException leaves property null, so a property that cannot be read is
            // treated as unset and the default is returned. The default itself is not
            // range-checked.
            property = System.getProperty(key);
        }
        catch (SecurityException ex) {}
        if (property == null) {
            return defaultValue;
        }
        final int length = property.length();
        Long parsed = null;
        parse:
        if (length != 0) {
            int index = 0;
            final char first = property.charAt(0);
            // Starts as the negation of Long.MAX_VALUE for positive input; a leading minus lowers
            // it to Long.MIN_VALUE.
            long limit = -9223372036854775807L;
            boolean negative = false;
            if (first < '0') {
                if (length == 1) {
                    break parse;
                }
                if (first == '-') {
                    negative = true;
                    limit = Long.MIN_VALUE;
                } else if (first != '+') {
                    break parse;
                }
                index = 1;
            }
            // Digits are accumulated as a negative number so that Long.MIN_VALUE fits.
            long result = 0L;
            // First threshold: once result falls below it, it is replaced a single time by limit /
            // 10, and crossing that tighter bound stops the parse before the multiply can
            // overflow.
            long limitBeforeMul = -256204778801521550L;
            for (; index < length; index++) {
                final int digit = Character.digit(property.charAt(index), 10);
                if (digit < 0) {
                    break parse;
                }
                if (result < limitBeforeMul) {
                    if (limitBeforeMul != -256204778801521550L) {
                        break parse;
                    }
                    limitBeforeMul = limit / 10L;
                    if (result < limitBeforeMul) {
                        break parse;
                    }
                }
                final long product = result * 10L;
                // Same as testing product - digit < limit, but written without computing a value
                // that could wrap around. E.g. "9223372036854775808" fails here, while
                // "-9223372036854775808" passes because its limit is one lower.
                if (product < limit + digit) {
                    break parse;
                }
                result = product - digit;
            }
            // Example "-12": result goes 0, -1, -12 and negative keeps it at -12; "+7" gives
            // result -7, which is negated to 7.
            parsed = negative ? result : -result;
        }
        if (parsed == null) {
            throw new IllegalStateException("System property '" + key + "' has unrecognized value '" + property + "'");
        }
        final long value = parsed;
        // Both ends are inclusive: with min 1 and max 5, the values 1 and 5 pass and 0 throws.
        if (min > value || value > max) {
            throw new IllegalStateException("System property '" + key + "' should be in range " + min + ".." + max
                    + ", but is '" + value + "'");
        }
        return value;
    }
}
