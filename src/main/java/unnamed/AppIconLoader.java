/*
 * Builds launcher entries for activities, giving each an icon from the system icon, from an
 * optional icon pack's appfilter, or from a zip-theme map, and caches that icon as a PNG under the
 * app's data directory. The constructor reads preferences and the pack's appfilter once. It keeps
 * the pack Resources, the tint paint, the artwork scale and the decoded back, mask and front
 * bitmaps in fields that loadAppEntry reads on every call. loadAppEntry either builds a new icon
 * or decodes the cached file through decodeScaledBitmap, whose shared semaphore lets at most two
 * full decodes in that method run at once. A new icon is the pack's own drawable when the
 * appfilter maps the component. Otherwise it is a composition of a random back, scaled artwork, a
 * mask cut-out and a front overlay, or a clipped shape when the pack supplies none of these.
 * currentDrawableName, currentDrawableRes and hidden are overwritten on each call, so one loader
 * carries this state from call to call.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.fenvolin.lucidlauncher2.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Semaphore;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import fenrafen.SerializerTools;

/**
 * Loads app icons and labels from PackageManager,
 * with optional icon theme applied.
 */
public final class AppIconLoader
{
    // Limits concurrent bitmap decodes
    public static final Semaphore decodeSemaphore = new Semaphore(2);

    // ── Static collections ────────────────────────────────────────────────────
    public static final ArrayList calendarPackages = new ArrayList<String>(Arrays.asList(new String[] {"com.google.android.calendar", "com.android.calendar"}));

// ── Fields ────────────────────────────────────────────────────────────────
    public final BitmapFactory.Options decodeOptions;
    /**
     * Copied from the static field on MainActivity at construction. It is used for labels, system
     * icons, per-app resources and install times.
     */
    public final PackageManager packageManager;
    public final MainActivity activity;
    /**
     * The icon pack's Resources. It is null when iconpack is empty or "square", when the zip theme
     * is on, or when the pack could not be resolved. Every themed branch in loadAppEntry depends
     * on this being non-null.
     */
    public final Resources resources;

    /**
     * Pack mask. It is drawn with mShinyPaint (DST_OUT), so its opaque pixels erase the app
     * artwork underneath. Null when the pack names none or the decode failed.
     */
    public Bitmap mask;
    /**
     * Pack overlay, drawn last over the composed icon. Null when not provided.
     */
    public Bitmap front;
    /**
     * Decoded icon backs as a raw list of Bitmap. It stays null rather than empty when none
     * decoded, and loadAppEntry tests it against null.
     */
    public ArrayList bgarray;

    /**
     * Used for backs, the masked composite and the front overlay, so these layers are drawn
     * without the pack tint.
     */
    public Paint bitPaint;
    /**
     * Paint for the app artwork only. It carries either the pack's PorterDuff tint or a
     * desaturation matrix, never both, because a Paint holds one color filter.
     */
    public final Paint filtercolor;
    /**
     * DST_OUT keeps only the destination pixels where the source is transparent. Drawing the mask
     * with it punches the mask's shape out of the artwork.
     */
    public Paint mShinyPaint;

    /**
     * Factor applied to LauncherUtils2.iconSize to size the app artwork inside the icon. For
     * example, with iconSize 192 and scale 0.8, the output is (int)153.6 = 153. It stays 1.0
     * unless the pack's appfilter has a scale tag.
     */
    public float iconBackScale = 1.0f;

    /**
     * Package name of the selected icon pack, taken from the "icontheme" preference. "square" and
     * the empty string are special values that load no pack Resources.
     */
    public String iconpack;
    /**
     * Drawable name the appfilter gives for the app handled by the latest loadAppEntry call. It is
     * reset at the start of each themed lookup.
     */
    public String currentDrawableName;
    /**
     * Resource id resolved from currentDrawableName in the pack. 0 means the pack has no usable
     * drawable for the app, and loadAppEntry then composes an icon instead.
     */
    public int currentDrawableRes;

    /**
     * Written near the start of every loadAppEntry call and copied into the returned entry's
     * iconCached.
     */
    public boolean hidden;

    /**
     * Read once from the "zipTheme" preference. When true, the pack's Resources are never loaded,
     * so resources stays null and only the zip map can replace icons.
     */
    public final boolean zipenabled;

// ── Constructor ───────────────────────────────────────────────────────────
    public AppIconLoader(MainActivity activity)
    {
        // The order matters below: resources must be set before the scale is read from the
        // appfilter and before the back, mask and front bitmaps are decoded, since both steps need
        // it.
        this.activity = activity;
        this.packageManager = MainActivity.packageManager;

        // Without preferences, the launcher's own package name is used as the pack name.
        if(MainActivity.prefs != null) {
            iconpack = MainActivity.prefs.getString("icontheme", this.activity.getPackageName());
        } else {
            iconpack = this.activity.getPackageName();
        }

        // Fixed for the loader's lifetime, so changing the preference needs a new loader to take
        // effect.
        zipenabled = MainActivity.prefs.getBoolean("zipTheme", false);

        iconBackScale = 1.0f;

        bitPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        bitPaint.setAntiAlias(true);

        filtercolor = new Paint(Paint.FILTER_BITMAP_FLAG);
        filtercolor.setAntiAlias(true);

        mShinyPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        mShinyPaint.setAntiAlias(true);
        mShinyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // Stays null if the lookup throws (for example, the pack is not installed). The exception
        // is swallowed, so a missing pack just means no theming.
        Resources iconpackres = null;

        int[] backIds = null;
        int maskId = 0;
        int frontId = 0;

        // -1 marks "no tint". Color.parseColor("#FFFFFFFF") also returns -1, so an opaque white
        // tint from a pack ends up looking the same as no tint and is not applied.
        int iconbacktintcolor = -1;
        PorterDuff.Mode iconbacktintcolormode = null;

        // Both the empty name and "square" skip pack loading. "square" is handled per app in
        // loadAppEntry, using each app's own ic_launcher mipmap.
        if (!iconpack.equals("")) {
            if (!iconpack.equals("square")) {
                try {
                    // When the zip theme is on, iconpackres stays null, so everything in the if
                    // block below is skipped.
                    if(!zipenabled) {
                        iconpackres = packageManager.getResourcesForApplication(iconpack);
                    }
                } catch (Exception e) {
                }

                if (iconpackres != null) {
                    if(!zipenabled) {
                        // This code reads the array by position: index 0 is a comma-separated list
                        // of back drawable names, 1 the mask name, 2 the front name, 3 a tint
                        // color string, 4 a blend mode name. Null entries mean the pack does not
                        // set that item.
                        String[] values = LauncherUtils.readAppFilterIcons(iconpackres, iconpack, activity);
                        if(values[0] != null) {
                            String[] iconBackFinalImages = values[0].split(",");
                            backIds = new int[iconBackFinalImages.length];
                            for (int i = 0; i < iconBackFinalImages.length; i++) {
                                // getIdentifier returns 0 for a name the pack does not contain, so
                                // an unknown back name leaves 0 in that slot.
                                backIds[i] = iconpackres.getIdentifier(iconBackFinalImages[i], "drawable", iconpack);
                            }
                        }

                        if(values[1] != null) maskId = iconpackres.getIdentifier(values[1], "drawable", iconpack);
                        if(values[2] != null) frontId = iconpackres.getIdentifier(values[2], "drawable", iconpack);
                        // The tint needs both a color and a mode. A pack that gives only one of
                        // them gets neither applied.
                        if(values[3] != null && values[4] != null) {
                            // Color.parseColor throws on a string it can't read; such a color is
                            // treated as no tint.
                            try {
                                iconbacktintcolor = Color.parseColor(values[3]);
                            } catch (Exception e) {
                            }

                            // Mode names are matched exactly and case-sensitively against the
                            // PorterDuff.Mode names. An unrecognized name leaves the mode null, so
                            // no tint filter is set at the end of the constructor. Example: color
                            // "#80FF0000" with mode "MULTIPLY" gives a semi-transparent red
                            // multiply over the artwork.
                            if(values[4].equals("ADD")) {
                                iconbacktintcolormode = PorterDuff.Mode.ADD;
                            }

                            if(values[4].equals("CLEAR")) {
                                iconbacktintcolormode = PorterDuff.Mode.CLEAR;
                            }

                            if(values[4].equals("DARKEN")) {
                                iconbacktintcolormode = PorterDuff.Mode.DARKEN;
                            }
                            if(values[4].equals("DST")) {
                                iconbacktintcolormode = PorterDuff.Mode.DST;
                            }
                            if(values[4].equals("DST_ATOP")) {
                                iconbacktintcolormode = PorterDuff.Mode.DST_ATOP;
                            }
                            if(values[4].equals("DST_IN")) {
                                iconbacktintcolormode = PorterDuff.Mode.DST_IN;
                            }
                            if(values[4].equals("DST_OUT")) {
                                iconbacktintcolormode = PorterDuff.Mode.DST_OUT;
                            }
                            if(values[4].equals("DST_OVER")) {
                                iconbacktintcolormode = PorterDuff.Mode.DST_OVER;
                            }
                            if(values[4].equals("LIGHTEN")) {
                                iconbacktintcolormode = PorterDuff.Mode.LIGHTEN;
                            }
                            if(values[4].equals("MULTIPLY")) {
                                iconbacktintcolormode = PorterDuff.Mode.MULTIPLY;
                            }
                            if(values[4].equals("OVERLAY")) {
                                iconbacktintcolormode = PorterDuff.Mode.OVERLAY;
                            }
                            if(values[4].equals("SCREEN")) {
                                iconbacktintcolormode = PorterDuff.Mode.SCREEN;
                            }
                            if(values[4].equals("SRC")) {
                                iconbacktintcolormode = PorterDuff.Mode.SRC;
                            }
                            if(values[4].equals("SRC_ATOP")) {
                                iconbacktintcolormode = PorterDuff.Mode.SRC_ATOP;
                            }
                            if(values[4].equals("SRC_IN")) {
                                iconbacktintcolormode = PorterDuff.Mode.SRC_IN;
                            }
                            if(values[4].equals("SRC_OUT")) {
                                iconbacktintcolormode = PorterDuff.Mode.SRC_OUT;
                            }
                            if(values[4].equals("SRC_OVER")) {
                                iconbacktintcolormode = PorterDuff.Mode.SRC_OVER;
                            }
                            if(values[4].equals("XOR")) {
                                iconbacktintcolormode = PorterDuff.Mode.XOR;
                            }
                            // DESATURATE installs a grayscale matrix filter directly. It clears
                            // the mode so that the PorterDuff step after the pack block does not
                            // replace this filter.
                            if(values[4].equals("DESATURATE")) {
                                ColorMatrix matrix = new ColorMatrix();
                                matrix.setSaturation(0);
                                filtercolor.setColorFilter(new ColorMatrixColorFilter(matrix));
                                iconbacktintcolormode = null;
                            }
                        }
                    }
                }
            }
        }

        // Final here: null in every case where pack loading was skipped or failed.
        resources = iconpackres;

        // Both a parsed color and a known mode are needed. This filter replaces any filter set
        // earlier on filtercolor.
        if(iconbacktintcolor != -1 && iconbacktintcolormode != null) {
            filtercolor.setColorFilter(new PorterDuffColorFilter(iconbacktintcolor, iconbacktintcolormode));
        }

        // inScaled false makes pack drawables decode at their stored pixel size whatever the
        // screen density. ARGB_8888 keeps the alpha channel that mask compositing depends on.
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inScaled = false;
        decodeOptions.inDither = false;
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // Read the optional <scale> value from the icon pack's appfilter
        if (resources != null) {
            // The appfilter is looked up in three places, in this order: a compiled xml resource,
            // then a raw resource, then assets/appfilter.xml. loadAppEntry uses the same order.
            String data_name = "appfilter";
            String data_icon = "xml";

            XmlResourceParser parser = null;
            XmlPullParser xpp = null;
            InputStream appfilterstream = null;

            try {
                int fltid = resources.getIdentifier(data_name, data_icon, iconpack);
                if (fltid != 0) {
                    parser = resources.getXml(fltid);
                    System.out.println("appfilter res:" + fltid);
                    // Scanning ends at document end, or on the first event after iconBackScale
                    // changes from 1. In practice that is the first scale tag with a value other
                    // than 1.
                    while (parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                        if(iconBackScale == 1) {
                            try {
                                if ((parser.getEventType() == XmlResourceParser.START_TAG)) {
                                    if (parser.getName().equals("scale")) {
                                        // Attribute 0 is taken as the value whatever its name. A
                                        // missing or non-numeric value throws and is swallowed,
                                        // and scanning continues with the next event.
                                        iconBackScale = Float.parseFloat(parser.getAttributeValue(0));
                                    }
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            break;
                        }

                        parser.next();
                    }
                } else {
                    // Fallback for packs that ship the appfilter uncompiled. validating is set
                    // false, and the raw resource takes priority over the assets file.
                    XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
                    xmlFactoryObject.setValidating(false);
                    xpp = xmlFactoryObject.newPullParser();

                    int fltxml = resources.getIdentifier(data_name, "raw", iconpack);
                    if(fltxml != 0) {
                        appfilterstream = resources.openRawResource(fltxml);
                    } else {
                        appfilterstream = resources.getAssets().open("appfilter.xml");
                    }
                    // A null encoding lets the pull parser detect the encoding from the stream.
                    xpp.setInput(appfilterstream, null);

                    while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                        if(iconBackScale == 1) {
                            try {
                                if ((xpp.getEventType() == XmlPullParser.START_TAG)) {
                                    if (xpp.getName().equals("scale")) {
                                        iconBackScale = Float.parseFloat(xpp.getAttributeValue(0));
                                    }
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            break;
                        }
                        xpp.next();
                    }
                }
            } catch (Exception e) {
                // Any failure, including a pack with no appfilter at all, only gets printed.
                // iconBackScale keeps whatever value it already had, 1.0 by default.
                System.out.println(e);
            } finally {
                // Both the resource parser and the raw or asset stream are closed on every path.
                // Only one of them is open in any run.
                if (parser != null) parser.close();
                if (appfilterstream != null) {
                    try { appfilterstream.close(); } catch (IOException e) {}
                }
            }
        }

        // These fields stay null for anything not decoded. loadAppEntry treats all three being
        // null as "pack has no composition layers" and uses its shape fallback.
        bgarray = null;
        mask = null;
        front = null;

        if (!iconpack.equals("") && resources != null) {
            if (backIds != null) {
                try {
                    for (int i = 0; i < backIds.length; i++) {
                        // Backs that decode to null are skipped. An exception stops the loop, but
                        // backs already added stay in bgarray.
                        Bitmap backImage = BitmapFactory.decodeResource(resources, backIds[i], decodeOptions);
                        if (backImage != null) {
                            if(bgarray == null) bgarray = new ArrayList();
                            // DENSITY_NONE makes later Canvas draws use raw pixel dimensions, with
                            // no density rescaling.
                            backImage.setDensity(Bitmap.DENSITY_NONE);
                            bgarray.add(backImage);
                        }
                    }
                } catch (Exception e) {
                }
            }

            // Mask and front are decoded in separate try blocks, so a failure in one does not
            // prevent the other.
            try {
                if (maskId != 0) {
                    mask = BitmapFactory.decodeResource(resources, maskId, decodeOptions);
                }
                if(mask != null) {
                    mask.setDensity(Bitmap.DENSITY_NONE);
                }
            } catch (Exception e) {
            }

            try {
                if (frontId != 0) {
                    front = BitmapFactory.decodeResource(resources, frontId, decodeOptions);
                }
                if(front != null) {
                    front.setDensity(Bitmap.DENSITY_NONE);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Decodes an image file at a reduced power-of-two sample size. It returns null for a null
     * path, a file whose bounds cannot be read, an out-of-memory error, or any exception,
     * including interruption while waiting for a decode slot.
     */
    public static Bitmap decodeScaledBitmap(String filePath)
    {
        // A static semaphore with two permits, shared by all callers, so at most two full decodes
        // in this method run at the same time.
        final Semaphore sem = decodeSemaphore;

        if (filePath == null) return null;

        try
        {
            final BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // With inJustDecodeBounds, only outWidth and outHeight are filled and no pixels are
            // allocated.
            BitmapFactory.decodeFile(filePath, opts);

            // Guard against invalid bounds (corrupted file or decode error)
            if (opts.outWidth <= 0 || opts.outHeight <= 0)
                return null;

            // Compute scaleDown factor — simple power-of-two approach
            int sizeAvailable = 256; // Smallest side kept after downsampling

            // Doubles the sample size while both halved sides stay at least 256. Example: 1024x768
            // gives 512x384 at scaleDown 2, then 256x192 fails the height test, so scaleDown stays
            // 2.
            int scaleDown = 1;
            while (opts.outWidth / (scaleDown * 2) >= sizeAvailable
                    && opts.outHeight / (scaleDown * 2) >= sizeAvailable) {
                scaleDown *= 2;
            }

            // Progressively increase scale if bitmap is too large
            // (4 bytes per pixel for ARGB_8888)
            Runtime runtime = Runtime.getRuntime();
            // Heap used is total minus free. What remains is the distance from there to maxMemory.
            long usedMemory = runtime.totalMemory() - runtime.freeMemory(); // Estimate used memory
            long availableMemory = runtime.maxMemory() - usedMemory;

            long pixelCount = (long)(opts.outWidth / scaleDown) * (opts.outHeight / scaleDown);
            long bytes = pixelCount * 4;
            // Keeps the decoded size under a quarter of free heap. Each doubling divides the byte
            // count by 4. Example: 512x384 needs 786,432 bytes; with about 2 MB available the
            // limit is 524,288, so scaleDown becomes 4 and 196,608 bytes pass. The factor never
            // goes beyond 64.
            while (bytes > (availableMemory / 4) && scaleDown < 64) // Cap at 1/64
            {
                scaleDown *= 2;
                bytes /= 4;
            }

            // Apply and decode
            opts.inJustDecodeBounds = false;
            // BitmapFactory uses inSampleSize as a power-of-two divisor on each side, which is why
            // scaleDown only ever doubles.
            opts.inSampleSize = scaleDown;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Blocks until a permit is free. Release sits in finally so the permit comes back even
            // if the decode throws or runs out of memory.
            sem.acquire();
            try {
                return BitmapFactory.decodeFile(filePath, opts);
            } finally {
                sem.release();
            }
        }
        catch (OutOfMemoryError e)
        {
            // OOM during decode — return null
            return null;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Builds the entry for one launcher activity. When loadIcon is true, there is no cache file,
     * or the package name contains "calendar", it renders the icon and writes it to the cache.
     * Otherwise it decodes the cache file. Icons from hasCachedIcon replace either result at the
     * end.
     */
    public final AppEntry2 loadAppEntry(final ResolveInfo info, final boolean loadIcon) {
        // Artwork is drawn through the pack's tint or desaturation paint.
        final Paint irpaint = filtercolor;

        Bitmap iconRoot = null;
        Bitmap bitmapresult = null;

        String packagename = null;
        final PackageManager pm = this.packageManager;

        float scale = iconBackScale;
        AppEntry2 entry = null;

        BitmapFactory.Options decodeopts = new BitmapFactory.Options();
        decodeopts.inJustDecodeBounds = false;
        decodeopts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        decodeopts.inDither = true;

        Map cachedIconsMap = null;
        // The zip map is loaded again on every call. From its use below, it maps
        // "package/activity" keys to image file paths.
        if(zipenabled) {
            cachedIconsMap = SerializerTools.loadZipTheme(activity);
        }

        // hidden ends up true only when both the activity-name key and the package-name key are
        // set to true in preferences. Otherwise it is false.
        if(MainActivity.prefs.getBoolean("hiddenapp" + info.activityInfo.name, false)
                && MainActivity.prefs.getBoolean("hiddenapp" + info.activityInfo.packageName, false)) {
            if(MainActivity.prefs.getBoolean("hiddenapp" + info.activityInfo.packageName, false)) {
                this.hidden = true;
            }
        } else {
            this.hidden = false;
        }

        String lb = null;

        // Built from package and activity only. It is used below solely for hasCachedIcon and
        // getIcon.
        AppEntry2 baseEntry = new AppEntry2(info.activityInfo.packageName, info.activityInfo.name);

        try {
            // Falls back to the package name when the label is null or loading it throws.
            CharSequence nonLocalizedLabel = info.loadLabel(pm);
            lb = nonLocalizedLabel != null ? nonLocalizedLabel.toString() : info.activityInfo.packageName;
        } catch (Exception e) {
            lb = info.activityInfo.packageName;
        }

        // Cache file name is the package name followed directly by the activity name, with no
        // separator, e.g. "com.example.app" + "com.example.app.Main" gives
        // "com.example.appcom.example.app.Main".
        File cacheIcon = new File(activity.getApplicationInfo().dataDir + "/appicons/" + info.activityInfo.packageName + info.activityInfo.name);

        // Any package whose name contains "calendar" is rendered again on every call, so
        // day-dependent icons follow the current date instead of a stale cached image.
        if (info.activityInfo.packageName.contains("calendar")
                || !cacheIcon.exists()
                || loadIcon) {
            entry = null;

            // Looks up that calendar app's own drawable for today using the two-digit day, e.g.
            // "logo_calendar_05_adaptive" on the 5th. If it is not found, entry stays null and the
            // normal path below runs.
            if (info.activityInfo.packageName.equals("com.google.android.calendar")) {
                try {
                    Resources calres = activity.getPackageManager().getResourcesForApplication("com.google.android.calendar");

                    Date calendarDate = new Date();
                    int calPos = calres.getIdentifier("logo_calendar_" + new SimpleDateFormat("dd").format(calendarDate) + "_adaptive", "drawable", "com.google.android.calendar");

                    if(calPos != 0) {
                        entry = new AppEntry2(calres.getDrawable(calPos), info.activityInfo.packageName, lb, info.activityInfo.name);
                    }
                } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
                    entry = null;
                }
            }

            // Normal path: the system icon, or the app's own ic_launcher mipmap when the pack is
            // "square".
            if (entry == null)
            {
                // Default icon from the package manager
                Drawable icon = info.loadIcon(pm);

                packagename = info.activityInfo.packageName;

                // For "square", the app's ic_launcher mipmap replaces the system icon when
                // present. Lookup failures keep the system icon.
                if(this.iconpack.equals("square")) {
                    try {
                        Resources iconpackres = pm.getResourcesForApplication(packagename);

                        if(iconpackres != null) {
                            int iconPos = iconpackres.getIdentifier("ic_launcher", "mipmap", packagename);
                            if(iconPos != 0) {
                                icon = iconpackres.getDrawable(iconPos);
                            }
                        }
                    } catch (PackageManager.NameNotFoundException | Resources.NotFoundException nfne) {
                    }
                }

                entry = new AppEntry2(icon, packagename, lb, info.activityInfo.name);
            }

            // The zip icon replaces the base icon when the map has this component. A missing key
            // passes a null path, gets null back, and is logged with the component name.
            if (zipenabled && cachedIconsMap != null)
            {
                Bitmap remoteIcon = decodeScaledBitmap((String)cachedIconsMap.get(entry.packageName + "/" + entry.activityName));

                if (remoteIcon != null) {
                    entry.icon = new BitmapDrawable(activity.getResources(), remoteIcon);
                } else {
                    StringUtils.logBuilder(new StringBuilder("NULL:").append(entry.packageName).append("/"), entry.activityName, "LL");
                }
            }

            // Non-"square" themes go through the pack logic below. "square" goes to the else
            // branch, which always clips to a rounded square.
            if (!this.iconpack.equals("square")) {
                // Without pack Resources (no pack, or zip theme), the icon stays as chosen above.
                if (resources != null) {
                    // Theme icon path
                    currentDrawableName = null;
                    currentDrawableRes = 0;

                    String iconpack = this.iconpack;

                    // Key in the form "ComponentInfo{package/activity}", compared exactly against
                    // the first attribute of each item tag.
                    String activityName = StringUtils.concatValues(new StringBuilder("ComponentInfo{").append(entry.packageName).append("/"), entry.activityName, "}");

                    Resources iconpackres = this.resources;

                    String numberAttr = null;

                    final String data_name = "appfilter";
                    final String data_icon = "xml";

                    XmlResourceParser parser = null;
                    InputStream appfilterstream = null;
                    try {
                        XmlPullParser xpp = null;

                        // Same three-source appfilter lookup as the constructor. Only one of
                        // parser and xpp is set, and the fltid test below picks which loop reads
                        // it.
                        int fltid = iconpackres.getIdentifier(data_name, data_icon, iconpack);

                        if(fltid != 0) {
                            parser = iconpackres.getXml(fltid);
                        } else {
                            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
                            xmlFactoryObject.setValidating(false);
                            xpp = xmlFactoryObject.newPullParser();

                            int fltxml = iconpackres.getIdentifier(data_name, "raw", iconpack);

                            if(fltxml != 0) {
                                appfilterstream = iconpackres.openRawResource(fltxml);
                            } else {
                                appfilterstream = iconpackres.getAssets().open("appfilter.xml");
                            }
                            xpp.setInput(appfilterstream, null);
                        }

                        if(fltid != 0) {
                            // Ends at the first item whose attribute 0 equals the key and takes
                            // attribute 1 as the drawable name. This relies on the component being
                            // the first attribute and the drawable the second.
                            while (parser.getEventType() != XmlResourceParser.END_DOCUMENT && numberAttr == null) {
                                try {
                                    if ((parser.getEventType() == XmlResourceParser.START_TAG)) {
                                        if(parser.getName().equals("item")) {
                                            if(parser.getAttributeValue(0).compareTo(activityName) == 0) {
                                                numberAttr = parser.getAttributeValue(1);
                                            }
                                        }
                                    }
                                } catch (Exception e) {}
                                parser.next();
                            }
                        } else {
                            while (xpp.getEventType() != XmlPullParser.END_DOCUMENT && numberAttr == null) {
                                try {
                                    if ((xpp.getEventType() == XmlPullParser.START_TAG)) {
                                        if (xpp.getName().equals("item")) {
                                            if(xpp.getAttributeValue(0).compareTo(activityName) == 0) {
                                                numberAttr = xpp.getAttributeValue(1);
                                            }
                                        }
                                    }
                                } catch (Exception e) {}
                                xpp.next();
                            }
                        }
                    } catch(Exception e) {
                        // On any parse or open failure, numberAttr stays null and the icon is
                        // composed instead of taken from the pack.
                        System.out.println(e);
                    } finally {
                        if (parser != null) parser.close();
                        if (appfilterstream != null) {
                            try { appfilterstream.close(); } catch (IOException e) {}
                        }
                    }

                    currentDrawableName = numberAttr;

                    if (numberAttr != null)
                    {
                        //checks if the loaded icon is a calendar icon
                        boolean isCalendar = false;
                        // Calendar handling applies when the pack names the drawable "calendar" or
                        // the package is in calendarPackages.
                        if(numberAttr.equals("calendar")) {
                            isCalendar = true;
                        } else if(calendarPackages.contains(info.activityInfo.packageName)) {
                            isCalendar = true;
                        }

                        if(isCalendar) {
                            // Pattern "d" gives the day without padding, 1 to 31.
                            final String dayofmonth = new SimpleDateFormat("d").format(new Date());
                            // Strips a trailing "_N" or "_NN" day suffix before appending today's
                            // day. Example: "calendar_12": the last two chars "12" have no
                            // underscore; the last three "_12" do, so it becomes "calendar", and
                            // on the 7th the lookup is "calendar_7".
                            if (currentDrawableName.length()>3 && (currentDrawableName.substring(currentDrawableName.length()-2).contains("_"))) {
                                currentDrawableName = currentDrawableName.substring(0,currentDrawableName.length()-2);
                            }
                            if (currentDrawableName.length()>3 && (currentDrawableName.substring(currentDrawableName.length()-3).contains("_"))) {
                                currentDrawableName = currentDrawableName.substring(0,currentDrawableName.length()-3);
                            }
                            // Gives 0 when the pack has no drawable for today. The plain name is
                            // then tried below.
                            currentDrawableRes = iconpackres.getIdentifier(currentDrawableName + "_" + dayofmonth,"drawable",iconpack);
                        }

                        if(currentDrawableRes == 0){
                            currentDrawableRes = iconpackres.getIdentifier(numberAttr,"drawable",iconpack);
                        }
                    }

                    // No pack drawable for this app, so the icon is composed from the app's own
                    // artwork.
                    if(currentDrawableRes == 0) {
                        // The pack supplies no back, mask or front, so the artwork is clipped to a
                        // circle or rounded square instead.
                        if (bgarray == null && mask == null && front == null)
                        {
                            // Prefers the icon already chosen, which may be the zip override, over
                            // the system icon.
                            Drawable iconRootDrawable = (entry.icon != null) ? entry.icon : info.loadIcon(pm);

                            // Early return: the entry gets an empty bitmap drawable. No cache file
                            // is written, and flags and priority are left unset.
                            if (iconRootDrawable == null)
                            {
                                entry.icon = new BitmapDrawable(activity.getResources(), (Bitmap)null);
                                return entry;
                            }

                            int w = iconRootDrawable.getIntrinsicWidth();
                            int h = iconRootDrawable.getIntrinsicHeight();

                            // Intrinsic sizes are -1 for drawables without a fixed size. A 40dp
                            // square is used for them.
                            if (w < 1) w = LauncherUtils2.dpToPx(activity, 40);
                            if (h < 1) h = LauncherUtils2.dpToPx(activity, 40);

                            iconRoot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                            iconRoot.setDensity(Bitmap.DENSITY_NONE);

                            Canvas canvas = new Canvas(iconRoot);

                            // Adaptive icons are flattened: background at full size, then
                            // foreground at full size, with white where no background layer
                            // exists.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                                    && iconRootDrawable instanceof android.graphics.drawable.AdaptiveIconDrawable) {
                                android.graphics.drawable.AdaptiveIconDrawable adaptive =
                                        (android.graphics.drawable.AdaptiveIconDrawable) iconRootDrawable;
                                Drawable bg2 = adaptive.getBackground();
                                Drawable fg2 = adaptive.getForeground();

                                if (bg2 != null) {
                                    bg2.setBounds(0, 0, w, h);
                                    bg2.draw(canvas);
                                } else {
                                    // no background layer -> white background
                                    Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                    whitePaint.setColor(Color.WHITE);
                                    canvas.drawRect(0, 0, w, h, whitePaint);
                                }

                                if (fg2 != null) {
                                    fg2.setBounds(0, 0, w, h);
                                    fg2.draw(canvas);
                                }
                            } else if (iconRootDrawable instanceof BitmapDrawable) {
                                // Bitmap legacy Icon -> scale 0.85 center
                                Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                whitePaint.setColor(Color.WHITE);
                                canvas.drawRect(0, 0, w, h, whitePaint);
                                int left = (w - (int)(w * 0.85f)) / 2;
                                int right = left + (int)(w * 0.85f);
                                int top = (h - (int)(h * 0.85f)) / 2;
                                int bottom = top + (int)(h * 0.85f);
                                iconRootDrawable.setBounds(left, top, right, bottom);
                                iconRootDrawable.draw(canvas);
                            } else {
                                // XML Vector or other -> draw as is
                                iconRootDrawable.setBounds(0, 0, w, h);
                                iconRootDrawable.draw(canvas);
                            }

                            Bitmap bitmapfinal = Bitmap.createBitmap(LauncherUtils2.iconSize, LauncherUtils2.iconSize, Bitmap.Config.ARGB_8888);
                            bitmapfinal.setDensity(Bitmap.DENSITY_NONE);

                            canvas = new Canvas(bitmapfinal);

                            // Any value of "iconFallbackStyle" other than "circular" gives a
                            // rounded square with a 7dp corner radius.
                            String style = "circular";
                            if (MainActivity.prefs != null) {
                                style = MainActivity.prefs.getString("iconFallbackStyle", "circular");
                            }

                            android.graphics.Path p = new android.graphics.Path();
                            if ("circular".equals(style)) {
                                float r = LauncherUtils2.iconSize / 2f;
                                p.addCircle(r, r, r, android.graphics.Path.Direction.CW);
                            } else {
                                float density = activity.getResources().getDisplayMetrics().density;
                                float radius = 7f * density;
                                p.addRoundRect(new android.graphics.RectF(0, 0, LauncherUtils2.iconSize, LauncherUtils2.iconSize), radius, radius, android.graphics.Path.Direction.CW);
                            }
                            // The clip applies only to the draws that follow, so the artwork is
                            // cut to the chosen shape.
                            canvas.clipPath(p);

                            int outputSize = (int)(LauncherUtils2.iconSize * scale);
                            Bitmap scaledIcon = LauncherUtils.scaleBitmap(iconRoot, outputSize, outputSize);

                            if (scaledIcon != null) {
                                scaledIcon.setDensity(Bitmap.DENSITY_NONE);
                                // Centred by halving the leftover space. Example: iconSize 192 and
                                // scaled size 153 gives an offset of 19.
                                canvas.drawBitmap(scaledIcon, (LauncherUtils2.iconSize - scaledIcon.getWidth()) / 2, (LauncherUtils2.iconSize - scaledIcon.getHeight()) / 2, irpaint);
                            }

                            entry.icon = new BitmapDrawable(activity.getResources(), bitmapfinal);
                        } else {
                            // Composition branch: the pack provides at least one of back, mask or
                            // front.
                            Drawable iconRootDrawable = (entry.icon != null) ? entry.icon : info.loadIcon(pm);

                            if (iconRootDrawable == null) {
                                entry.icon = new BitmapDrawable(activity.getResources(), (Bitmap)null);
                                return entry;
                            }

                            int w = iconRootDrawable.getIntrinsicWidth();
                            int h = iconRootDrawable.getIntrinsicHeight();

                            // if w or h is -1 set default values
                            if(w<1) {
                                w = LauncherUtils2.dpToPx(activity, 40);
                            }
                            if(h<1) {
                                h = LauncherUtils2.dpToPx(activity, 40);
                            }

                            iconRoot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                            iconRoot.setDensity(Bitmap.DENSITY_NONE);
                            Canvas canvas = new Canvas(iconRoot);

                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                                    && iconRootDrawable instanceof android.graphics.drawable.AdaptiveIconDrawable) {
                                android.graphics.drawable.AdaptiveIconDrawable adaptive =
                                        (android.graphics.drawable.AdaptiveIconDrawable) iconRootDrawable;
                                Drawable bg2 = adaptive.getBackground();
                                Drawable fg2 = adaptive.getForeground();

                                if (bg2 != null) {
                                    bg2.setBounds(0, 0, w, h);
                                    bg2.draw(canvas);
                                } else {
                                    // no background layer -> white background
                                    Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                    whitePaint.setColor(Color.WHITE);
                                    canvas.drawRect(0, 0, w, h, whitePaint);
                                }

                                // In this branch the adaptive foreground is inset to 85% over its
                                // background. When there is no foreground, the whole adaptive
                                // drawable is drawn.
                                if (fg2 != null) {
                                    int left = (w - (int)(w * 0.85f)) / 2;
                                    int right = left + (int)(w * 0.85f);
                                    int top = (h - (int)(h * 0.85f)) / 2;
                                    int bottom = top + (int)(h * 0.85f);
                                    fg2.setBounds(left, top, right, bottom);
                                    fg2.draw(canvas);
                                } else {
                                    iconRootDrawable.setBounds(0, 0, w, h);
                                    iconRootDrawable.draw(canvas);
                                }
                            } else {
                                iconRootDrawable.setBounds(0, 0, w, h);
                                iconRootDrawable.draw(canvas);
                            }

                            // The artwork and the mask cut-out go into bitmapresult, separate from
                            // bitmapfinal, so DST_OUT erases only artwork pixels and never the
                            // back underneath.
                            bitmapresult = Bitmap.createBitmap(LauncherUtils2.iconSize, LauncherUtils2.iconSize, Bitmap.Config.ARGB_8888);
                            bitmapresult.setDensity(Bitmap.DENSITY_NONE);

                            Bitmap bitmapfinal = Bitmap.createBitmap(LauncherUtils2.iconSize, LauncherUtils2.iconSize, Bitmap.Config.ARGB_8888);
                            bitmapfinal.setDensity(Bitmap.DENSITY_NONE);

                            Canvas canvasfinal = new Canvas(bitmapfinal);

                            // Draw a randomly chosen icon back from the app filter
                            if (bgarray != null) {
                                Bitmap backImage = null;

                                // Math.random is in [0, 1), so with 3 backs (int)(d*3) is 0, 1 or
                                // 2. The same app can get a different back each time it is
                                // rendered again.
                                double d = Math.random();

                                backImage = (Bitmap)((bgarray.size()>1) ? bgarray.get(((int)(d*(double)bgarray.size()))) : bgarray.get(0));

                                if(backImage!=null) {
                                    canvasfinal.drawBitmap(
                                        backImage,
                                            LauncherUtils.createScaleMatrix(backImage,
                                                LauncherUtils2.iconSize,
                                                LauncherUtils2.iconSize),
                                                    bitPaint);
                                }
                            }

                            canvas = new Canvas(bitmapresult);

                            int outputSize = (int)(LauncherUtils2.iconSize * scale);
                            Bitmap scaledIcon = LauncherUtils.scaleBitmap(iconRoot, outputSize, outputSize);

                            if (scaledIcon != null) {
                                scaledIcon.setDensity(Bitmap.DENSITY_NONE);
                                canvas.drawBitmap(scaledIcon, bitmapresult.getWidth() - scaledIcon.getWidth() / 2 - bitmapresult.getWidth() / 2, bitmapresult.getWidth() - scaledIcon.getWidth() / 2 - bitmapresult.getWidth() / 2, irpaint);
                            }

                            // Drawn after the artwork so that DST_OUT removes artwork wherever the
                            // scaled mask is opaque.
                            if (mask != null)
                            {
                                canvas.drawBitmap(mask, LauncherUtils.createScaleMatrix(mask, LauncherUtils2.iconSize, LauncherUtils2.iconSize), mShinyPaint);
                            }

                            // Layer order on the final icon: back, then masked artwork, then
                            // front.
                            canvasfinal.drawBitmap(LauncherUtils.scaleBitmap(bitmapresult, LauncherUtils2.iconSize, LauncherUtils2.iconSize), 0, 0, bitPaint);

                            if (front != null)
                            {
                                canvasfinal.drawBitmap(front, LauncherUtils.createScaleMatrix(front, LauncherUtils2.iconSize, LauncherUtils2.iconSize), bitPaint);
                            }

                            entry.icon = new BitmapDrawable(activity.getResources(), bitmapfinal);
                        }
                    } else {
                        // Pack drawable used as is, decoded at its stored pixel size with
                        // decodeOptions. No tint or shape is applied.
                        entry.icon = new BitmapDrawable(activity.getResources(), BitmapFactory.decodeResource(resources, currentDrawableRes, decodeOptions));
                    }
                }
            } else {
                // "square" theme: the flattened icon is scaled by iconBackScale and clipped to a
                // rounded square with a 7dp radius.
                Drawable iconRootDrawable = (entry.icon != null) ? entry.icon : info.loadIcon(pm);

                int w = iconRootDrawable.getIntrinsicWidth();
                int h = iconRootDrawable.getIntrinsicHeight();

                if (w < 1) w = LauncherUtils2.dpToPx(activity, 40);
                if (h < 1) h = LauncherUtils2.dpToPx(activity, 40);

                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                bitmap.setDensity(Bitmap.DENSITY_NONE);
                Canvas canvas = new Canvas(bitmap);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                        && iconRootDrawable instanceof android.graphics.drawable.AdaptiveIconDrawable) {
                    android.graphics.drawable.AdaptiveIconDrawable adaptive =
                            (android.graphics.drawable.AdaptiveIconDrawable) iconRootDrawable;
                    Drawable bg2 = adaptive.getBackground();
                    Drawable fg2 = adaptive.getForeground();

                    if (bg2 != null) {
                        bg2.setBounds(0, 0, w, h);
                        bg2.draw(canvas);
                    } else {
                        // no background layer -> white background
                        Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        whitePaint.setColor(Color.WHITE);
                        canvas.drawRect(0, 0, w, h, whitePaint);
                    }

                    if (fg2 != null) {
                        fg2.setBounds(0, 0, w, h);
                        fg2.draw(canvas);
                    }
                } else if (iconRootDrawable instanceof BitmapDrawable) {
                    // Bitmap legacy Icon -> scale 0.85 center
                    Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    whitePaint.setColor(Color.WHITE);
                    canvas.drawRect(0, 0, w, h, whitePaint);
                    int left = (w - (int)(w * 0.85f)) / 2;
                    int right = left + (int)(w * 0.85f);
                    int top = (h - (int)(h * 0.85f)) / 2;
                    int bottom = top + (int)(h * 0.85f);
                    iconRootDrawable.setBounds(left, top, right, bottom);
                    iconRootDrawable.draw(canvas);
                } else {
                    // XML Vector or other -> draw as is
                    iconRootDrawable.setBounds(0, 0, w, h);
                    iconRootDrawable.draw(canvas);
                }

                Bitmap bitmapfinal = Bitmap.createBitmap(LauncherUtils2.iconSize, LauncherUtils2.iconSize, Bitmap.Config.ARGB_8888);
                bitmapfinal.setDensity(Bitmap.DENSITY_NONE);
                canvas = new Canvas(bitmapfinal);

                // Rounded square shape
                float radius = 7f * activity.getResources().getDisplayMetrics().density;
                android.graphics.Path p = new android.graphics.Path();
                p.addRoundRect(new android.graphics.RectF(0, 0, LauncherUtils2.iconSize, LauncherUtils2.iconSize), radius, radius, android.graphics.Path.Direction.CW);
                canvas.clipPath(p);

                int outputSize = (int)(LauncherUtils2.iconSize * scale);
                iconRoot = LauncherUtils.scaleBitmap(bitmap, outputSize, outputSize);
                if (iconRoot != null) {
                    iconRoot.setDensity(Bitmap.DENSITY_NONE);
                }
                canvas.drawBitmap(iconRoot, (LauncherUtils2.iconSize - iconRoot.getWidth()) / 2, (LauncherUtils2.iconSize - iconRoot.getHeight()) / 2, irpaint);

                entry.icon = new BitmapDrawable(activity.getResources(), bitmapfinal);
            }

            // Every rendered icon is saved as a PNG, so later calls with loadIcon false can use
            // the cache instead of rendering again.
            FileOutputStream outputStream = null;
            try {
                File cacheIcoFullPath = new File(activity.getApplicationInfo().dataDir + "/appicons/");
                cacheIcoFullPath.mkdirs();
                // Written aside and renamed into place, so a reader on the UI thread (the dock) never decodes a
                // half-written icon.
                File cacheFile = new File(cacheIcoFullPath, info.activityInfo.packageName + info.activityInfo.name);
                File partFile = new File(cacheIcoFullPath, cacheFile.getName() + ".part");
                outputStream = new FileOutputStream(partFile);

                // Icons wider than 200dp are scaled down to 200dp squares before compressing.
                // Smaller ones are saved at their own size.
                int width = entry.icon.getIntrinsicWidth();
                if(width > LauncherUtils2.dpToPx(activity, 200)) {
                    Bitmap finalpreviewscaled = LauncherUtils.scaleBitmap(LauncherUtils.drawableToBitmap(entry.icon), LauncherUtils2.dpToPx(activity, 200), LauncherUtils2.dpToPx(activity, 200));
                    finalpreviewscaled.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                } else {
                    LauncherUtils.drawableToBitmap(entry.icon).compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                }
                outputStream.flush();
                outputStream.close();
                // The complete PNG is moved onto the cache name only after the stream is flushed
                // and closed.
                partFile.renameTo(cacheFile);
            } catch (Exception e) {
                // A failed write is only logged. The rendered entry is still returned.
                Log.e("AppUtils", "Error saving icon cache for " + info.activityInfo.packageName + "/" + info.activityInfo.name, e);
            } finally {
                if (outputStream != null) {
                    try { outputStream.close(); } catch (IOException e) {}
                }
            }
        } else {
            // load from cache
            if (!baseEntry.hasCachedIcon()) {
                // Cache hit: the saved PNG is decoded through the memory-aware path. This only
                // runs when baseEntry reports no cached icon, since the next step covers that
                // case.
                entry = new AppEntry2(new BitmapDrawable(activity.getResources(), decodeScaledBitmap(cacheIcon.getAbsolutePath())), info.activityInfo.packageName, lb, info.activityInfo.name);
            }
        }

        // Replaces whatever icon either branch produced with the one baseEntry supplies. The label
        // here is taken from loadLabel without the package-name fallback.
        if (baseEntry.hasCachedIcon()) {
            entry = new AppEntry2(baseEntry.getIcon(activity), info.activityInfo.packageName, info.loadLabel(pm).toString(), info.activityInfo.name);
        }

        if (entry != null) {
            try {
                // firstInstallTime is in milliseconds. Dividing by 1000 gives seconds, which fit
                // in an int, e.g. 1,700,000,000,000 ms becomes 1,700,000,000. If the package is
                // not found, flags keeps its default.
                entry.flags = (int)(pm.getPackageInfo(info.activityInfo.packageName, 0).firstInstallTime/1000);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // User ordering weight, stored per package+activity key and 0 when never set.
            entry.priority = activity.appPreferences.getInt(info.activityInfo.packageName + info.activityInfo.name, 0);
            entry.iconCached = this.hidden;

            // Intermediate bitmaps are recycled only after they have been drawn into the final
            // bitmap. The final bitmap itself stays alive inside entry.icon.
            if(bitmapresult != null) {
                bitmapresult.recycle();
            }

            if (iconRoot != null) {
                iconRoot.recycle();
            }
        }

        return entry;
    }

    /**
     * Runs when the loader is garbage-collected. It recycles the pack's back, mask and front
     * bitmaps, which cannot be drawn after that, and drops the references held in fields.
     */
    @Override
    public final void finalize() throws Throwable
    {
        super.finalize();

        // Front, each back and the mask are recycled before their fields are set to null. The null
        // checks skip layers the pack never supplied.
        if (this.front != null) this.front.recycle();

        if (bgarray != null)
        {
            for (Object o : bgarray)
                if (o != null) ((Bitmap)o).recycle();
        }

        if (this.mask != null) this.mask.recycle();

        this.front = null;
        this.bgarray = null;
        this.mask = null;

        // Paints and per-call state are cleared as well, so any later use of this instance would
        // find no pack data.
        this.bitPaint = null;
        this.mShinyPaint = null;

        this.iconpack = null;
        this.currentDrawableName = null;
        this.currentDrawableRes = 0;

        Log.d("LL", "AppUtils disposed");
    }
}
