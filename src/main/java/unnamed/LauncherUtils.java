/*
 * Static helpers for a home-screen launcher. They cover colour math and the window background,
 * running gesture actions stored in SharedPreferences, naming folders by keyword matching, turning
 * icons into bitmaps, reading icon-pack appfilter data, querying apps and shortcuts, building
 * drag-and-drop views, and system actions such as recents, lock and the notification panel. Most
 * methods read process-wide static state from MainActivity (prefs, packageManager, badgeManager,
 * inputMethodManager) and flags in CurveFactory, LauncherSettings2 and LauncherUtils2, so those
 * must be set before the helpers run. runShortcutAction maps a stored action string onto these
 * helpers. The system actions fall back step by step to the accessibility service and then to a
 * disclosure screen.
 */
package unnamed;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.UserHandle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.fenvolin.lucidlauncher2.AccessibilityDisclosureActivity;
import com.fenvolin.lucidlauncher2.ExampleAccessService;
import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.NotificationListener;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.CustomEditText;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.StringTokenizer;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import fenrafen.SerializerTools;

/**
 * Grab-bag of UI helpers, view builders, preference getters, icon drawing
 * routines, badge updaters, and launcher actions.
 */
public abstract class LauncherUtils {
    /**
     * Cache of the last alpha and colour that updateBackgroundAlpha applied to the window. The
     * starting values of -1 and Integer.MIN_VALUE can never equal a clamped alpha or a real
     * colour, so the first call always sets the background.
     */
    public static int lastAlpha = -1;
    public static int lastBackgroundColor = Integer.MIN_VALUE;
    /**
     * One ColorDrawable shared by every call to updateBackgroundAlpha. It is created lazily there
     * and is only recoloured and re-alpha'd afterwards, never replaced.
     */
    public static android.graphics.drawable.ColorDrawable backgroundDrawable;
    public static boolean dirty = false;

    /**
     * Each AlertBuilder pairs a category name string resource with lowercase keywords, which
     * categorizeFolder reads back as cat.params and cat.themeResId. Array order is significant
     * because the first category in which both apps match wins. Keywords repeat across entries,
     * for example "spotify" in both media and music, so the earlier entry takes those apps.
     */
    public static final AlertBuilder[] folderCategories = new AlertBuilder[]{
            new AlertBuilder(R.string.folder_cat_games,
                    "game","arcade","puzzle","chess","card","dice","solitaire","clash","brawl",
                    "fortnite","roblox","minecraft","genshin","pubg","steam","rumble","candy","crush",
                    "coc","cod","callofduty","clashroyal","clashofclans","amongus","pokemon","fifa",
                    "eafootball","among","supercell","miniclip","subway","surf","candycrush","saga",
                    "royale","brawlstars","pubgmobile","freefire","codmobile","hearts","spades","mahjong",
                    "checkers","sudoku","crossword","wordle","words","racing","simulator","strategy",
                    "rpg","mmo","zombie","tft","teamfight","maze","ortus","trivia"),

            new AlertBuilder(R.string.folder_cat_web,
                    "browser","chrome","firefox","edge","safari","opera","duckduckgo","brave",
                    "gecko","vivaldi","samsunginternet","yandex","ccleaner","serp","search"),

            new AlertBuilder(R.string.folder_cat_social,
                    "facebook","instagram","twitter","snapchat","tiktok","reddit","linkedin",
                    "discord","tinder","mastodon","threads","clubhouse","nextdoor","pinterest",
                    "goodreads","bluesky","truthsocial","vkontakte","weibo","line","pals",
                    "bumble","hinge","grindr","okcupid","match","coffee","meets","platonic"),

            new AlertBuilder(R.string.folder_cat_messaging,
                    "whatsapp","telegram","signal","wechat","messenger","slack","teams","conversations",
                    "textplus","messages","skype","viber","line","imo","houseparty","groupme",
                    "hangouts","googlechat","mattermost","element","riot","matrix","xmpp","pidgin",
                    "tox","wire","threema","gitter","ring","linphone","jitsi"),

            new AlertBuilder(R.string.folder_cat_email,
                    "gmail","email","outlook","proton","thunderbird","edo","mail","fastmail",
                    "zoho","aol","yahoo","yandex","tutanota","mailbox","spark","inbox","blue",
                    "curry","canary","nostromo","edison","mailwizz"),

            new AlertBuilder(R.string.folder_cat_ai,
                    "chatgpt","claude","gemini","copilot","perplexity","midjourney","openclaw","suno",
                    "runway","leonardo","bard","llama","anthropic","deepmind","dall","stable",
                    "diffusion","elevenlabs","cursor","replit","tabby","warp","codeium","githubcopilot",
                    "codegeex","jenni","rytr","jasper","quillbot","goblin","typebot"),

            new AlertBuilder(R.string.folder_cat_media,
                    "youtube","netflix","spotify","vimeo","twitch","hulu","disney","hbo",
                    "soundcloud","prime","amazonprime","paramount","peacock","max","crunchyroll",
                    "dailymotion","iplayer","bbc","showtime","starz","funimation","abc","nbc",
                    "cbs","fox","cw","fubo","sling","roku","apple","tvplus","tubi","pluto",
                    "vudu","peacocktv","paramountplus","news","magazine","magazines"),

            new AlertBuilder(R.string.folder_cat_music,
                    "spotify","soundcloud","bandcamp","shazam","audible","deezer","music","ymusic",
                    "tidal","pandora","iheart","audiomack","yt","saavn","gaana","jio","napster",
                    "qobuz","simply","moog","synth","metronome","tuner","mixer","ableton","logic",
                    "flstudio","garageband"),

            new AlertBuilder(R.string.folder_cat_video,
                    "youtube","netflix","vimeo","twitch","hulu","disney","hbo","plex",
                    "kodi","dailymotion","iplayer","crunchyroll","bilibili","youku","iqiyi","ku6",
                    "vudu","peacock","paramount","max","tubi","pluto","roku","sling",
                    "fubo","showtime","starz","funimation","abc","nbc","cbs","fox"),

            new AlertBuilder(R.string.folder_cat_photo,
                    "photos","gallery","camera","snapseed","lightroom","photoshop","canva","unsplash",
                    "draw","drawing","procreate","pixelmator","affinity","vanceai","lumen5","picsart",
                    "gimp","krita","paint","mspaint","airbrush","ibis","painter","concept",
                    "sketch","figma","inshot","capcut","filmora","kinemaster","polaroid","huji",
                    "cameraleaks","darkroom","afterlight","pixlr","beautycam"),

            new AlertBuilder(R.string.folder_cat_shopping,
                    "amazon","ebay","aliexpress","wish","etsy","walmart","shein","fiverr",
                    "homedepot","depot","cvs","coupon","kcl","appsales","sales","target",
                    "costco","temu","poshmark","mercari","depop","newegg","bestbuy","wayfair",
                    "ikea","macys","nordstrom","zappos","reuters","overstock","chewy","petco",
                    "petsmart","kohls","jcpenny","oldnavy","gap","urban","outfitters","forever21",
                    "hm","zalando"),

            new AlertBuilder(R.string.folder_cat_finance,
                    "bank","paypal","venmo","cashapp","cash","bitcoin","crypto","monzo",
                    "revolut","chime","robinhood","tradingview","finance","wallet","capital","mintsim",
                    "upside","mint","stasher","coinbase","binance","stake","sofi","ally",
                    "discover","chase","bofa","amex","americanexpress","mastercard","visa","stripe",
                    "square","kabbage","funding","loan","lending","credit","score","experian",
                    "transunion","equifax","turbotax","h&r","tax","hargreaves","etoro","webull",
                    "td","barclays","hsbc"),

            new AlertBuilder(R.string.folder_cat_maps,
                    "maps","waze","navigation","gps","here","citymapper","moovit","komoot",
                    "osmand","mapsme","mapswithme","sygic","garmin","transit","city"),

            new AlertBuilder(R.string.folder_cat_weather,
                    "weather","forecast","accuweather","windy","carrot","myradar","darksky","weatherbug"),

            new AlertBuilder(R.string.folder_cat_clock,
                    "clock","alarm","timer","stopwatch","worldclock","timezone","time","alarmy",
                    "sleep","rise"),

            new AlertBuilder(R.string.folder_cat_calculator,
                    "calculator","calc","scientific","graphing","kepler","fx","desmos"),

            new AlertBuilder(R.string.folder_cat_calendar,
                    "calendar","schedule","fantastical","timepage","business","calendario","scheduling"),

            new AlertBuilder(R.string.folder_cat_notes,
                    "notes","notepad","keep","evernote","onenote","txtpad","bear","craft",
                    "obsidian","roam","simplenote","standard","notability","goodnotes","notion","pen",
                    "paper","papyrus","concept","sketchbook","marginalia","readwise"),

            new AlertBuilder(R.string.folder_cat_fitness,
                    "fitness","health","workout","strava","yoga","gym","myfitnesspal","loseit",
                    "nike","adidas","peloton","fitbit","garmin","coros","samsung","runkeeper",
                    "mapmyrun","endomondo","muscle","body","calories","nutrition","diary","water",
                    "hydration","meditation","calm","headspace","insight","balance","hcsc","healthcare",
                    "provider","finder"),

            new AlertBuilder(R.string.folder_cat_food,
                    "food","delivery","doordash","grubhub","yelp","smoothieking","smoothie","ubereats",
                    "deliveroo","postmates","seamless","menulog","foodpanda","zomato","swiggy","menu",
                    "recipe","tasty","allrecipes","epicurious","king","jamba","juice","protein"),

            new AlertBuilder(R.string.folder_cat_travel,
                    "travel","airbnb","booking","tripadvisor","flight","hotel","tripit","kayak",
                    "expedia","hotels","priceline","orbs","skyscanner","momondo","hopper","ryanair",
                    "easyjet","airfrance","lufthansa","emirates","qatar","singapore","japan","ana",
                    "allianz","marriott","hilton","ihg","hyatt","choice","radisson"),

            new AlertBuilder(R.string.folder_cat_transport,
                    "uber","lyft","transit","taxi","grab","didi","bolt","citymapper","moovit","omio",
                    "tren","rail","bus","metro"),

            new AlertBuilder(R.string.folder_cat_developer,
                    "github","gitlab","stackoverflow","vscode","intellij","termux","androidstudio",
                    "xcode","phpstorm","pycharm","webstorm","docker","kubernetes","postman","insomnia",
                    "curl","wget","terminal","shell","bash","zsh","fish","gitkraken","sourcetree",
                    "bitbucket","azure","devops","jenkins","travis","circleci","meshcore","mesh"),

            new AlertBuilder(R.string.folder_cat_tools,
                    "utils","compressor","downloader","extractor","files","translate","recorder","sound",
                    "iconpack","fdroid","print","remote","midi","keyboard","textpad","zip","rar",
                    "unzip","7z","sevenzip","winrar","pea","bandizip","scanner","scan","cam","ir",
                    "flashlight","torch","level","ruler","compass","magnet","meter","decibel",
                    "noise","light","lux","qrcode","barcode","qr","nfc","otp","authenticator","apkpure","apk"),

            new AlertBuilder(R.string.folder_cat_productivity,
                    "office","drive","dropbox","onedrive","notion","trello","docs","sheets",
                    "slides","presentation","asana","monday","clickup","basecamp","todoist","todo",
                    "tasks","reminders","calendar","box","mega","syncthing","resilio","bittorrent",
                    "transmission","zoom","meet","teams","webex","gotomeeting","bluejeans","ringcentral",
                    "resident","portal","orca"),

            new AlertBuilder(R.string.folder_cat_security,
                    "antivirus","password","vault","vpn","bitwarden","lastpass","authenticator","duo",
                    "scam","protect","norton","mcafee","kaspersky","bitdefender","avast","avg",
                    "trendmicro","malwarebytes","surfshark","expressvpn","nordvpn","cyberghost",
                    "protonvpn","1password","dashlane","keepass","keeper","robform","stitch",
                    "privacy","adblock","adguard","blokada","antispyware"),

            new AlertBuilder(R.string.folder_cat_system,
                    "settings","storage","battery","launcher","webview","gms","playconsole",
                    "playstore","inputmethod","gboard","task","manager","cleaner","booster","ram",
                    "phone","boost","system","ui","theme","custom","twrp","root","magisk","kernel",
                    "adb","fastboot","sideload","flash","firmware","update","bridge","debug")
    };

    // ======================= COLOR / OVERLAY HELPERS =======================

    public static int getContrastingColor(int rgb) {
        // Picks a semi-transparent overlay (alpha 0xAA) that contrasts with the given colour,
        // using weighted RGB luma. The alpha of the input is ignored.
        int r = Color.red(rgb), g = Color.green(rgb), b = Color.blue(rgb);
        // Worked values: white gives y = 255 > 128, so dark 0xAA000000. Mid grey (128,128,128)
        // gives y = 128, which is not > 128, so light 0xAAFFFFFF.
        double y = 0.299 * r + 0.587 * g + 0.114 * b;
        return y > 128 ? 0xAA000000 : 0xAAFFFFFF;
    }

    /**
     * Substring match that rejects hits glued to letters. Needles shorter than 2 characters always
     * fail. Digits, dots and spaces count as word boundaries, so "gmail" is found in
     * "com.google.android.gm gmail".
     */
    public static boolean containsWholeWord(String haystack, String needle) {
        if (needle.length() < 2) return false;
        // Only the first occurrence is checked. In "com.supercell.clashofclans clash", the needle
        // "clash" first appears followed by 'o', so the result is false even though a later
        // standalone "clash" exists.
        int idx = haystack.indexOf(needle);
        if (idx == -1) return false;
        // Worked example: needle "mail" in "com.foo gmail" is found after the 'g', which is a
        // letter, so it is rejected here.
        if (idx > 0 && Character.isLetter(haystack.charAt(idx - 1))) return false;
        int afterEnd = idx + needle.length();
        if (afterEnd < haystack.length() && Character.isLetter(haystack.charAt(afterEnd))) return false;
        return true;
    }

    /**
     * Darkness is 1 minus luma/255, so the threshold 0.5 means luma at or below 127.5. For
     * example, (100,100,100) gives darkness 0.608, which is dark, and (200,200,200) gives 0.216,
     * which is not.
     */
    public static boolean isColorDark(int color) {
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness >= 0.5;
    }

    /**
     * Clamps alpha to 0..255 before building the colour, so 300 becomes 255 and -5 becomes 0. The
     * RGB channels of baseColor are kept and its own alpha is discarded.
     */
    public static int applyAlpha(int alpha, int baseColor) {
        alpha = alpha > 255 ? 255 : alpha;
        alpha = alpha < 0 ? 0 : alpha;
        return Color.argb(alpha, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
    }

    /**
     * Clipping to the outline only takes effect because setClipToOutline is enabled. The outline
     * shape comes from ClipOutlineProvider built with argument 1.
     */
    public static void setCircleOutline(ImageView view) {
        view.setClipToOutline(true);
        view.setOutlineProvider(new ClipOutlineProvider(1));
    }

    /**
     * Builds RelativeLayout params for an edge anchor. Top gives a wrap-content view centred
     * horizontally, left gives a 30dp-wide full-height strip, right gives a 44dp-wide full-height
     * strip, and any other verb is added as a plain rule with TRUE.
     */
    public static RelativeLayout.LayoutParams createAnchorParams(Context context, int anchor) {
        RelativeLayout.LayoutParams params;
        if (anchor == RelativeLayout.ALIGN_PARENT_TOP) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            return params;
        }

        if (anchor == RelativeLayout.ALIGN_PARENT_LEFT) {
            // The left strip width is converted from dp, so on a density-3 screen it is 90 px
            // wide.
            params = new RelativeLayout.LayoutParams(LauncherUtils2.dpToPx(context, 30), ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            return params;
        }

        if (anchor == RelativeLayout.ALIGN_PARENT_RIGHT) {
            params = new RelativeLayout.LayoutParams(LauncherUtils2.dpToPx(context, 44), ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            return params;
        }

        // Any anchor not handled above, such as ALIGN_PARENT_BOTTOM, ends up here as a single
        // wrap-content rule.
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(anchor, RelativeLayout.TRUE);
        return params;
    }

    /**
     * Expands the notification shade. If the launcher hides the status bar, it first leaves
     * fullscreen so the bar can be shown.
     */
    public static void expandNotificationPanel(MainActivity activity) {
        // Sets MainActivity.debugMode, swaps FULLSCREEN for FORCE_NOT_FULLSCREEN, and posts
        // BadgeNotifier with code 10 on container2 after 500 ms.
        if (LauncherSettings2.statusBarHidden) {
            MainActivity.debugMode = true;
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.container2.postDelayed(new BadgeNotifier(10, activity), 500L);
        }

        // StatusBarManager.expandNotificationsPanel is reached by reflection on the "statusbar"
        // service, which is a name rather than a Context constant, hence the lint suppression. Any
        // failure is swallowed and nothing else is tried.
        try {
            @SuppressLint("WrongConstant")
            Object statusBarManager = activity.getSystemService("statusbar");
            Class<?> statusBarClass = Class.forName("android.app.StatusBarManager");
            Method method = statusBarClass.getMethod("expandNotificationsPanel");
            method.invoke(statusBarManager);
        } catch (Exception ignored) {
        }
    }

    /**
     * Tries up to four ways to show recents and returns after the first one that does not throw:
     * the status bar service binder, a SystemUI intent, the accessibility global action, and
     * finally a prompt to enable the accessibility service.
     */
    public static void toggleRecentApps(Context context) {
        // toggle recents through the hidden status bar service
        try {
            Class<?> serviceClass = Class.forName("android.os.ServiceManager");
            Method getService = serviceClass.getMethod("getService", String.class);
            IBinder binder = (IBinder) getService.invoke(serviceClass, "statusbar");
            // The binder's interface descriptor names the service interface class. Its first
            // nested class is expected to expose asInterface, which turns the raw binder into a
            // callable proxy.
            Class<?> statBarServiceClass = Class.forName(binder.getInterfaceDescriptor());
            Method statusBarServiceAsInterface = statBarServiceClass.getClasses()[0].getMethod("asInterface", IBinder.class);
            Object statusBarServiceObject = statusBarServiceAsInterface.invoke(null, binder);
            Method RecentApps = statBarServiceClass.getMethod("toggleRecentApps");
            RecentApps.setAccessible(true);
            RecentApps.invoke(statusBarServiceObject);
            return;
        } catch (Exception ignored) {
        }


        // fallback to the systemui recents intent
        try {
            // Second attempt: start SystemUI's recents activity directly. An exception such as
            // ActivityNotFoundException moves on to the next attempt.
            Intent intent = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
            intent.setComponent(new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity"));
            context.startActivity(intent);
            return;
        } catch (Exception e) {
        }

        Log.d("ludid9", "Attempting to open recents");
        // Third attempt: the accessibility service, if its static instance is set. When the
        // instance is null, no exception occurs and control falls through to the prompt below.
        try {
            if (ExampleAccessService.instance != null) {
                ExampleAccessService.instance.performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
                return;
            }
        } catch (Exception e) {
        }
        // Last resort: open the disclosure screen with show_enable_prompt so the user can turn on
        // the accessibility service. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
        Intent intent = new Intent(context, AccessibilityDisclosureActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("show_enable_prompt", true);
        context.startActivity(intent);
    }

    /**
     * Divides by display density, so 300 px at density 3.0 gives 100 dp. A null activity returns
     * the sentinel -1 rather than throwing.
     */
    public static float pxToDp(Activity context, float px) {
        if (context == null) {
            return -1;
        }
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Reads the comma-separated integer list written by saveColors. A missing or empty value
     * yields an empty list, and a non-numeric token throws NumberFormatException out of the
     * method.
     */
    public static ArrayList loadColors(Context context) {
        SharedPreferences saved = context.getSharedPreferences("colors", Context.MODE_PRIVATE);
        String savedString = saved.getString("colors", "");
        StringTokenizer st = new StringTokenizer(savedString, ",");
        ArrayList colorList = new ArrayList();
        while (st.hasMoreTokens())
            colorList.add(Integer.parseInt(st.nextToken()));
        return colorList;
    }

    /**
     * Runs the action stored under prefKey. The value (default "NULL") selects the branch, and
     * extra data sits under prefKey+"extra1"/"extra2". Branches are tested in order, and the first
     * match runs.
     */
    public static void runShortcutAction(String prefKey, final MainActivity activity) {

        // "shortcut": extra1 holds an Intent URI. Parse or launch failures are printed and
        // ignored, and a missing URI does nothing.
        if (MainActivity.prefs.getString(prefKey, "NULL").compareTo("shortcut") == 0) {
            String intentUri = MainActivity.prefs.getString(prefKey + "extra1", null);
            if (intentUri != null) {
                try {
                    LauncherHandler.launchIntent(Intent.parseUri(intentUri, 0), null, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (MainActivity.prefs.getString(prefKey, "NULL").equals("launch")) {
            // "launch": extra1 is the package and extra2 the activity class. A missing entry is
            // passed on as the string "NULL".
            String packageName = MainActivity.prefs.getString(prefKey + "extra1", "NULL");
            String activityName = MainActivity.prefs.getString(prefKey + "extra2", "NULL");
            LauncherHandler.launchActivity(packageName, activityName, 0, activity);
        } else if (MainActivity.prefs.getString(prefKey, "NULL").compareTo("togglestatusbar") == 0) {
            // Toggles the "isstatusvisible" preference between "visible" and "gone". It then swaps
            // the window flags to match, and sets the tinter bar alpha to 0 or 1 when a tinter
            // exists.
            if (MainActivity.prefs.getString("isstatusvisible", "visible").compareTo("visible") == 0) {
                MainActivity.prefs.edit().putString("isstatusvisible", "gone").apply();
                if (activity.systemBarTinter != null) {
                    activity.systemBarTinter.setBarAlpha(0);
                }
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                MainActivity.prefs.edit().putString("isstatusvisible", "visible").apply();
                if (activity.systemBarTinter != null) {
                    activity.systemBarTinter.setBarAlpha(1);
                }
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
        } else if (MainActivity.prefs.getString(prefKey, "NULL").compareTo("opennotificationpanel") == 0) {
            LauncherUtils.expandNotificationPanel(activity);
        } else if (MainActivity.prefs.getString(prefKey, "NULL").compareTo("openrecents") == 0) {
            LauncherUtils.toggleRecentApps(activity);
        } else if (MainActivity.prefs.getString(prefKey, "NULL").equals("quicksearch")) {
            activity.horizontalPager.postDelayed(new BadgeNotifier(11, activity), 100);
        } else if ((MainActivity.prefs.getString(prefKey, "NULL").equals("search")) || (prefKey.equals("searchaction"))) {
            // The key "searchaction" reaches this branch whatever its stored value, unless that
            // value matched an earlier branch. For example, "searchaction" holding "lock" runs
            // search, not lock, because this test comes first.
            activity.horizontalPager.postDelayed(new BadgeNotifier(12, activity), 100);
        } else if (MainActivity.prefs.getString(prefKey, "NULL").equals("lock")) {
            LauncherUtils.lockScreen(activity);
        } else if (MainActivity.prefs.getString(prefKey, "NULL").equals("homepage")) {
            // "homepage": extra1 is a page index. It is only used when it is not -1 and is below
            // the vertical adapter's count. The page change is posted as DelayedRunnable with code
            // 3 after 100 ms.
            int homeLoc = MainActivity.prefs.getInt(prefKey + "extra1", -1);
            if (activity.verticalPager != null && activity.verticalPager.getAdapter() != null && homeLoc != -1 && homeLoc < activity.verticalPager.getAdapter().getCount()) {
                activity.verticalPager.postDelayed(new DelayedRunnable(homeLoc, 3, activity), 100);
            }
        } else if (MainActivity.prefs.getString(prefKey, "NULL").equals("toggletaskbar")) {
            activity.restoreDock();
        } else if (prefKey.equals("gesturedoubletap") && !MainActivity.prefs.contains("gesturedoubletap")) {
            // Default double-tap behaviour: only when no value has ever been saved for
            // "gesturedoubletap" does BadgeNotifier code 13 run.
            activity.horizontalPager.postDelayed(new BadgeNotifier(13, activity), 100);
        }
    }

    /**
     * Runs the action configured for this position, falling back to the default action key.
     */
    public static void dispatchPositionAction(int holeType, MainActivity activity, String defaultAction) {
        // The per-position key combines type and action, so holeType 2 with default "gestureup"
        // gives "pos_2_gestureup". If that key exists, its stored action wins. Otherwise the
        // shared default key runs.
        String cusPref = "pos_" + holeType + '_' + defaultAction;
        if (MainActivity.prefs.contains(cusPref)) {
            runShortcutAction(cusPref, activity);
        } else {
            runShortcutAction(defaultAction, activity);
        }
    }

    /**
     * Suggests a folder name for two apps. Each app's package and label form one lowercase token,
     * and the first category in which both tokens contain some keyword (not necessarily the same
     * one) gives the localized name.
     */
    public static String categorizeFolder(String pkgA, String obtainA, String pkgB, String obtainB, Context activity) {
        // When either package is null, no matching is done and the result is "pkgA&pkgB" with the
        // null side empty, for example "com.foo&".
        if (pkgA == null || pkgB == null) {
            StringBuilder n = new StringBuilder(pkgA == null ? "" : pkgA);
            n.append("&");
            n.append(pkgB == null ? "" : pkgB);
            return n.toString();
        }

        // The label is appended to the package after a space and the result is lowercased. For
        // example, "com.foo" plus "Bar" gives "com.foo bar".
        String tokenA = pkgA.concat(" ").concat(obtainA != null ? obtainA : "").toLowerCase();
        String tokenB = pkgB.concat(" ").concat(obtainB != null ? obtainB : "").toLowerCase();
        Resources res = activity.getResources();

        // Worked example: "com.spotify.music spotify" matches "spotify" and
        // "com.google.android.apps.youtube.music youtube music" matches "youtube". Both occur in
        // the media entry, which comes before music, so the media name is returned.
        for (int c = 0; c < folderCategories.length; ++c) {
            AlertBuilder cat = folderCategories[c];
            boolean m1 = false, m2 = false;
            for (String kw : (String[]) cat.params) {
                if (!m1 && containsWholeWord(tokenA, kw)) m1 = true;
                if (!m2 && containsWholeWord(tokenB, kw)) m2 = true;
            }
            if (m1 && m2) return res.getString(cat.themeResId);
        }

        // With no shared category, the two package names are joined around "&" through
        // StringUtils.concat.
        return StringUtils.concat(pkgA, "&", pkgB);
    }

    /**
     * Builds a clip-reveal launch animation from the centre of a view. With no view and a
     * MainActivity, the horizontal pager is used. With no view in any other activity, null is
     * returned and the caller gets no options.
     */
    public static CompatCallbackHolder makeRevealOptions(View v, Activity activity) {
        View referenceView = (v != null || !(activity instanceof MainActivity)) ? v : ((MainActivity) activity).horizontalPager;
        if (referenceView != null) {
            int cx = referenceView.getWidth() / 2;
            int cy = referenceView.getHeight() / 2;
            int w = referenceView.getWidth();
            int h = referenceView.getHeight();
            // The reveal starts at the view's centre with a clip of the view's full width and
            // height. The ActivityOptions are wrapped in a CompatCallbackHolder with code 4.
            return new CompatCallbackHolder(4, ActivityOptions.makeClipRevealAnimation(referenceView, cx, cy, w, h));
        }
        return null;
    }

    /**
     * Copies layout edges relative to the parent. Translation and scale are not included, so the
     * bounds show where layout placed the view, not where it is drawn.
     */
    public static void getViewBounds(View v, RectF outRect) {
        outRect.left = v.getLeft();
        outRect.right = v.getRight();
        outRect.top = v.getTop();
        outRect.bottom = v.getBottom();
    }

    /**
     * Builds a matrix that stretches the source to bW by bH. Note the parameter order is height
     * then width. For a 100x50 source with bW 200 and bH 200, the scale is (2, 4).
     */
    public static Matrix createScaleMatrix(Bitmap source, float bH, float bW) {
        int sW = source.getWidth();
        int sH = source.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(bW / sW, bH / sH);
        return matrix;
    }

    /**
     * Horizontal scale is targetW/width and vertical scale is targetH/height, so a 200x100 source
     * with targetH 50 and targetW 100 becomes 100x50. Filtering is on for smoother scaling.
     */
    public static Bitmap scaleBitmap(Bitmap src, int targetH, int targetW) {
        int width = src.getWidth();
        int height = src.getHeight();
        float scaleHeight = (float) targetW / width;
        float scaleWidth = (float) targetH / height;

        // Create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // Resize the bit map
        matrix.postScale(scaleHeight, scaleWidth);

        // Recreate the new Bitmap
        return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
    }

    /**
     * Every path returns the actionBarSize dimension. With translucent bars and the platform's
     * translucent-decor resource present, a visible status bar returns offset, which equals
     * extraPadding in that case, and a hidden one falls through to the same extraPadding.
     */
    public static int getActionBarOffset(Activity activity) {
        int extraPadding = (int) activity.getResources().getDimension(R.dimen.actionBarSize);
        int resourceId = activity.getResources().getIdentifier("config_enableTranslucentDecor", "bool", "android");
        if ((CurveFactory.translucentStatusBar || CurveFactory.translucentNavBar) &&
                resourceId != 0) {
            int offset = LauncherSettings2.statusBarHidden && CurveFactory.translucentStatusBar ? 0
                    : LauncherSettings2.statusBarHidden ? (int) activity.getResources().getDimension(R.dimen.actionBarSize)
                    : extraPadding;
            if (!LauncherSettings2.statusBarHidden) {
                return offset;
            }
        }
        return extraPadding;
    }

    /**
     * Runs only when badges are turned off and this app's NotificationListener appears in the
     * secure setting's flattened list. NotificationAccessTask with code 1 is then run on the UI
     * thread.
     */
    public static void disableNotificationListener(FragmentActivity activity) {
        Log.d("LL", "disableNotificationManager called");
        if (!LauncherSettings2.showBadges) {
            final ComponentName cn = new ComponentName(activity, NotificationListener.class);
            String flat = Settings.Secure.getString(activity.getContentResolver(), "enabled_notification_listeners");
            if (flat != null && flat.contains(cn.flattenToString())) {
                activity.runOnUiThread(new NotificationAccessTask(activity, 1));
            }
        }
    }

    /**
     * When badges are on but the listener is not yet enabled, NotificationAccessTask with code 0
     * runs. Badges fed by the launcher's own count broadcast are then dropped, saved, and
     * refreshed.
     */
    public static void enableNotificationListener(FragmentActivity activity) {
        Log.d("LL", "enableNotificationManager called");
        if (LauncherSettings2.showBadges) {
            final ComponentName cn = new ComponentName(activity, NotificationListener.class);
            String flat = Settings.Secure.getString(activity.getContentResolver(), "enabled_notification_listeners");
            if (flat == null || !flat.contains(cn.flattenToString())) {
                activity.runOnUiThread(new NotificationAccessTask(activity, 0));
                boolean found = false;
                // Locks the shared badge list while removing. The c-- after each removal keeps the
                // index on the element that shifted into the freed slot, so adjacent matches are
                // not skipped.
                synchronized (MainActivity.badgeManager.badges) {
                    for (int c = 0; c < MainActivity.badgeManager.badges.size(); c++) {
                        if (MainActivity.badgeManager.badges.get(c).bradcastRecieveIntent != null && MainActivity.badgeManager.badges.get(c).bradcastRecieveIntent.equals("com.fenvolin.lucidlauncher2.action.LUCID_BADGE_COUNT_UPDATE")) {
                            found = true;
                            MainActivity.badgeManager.badges.remove(c);
                            c--;
                        }
                    }
                }
                // The list is saved whenever this branch runs, even if nothing was removed. The
                // just_refresh broadcast is sent only when at least one badge was dropped.
                SerializerTools.serializeBadges(MainActivity.badgeManager.badges, activity);
                if (found) {
                    Intent intent = new Intent("com.fenvolin.lucidlauncher2.action.LUCID_BADGE_COUNT_UPDATE");
                    intent.putExtra("just_refresh", true);
                    activity.sendBroadcast(intent);
                }
            }
        }
    }

    // ── drawableToBitmap helpers ──────────────────────────────────────

    /**
     * Draws a scaled (85 %) standard drawable onto a white square canvas.
     * Used for the "square" icon theme mode.
     */
    public static void drawScaledIconSquare(Drawable drawable, Canvas canvas, int w, int h) {
        Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, w, h, whitePaint);

        // Scale icon down to 85 % so it doesn't touch the edges
        final float SCALE = 0.85f;
        // Worked example: for a 100x100 canvas, the icon is 85x85 with left and top at (100-85)/2
        // = 7, because of integer division, giving bounds 7..92.
        int iw = (int) (w * SCALE);
        int ih = (int) (h * SCALE);
        int left = (w - iw) / 2;
        int top  = (h - ih) / 2;
        drawable.setBounds(left, top, left + iw, top + ih);
        drawable.draw(canvas);
    }

    /**
     * Renders an {@link AdaptiveIconDrawable} as a square bitmap,
     * compositing background and foreground in that order.
     * Used for the "square" icon theme mode on API 26+.
     */
    public static void drawAdaptiveSquare(AdaptiveIconDrawable adaptive, Canvas canvas, int w, int h) {
        Drawable bg = adaptive.getBackground();
        Drawable fg = adaptive.getForeground();

        // Both layers are drawn over the full canvas with no mask applied, so the adaptive icon
        // comes out as a full square. A missing background layer is replaced by white.
        if (bg != null) {
            bg.setBounds(0, 0, w, h);
            bg.draw(canvas);
        } else {
            // No explicit background layer — fill square with white
            Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            whitePaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, w, h, whitePaint);
        }

        if (fg != null) {
            fg.setBounds(0, 0, w, h);
            fg.draw(canvas);
        }
    }

    /**
     * Converts any {@link Drawable} to an ARGB_8888 bitmap, applying the
     * "square" icon theme when it is selected.
     *
     * @param drawable source drawable (may be null — returns null in that case)
     * @return rendered bitmap, or null if drawable is null
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Already a BitmapDrawable — return its bitmap directly (avoids an extra copy)
        if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is returned, not a copy, so drawing into the result
            // changes what the drawable shows.
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // With prefs not yet loaded, the default theme is assumed and square mode is off.
        boolean isSquareTheme = "square".equals(
                MainActivity.prefs != null
                        ? MainActivity.prefs.getString("icontheme", "com.fenvolin.lucidlauncher2")
                        : "com.fenvolin.lucidlauncher2");

        // ── Adaptive icon (API 26+) ──────────────────────────────────────────
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && drawable instanceof AdaptiveIconDrawable) {
            AdaptiveIconDrawable adaptive = (AdaptiveIconDrawable) drawable;
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            // Adaptive icons with no intrinsic size are rendered at 150x150 px.
            if (w < 1) w = 150;
            if (h < 1) h = 150;

            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            if (isSquareTheme) {
                drawAdaptiveSquare(adaptive, canvas, w, h);
            } else {
                // In the default theme, the adaptive drawable draws itself, including the
                // platform's mask.
                drawable.setBounds(0, 0, w, h);
                drawable.draw(canvas);
            }
            return bitmap;
        }

        // ── Standard drawable ────────────────────────────────────────────────
        if (drawable != null) {
            // The size falls back from intrinsic to minimum size. For example, a ColorDrawable
            // reports -1 and then 0, so it ends up at the 150x150 default.
            int w = drawable.getIntrinsicWidth();
            if (w < 1) w = drawable.getMinimumWidth();
            int h = drawable.getIntrinsicHeight();
            if (h < 1) h = drawable.getMinimumHeight();
            // If either side is still unknown, both sides are reset, so the fallback is always
            // square.
            if (w < 1 || h < 1) {
                w = 150;
                h = 150;
            }

            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            if (isSquareTheme && drawable instanceof BitmapDrawable) {
                drawScaledIconSquare(drawable, canvas, w, h);
            } else {
                // Render the drawable across the whole canvas
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }
            return bitmap;
        }

        return null;
    }

    /**
     * Uses the app-specific external files directory when external storage is mounted, otherwise
     * internal storage. The "LucidLauncher" subfolder is only named here and is not created.
     */
    public static File getAppDataDir(FragmentActivity activity) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return new File(activity.getExternalFilesDir(null), "LucidLauncher");
        }
        return new File(activity.getFilesDir(), "LucidLauncher");
    }

    /**
     * The lock global action exists only from Android 9 (API 28). On older releases, or without a
     * running accessibility service, the enable prompt is shown instead.
     */
    public static void lockScreen(Activity activity) {
        if (ExampleAccessService.instance != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            ExampleAccessService.instance.performGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN);
        } else {
            Intent intent = new Intent(activity, AccessibilityDisclosureActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("show_enable_prompt", true);
            activity.startActivity(intent);
        }
    }

    /**
     * Returns ref's window position minus view's window position. For example, ref at (0,200) and
     * view at (50,260) gives (-50,-60).
     */
    public static int[] getRelativeOffset(View view, View ref) {
        int[] offSet = new int[2];
        int[] vParent = new int[2];
        ref.getLocationInWindow(vParent);
        int[] child = new int[2];
        view.getLocationInWindow(child);
        offSet[0] = vParent[0] - child[0];
        offSet[1] = vParent[1] - child[1];
        return offSet;
    }

    /**
     * Writes each element's toString followed by a comma, so [1,2] is stored as "1,2,". The
     * trailing comma is harmless because loadColors' StringTokenizer skips empty tokens.
     */
    public static void saveColors(ArrayList list, Context context) {
        String colorlist = "";
        for (Object i : list) {
            colorlist = new StringBuilder(colorlist).append(i).append(",").toString();
        }
        SharedPreferences savedColors = context.getSharedPreferences("colors",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedColors.edit();
        editor.putString("colors", colorlist);
        // commit writes synchronously, so the colours are on disk before the method returns.
        editor.commit();
    }

    /**
     * Does nothing while the app list is still loading. With no drawer page (drawerLocation -1),
     * the drawer popup opens instead.
     */
    public static void focusSearchPage(MainActivity activity) {
        if (!MainActivity.appListPending) {
            if (LauncherUtils2.drawerLocation == -1) {
                activity.showDrawerPopup();
            } else {
                // From another page, the search box is flagged as requested from elsewhere before
                // the pager moves. If the drawer page is already showing, TaskRunnable code 6 is
                // posted on the search box after 50 ms.
                if (activity.horizontalPager.getCurrentItem() != LauncherUtils2.drawerLocation) {
                    activity.searchBox.setWasRequestedFromOtherPage(true);
                    activity.horizontalPager.setCurrentItem(LauncherUtils2.drawerLocation);

                } else {
                    CustomEditText searchInput = activity.searchBox;
                    searchInput.postDelayed(new TaskRunnable(6, searchInput), 50);
                }
            }
        }
    }


    /**
     * Only on releases after API 34 is the platform's status_bar_height dimension read. On older
     * releases, or when the resource is missing, 0 is returned.
     */
    public static int getStatusBarHeight(Activity activity) {
        // On Android 15 and later, report the system status bar height.
        if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            int resourceId = activity.getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                return activity.getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            activity.getResources().getIdentifier("config_enableTranslucentDecor", "bool", "android");
        }
        return 0;
    }


    /**
     * Copies an old string preference to a new key once, clamped to 100..350. If the new key
     * already exists, nothing changes, so repeated calls are cheap.
     */
    public static void migrateScalePref(int def, String newKey, String oldKey) {
        SharedPreferences sp = MainActivity.prefs;
        if (sp.contains(newKey)) return;
        try {
            String old = sp.getString(oldKey, null);
            int v = Integer.parseInt(old);
            // Worked values: old "500" is stored as "350", old "40" as "100", and old "180" stays
            // "180".
            v = Math.min(350, Math.max(100, v));
            sp.edit().putString(newKey, String.valueOf(v)).apply();
        } catch (Exception e) {
            // A missing old value (parseInt(null) throws), a non-number, or an int stored under
            // the old key all store the default. The default itself is not clamped.
            sp.edit().putString(newKey, String.valueOf(def)).apply();
        }
    }

    /**
     * Parses a string preference and clamps it to 100..350, so "90" gives 100. A missing or
     * unparsable value returns def unclamped.
     */
    public static int getClampedIntPref(String key, int def) {
        try {
            String val = MainActivity.prefs.getString(key, null);
            int v = Integer.parseInt(val);
            return Math.min(350, Math.max(100, v));
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * Reads a key that may hold either a String or an int. An int 3 comes back as "3", and a
     * missing key or any other type gives def.
     */
    public static String getStringOrIntPref(SharedPreferences sp, String key, String def) {
        if (sp.contains(key)) {
            try {
                return sp.getString(key, def);
            } catch (ClassCastException e) {
                // The value may be stored as an int
                try {
                    return String.valueOf(sp.getInt(key, 0));
                } catch (Exception e1) {
                    return def;
                }
            }
        }
        return def;
    }

    /**
     * The migration must run first so that the read below finds the new key. The result is in
     * 100..350, or 250 by default.
     */
    public static int getSwipeTimeout() {
        migrateScalePref(250, "gesture_swipe_timeout", "gesturedown_interval");
        return getClampedIntPref("gesture_swipe_timeout", 250);
    }

    /**
     * Applies a window background with the given alpha using the shared drawable, and skips the
     * window update when neither alpha nor colour changed since the last call.
     */
    public static void updateBackgroundAlpha(int alphaInt, MainActivity activity, boolean isInHome) {
        int alpha = alphaInt;

        // Scale back when on pager page
        if (isInHome) {
            if (activity.horizontalPager != null) {
                // On home, the pager fades as alpha grows: alpha 150 gives pager alpha 1 - 150/300
                // = 0.5. When the pager is not on the home page, the background is forced fully
                // opaque.
                float fA = (float) alpha / 300f;
                activity.horizontalPager.setAlpha((1 - fA));
                if (activity.horizontalPager.getCurrentItem() != LauncherUtils2.homeLocation) {
                    alpha = 255;
                }
            }
        }

        if (alpha > 255) alpha = 255;


        // Created on first use with the current theme background. Later calls only change its
        // colour and alpha.
        if (backgroundDrawable == null) {
            backgroundDrawable = new android.graphics.drawable.ColorDrawable(CurveFactory.backgroundColor);
        }
        int bckColor;
        if (alpha <= 0) {
            bckColor = 0;
        } else {
            bckColor = CurveFactory.backgroundColor;
        }
        // A change in either value triggers an update. Tracking 0 as the colour for transparent
        // states means a later non-zero alpha always reapplies the theme colour.
        if (lastAlpha != alpha || bckColor != lastBackgroundColor) {
            lastAlpha = alpha;
            lastBackgroundColor = bckColor;
            // Zero or negative alpha makes the background fully transparent and returns early.
            if (alpha <= 0) {
                backgroundDrawable.setColor(0);
                backgroundDrawable.setAlpha(0);

                activity.getWindow().setBackgroundDrawable(backgroundDrawable);
                return;
            }
            int currentBack = backgroundDrawable.getColor();
            if (currentBack != CurveFactory.backgroundColor) {
                backgroundDrawable.setColor(CurveFactory.backgroundColor);
            }
            backgroundDrawable.setAlpha(alpha);
            activity.getWindow().setBackgroundDrawable(backgroundDrawable);
        }
    }


    /**
     * Deletes depth-first so each directory is empty before its own delete. A null listFiles
     * result, such as from an I/O error, only skips the children, and delete failures are ignored.
     */
    public static void deleteRecursively(File f) {
        if (f.exists()) {
            if (f.isDirectory()) {
                File[] children = f.listFiles();
                if (children != null) {
                    for (File child : children) {
                        deleteRecursively(child);
                    }
                }
            }
            // This is reached for files and emptied directories alike. Anything that does not
            // exist is skipped entirely.
            f.delete();
        }
    }

    /**
     * Creates the list of numbered page drop targets shown while dragging.
     */
    public static LinearLayout createDropTargets(final int numPages, int current, View.OnDragListener dragListener, MainActivity activity) {
        // Builds a vertical column of numbered page targets, one per page. It starts invisible at
        // alpha 0, so a caller must reveal it.
        LinearLayout ll = new LinearLayout(activity);
        ll.setId(R.id.move_down_icon);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);
        ll.setPadding(0, LauncherUtils2.dpToPx(activity, 24), 0, LauncherUtils2.dpToPx(activity, 24));
        ll.setAlpha(0.0f);
        ll.setVisibility(View.INVISIBLE);

        int stcolor = CurveFactory.panelColor;
        int spacing = LauncherUtils2.dpToPx(activity, 10);
        ll.setDividerPadding(spacing);

        for (int i = 0; i < numPages; i++) {
            TextView tv = new TextView(activity);
            tv.setText(String.valueOf(i + 1));
            tv.setGravity(Gravity.CENTER);
            // The tag holds the 0-based page index while the text shows index+1. For the third
            // page, the tag is "i2" and the text is "3".
            tv.setTag("i" + i);
            tv.setOnDragListener(dragListener);
            tv.setLines(1);
            LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LauncherUtils2.dpToPx(activity, 42)
            );
            tv.setLayoutParams(tvParams);
            // The current page gets 65% of the panel colour's alpha and others 25%. With panel
            // alpha 255, that is 165 versus 63.
            float alpha = (i == current) ? 0.65f : 0.25f;
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(LauncherUtils2.dpToPx(activity, 8));
            gd.setColor(Color.argb((int) (Color.alpha(stcolor) * alpha), Color.red(stcolor), Color.green(stcolor), Color.blue(stcolor)));
            tv.setBackground(gd);
            tv.setTextColor(CurveFactory.iconColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            ll.addView(tv);
            // Every target except the last gets the spacing as a bottom margin, so there is no gap
            // after the final one.
            if (i < numPages - 1) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
                lp.bottomMargin = spacing;
                tv.setLayoutParams(lp);
            }
        }
        return ll;
    }

    /**
     * Creates the trash/remove button shown while dragging.
     */
    public static ImageView createTrashIcon(Context context) {
        // A 48dp square with 12dp padding, leaving a 24dp icon area. It starts invisible.
        ImageView trash = new ImageView(context);
        int size = LauncherUtils2.dpToPx(context, 48);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        trash.setLayoutParams(lp);
        int pad = LauncherUtils2.dpToPx(context, 12);
        trash.setPadding(pad, pad, pad, pad);
        Drawable clearDrawable = LauncherUtils2.getDrawableCompat(context, R.drawable.abc_ic_clear_material);
        trash.setImageDrawable(clearDrawable);
        Drawable iconDrawable = trash.getDrawable();
        // SRC_IN keeps the icon's shape but paints it entirely in the theme icon colour.
        iconDrawable.setColorFilter(new PorterDuffColorFilter(CurveFactory.iconColor, PorterDuff.Mode.SRC_IN));
        trash.setId(R.id.trash_icon);
        trash.setVisibility(View.INVISIBLE);
        int c = CurveFactory.panelColor;
        float a = 0.55f;
        // The background uses the panel colour at 55% of its alpha. For example, panel alpha 200
        // gives 110.
        int newA = (int) (Color.alpha(c) * a);
        int opaque = Color.argb(newA, Color.red(c), Color.green(c), Color.blue(c));
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(LauncherUtils2.dpToPx(context, 12));
        gd.setColor(opaque);
        trash.setBackground(gd);
        return trash;
    }

    /**
     * A mutable input is changed in place and returned. An immutable one is copied into a new
     * ARGB_8888 bitmap first, leaving the original untouched.
     */
    public static android.graphics.Bitmap applyAlphaMask(android.graphics.Bitmap bitmap, int alpha) {
        android.graphics.Bitmap resultBitmap;
        if (bitmap.isMutable()) {
            resultBitmap = bitmap;
        } else {
            resultBitmap = bitmap.copy(android.graphics.Bitmap.Config.ARGB_8888, true);
        }
        android.graphics.Canvas canvas = new android.graphics.Canvas(resultBitmap);

        // DST_IN with a colour of alpha a multiplies every pixel's alpha by a/255, so 128 makes an
        // opaque icon about half transparent. Only the low 8 bits are used, so 256 gives 0.
        int alphaColor = (alpha & 0xFF) << 24;
        canvas.drawColor(alphaColor, android.graphics.PorterDuff.Mode.DST_IN);
        return resultBitmap;
    }

    /**
     * Collects icon packs declared through three theme conventions, queried in this order, using
     * MainActivity's static PackageManager. It keeps one entry per package and passes the list to
     * AppListSorter before returning.
     */
    public static ArrayList getThemePackages() {
        ArrayList alter = new ArrayList();
        HashSet iconicPackages = new HashSet();

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory("com.anddoes.launcher.THEME");
        List<ResolveInfo> pkgAppsList = MainActivity.packageManager.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo resolveInfo : pkgAppsList) {
            // HashSet.add is false for a package already seen, so an app declaring several
            // conventions keeps only the entry from the first query that found it.
            if (iconicPackages.add(resolveInfo.activityInfo.packageName)) {
                alter.add(
                        new AppEntry2(
                                resolveInfo.loadIcon(MainActivity.packageManager),
                                resolveInfo.activityInfo.packageName,
                                resolveInfo.loadLabel(MainActivity.packageManager).toString(),
                                resolveInfo.activityInfo.name));
            }
        }

        mainIntent = new Intent("org.adw.launcher.THEMED_ICON");
        pkgAppsList = MainActivity.packageManager.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo resolveInfo : pkgAppsList) {
            if (iconicPackages.add(resolveInfo.activityInfo.packageName)) {
                alter.add(
                        new AppEntry2(
                                resolveInfo.loadIcon(MainActivity.packageManager),
                                resolveInfo.activityInfo.packageName,
                                resolveInfo.loadLabel(MainActivity.packageManager).toString(),
                                resolveInfo.activityInfo.name));
            }
        }

        mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory("com.novalauncher.THEME");
        pkgAppsList = MainActivity.packageManager.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo resolveInfo : pkgAppsList) {
            if (iconicPackages.add(resolveInfo.activityInfo.packageName)) {
                alter.add(
                        new AppEntry2(
                                resolveInfo.loadIcon(MainActivity.packageManager),
                                resolveInfo.activityInfo.packageName,
                                resolveInfo.loadLabel(MainActivity.packageManager).toString(),
                                resolveInfo.activityInfo.name));
            }
        }

        // Sorted with the second argument false, after all three queries have been merged.
        AppListSorter.sort(alter, false);

        return alter;
    }

    /**
     * Returns ResolveInfo for every MAIN/LAUNCHER activity. If the single query throws, the list
     * is rebuilt by querying each package reported by the shell.
     */
    public static ArrayList getLauncherActivities(Context context) {
        ArrayList list = new ArrayList();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager packageManager = context.getPackageManager();
        try {
            List<ResolveInfo> resolved = packageManager.queryIntentActivities(intent, 0);
            if (resolved != null) {
                list.addAll(resolved);
            }
            if (LauncherUtils2.debugLog) {
                LauncherUtils2.logger.info("normal app gather");
            }
        } catch (Exception e) {
            if (LauncherUtils2.debugLog) {
                LauncherUtils2.logger.info("failed normal app gather: " + e.getMessage());
            }
            e.printStackTrace();
            // Partial results are cleared before the fallback so entries are not duplicated.
            list.clear();
            // Fall back to querying each package listed by the package manager shell
            BufferedReader reader = null;
            try {
                Process process = Runtime.getRuntime().exec("pm list packages");
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each output line looks like "package:com.example", and everything after the
                    // first ':' is taken as the package. The same intent is reused with its
                    // package replaced on each pass.
                    intent.setPackage(line.substring(line.indexOf(':') + 1));
                    list.addAll(packageManager.queryIntentActivities(intent, 0));
                }
                process.waitFor();
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            if (LauncherUtils2.debugLog) {
                LauncherUtils2.logger.info("unique app gather finished");
            }
        }
        return list;
    }

    /**
     * Reads icon-pack metadata into five slots: 0 iconback, 1 iconmask, 2 iconupon, and 3 and 4
     * the first two attribute values of the latest filter tag seen. For the launcher's own
     * package, fixed back and mask names are returned without parsing.
     */
    public static String[] readAppFilterIcons(Resources resources, String thepackage, AppCompatActivity context) {
        String[] rs = new String[5];
        // Only slots 0 and 1 are set here. The rest stay null.
        if (thepackage.equals(context.getPackageName())) {
            rs[0] = "circleiconback";
            rs[1] = "circleiconmask";
            return rs;
        }
        XmlResourceParser appFilterParser2 = null;
        InputStream appFilterStream = null;
        try {
            XmlPullParserFactory factory;
            XmlPullParser appFilterParser = null;
            // The source is tried in order: compiled res/xml "appfilter", then res/raw
            // "appfilter", then assets/appfilter.xml. If none exists, the open throws and the
            // still-empty array is returned.
            int appFilterResId = resources.getIdentifier("appfilter", "xml", thepackage);
            if (appFilterResId != 0) {
                appFilterParser2 = resources.getXml(appFilterResId);
            } else {
                factory = XmlPullParserFactory.newInstance();
                factory.setValidating(false);
                appFilterParser = factory.newPullParser();
                int rawResId = resources.getIdentifier("appfilter", "raw", thepackage);
                if (rawResId != 0) {
                    appFilterStream = resources.openRawResource(rawResId);
                } else {
                    appFilterStream = resources.getAssets().open("appfilter.xml");
                }
                appFilterParser.setInput(appFilterStream, null);
            }
            if (appFilterResId != 0) {
                // Parsing stops at end of document or as soon as back, mask and upon are all
                // found. The filter slots therefore only reflect filters that come before that
                // point.
                while ((appFilterParser2.getEventType() != XmlResourceParser.END_DOCUMENT) && (rs[0] == null || rs[1] == null || rs[2] == null)) {
                    String prefix = null;
                    if (appFilterParser2.getEventType() == XmlResourceParser.START_TAG) {
                        try {
                            prefix = appFilterParser2.getName();
                            if (prefix.equals("iconback")) {
                                rs[0] = appFilterParser2.getAttributeValue(0);
                                // In the compiled-XML path, all attributes of iconback are joined
                                // with commas, so three images give "a,b,c". The raw and asset
                                // path below keeps only the first.
                                for (int i = 1; i < appFilterParser2.getAttributeCount(); i++) {
                                    Log.d("LL", "back:" + appFilterParser2.getAttributeValue(i));
                                    rs[0] = rs[0] + "," + appFilterParser2.getAttributeValue(i);
                                }
                            }
                            if (prefix.equals("iconmask")) {
                                rs[1] = appFilterParser2.getAttributeValue(0);
                            }
                            if (prefix.equals("iconupon")) {
                                rs[2] = appFilterParser2.getAttributeValue(0);
                            }
                            // Search for supported icons
                            if (prefix.equals("filter")) {
                                // Values are taken by attribute position, not by name. A filter
                                // with fewer than two attributes throws, and that exception only
                                // skips the tag.
                                rs[3] = appFilterParser2.getAttributeValue(0);
                                rs[4] = appFilterParser2.getAttributeValue(1);
                            }
                        } catch (Exception e) {
                        }
                    }
                    appFilterParser2.next();
                }
            } else {
                while ((appFilterParser.getEventType() != XmlPullParser.END_DOCUMENT) && (rs[0] == null || rs[1] == null || rs[2] == null)) {
                    String prefix = null;
                    if (appFilterParser.getEventType() == XmlPullParser.START_TAG) {
                        try {
                            prefix = appFilterParser.getName();
                            if (prefix.equals("iconback")) {
                                rs[0] = appFilterParser.getAttributeValue(0);
                            }
                            if (prefix.equals("iconmask")) {
                                rs[1] = appFilterParser.getAttributeValue(0);
                            }
                            if (prefix.equals("iconupon")) {
                                rs[2] = appFilterParser.getAttributeValue(0);
                            }
                            // Search for supported icons
                            if (prefix.equals("filter")) {
                                rs[3] = appFilterParser.getAttributeValue(0);
                                rs[4] = appFilterParser.getAttributeValue(1);
                            }
                        } catch (Exception e) {
                        }
                    }
                    appFilterParser.next();
                }
            }
        } catch (Exception e) {
            // Any failure to open or read stops parsing, and whatever slots were filled so far are
            // still returned.
            System.out.println(e);
        } finally {
            if (appFilterParser2 != null) {
                appFilterParser2.close();
            }
            if (appFilterStream != null) {
                try {
                    appFilterStream.close();
                } catch (IOException e) {
                }
            }
        }
        return rs;
    }

    /**
     * Lists the static (manifest) and dynamic shortcuts of package str for the current user,
     * converted to ShortcutInfo2 with a rendered icon and sorted. Throws if the launcher is not
     * allowed to host shortcuts.
     */
    public static ArrayList<ShortcutInfo2> getRemoteShortcuts(Activity activity, String str) throws Exception {
        ArrayList arrayList;
        LauncherApps launcherApps = (LauncherApps) activity.getApplicationContext().getSystemService(Context.LAUNCHER_APPS_SERVICE);
        // Shortcut host permission is granted only to the default launcher, so without it the
        // method fails before any query.
        if (!launcherApps.hasShortcutHostPermission()) {
            Log.e("RemoteShorctus", "Don't have permission, you may need set this app as default launcher!");
            throw new Exception("Don't have permission, you may need set this app as default launcher!");
        }
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        if (packageManager == null || packageManager.queryIntentActivities(intent, 0) == null) {
            Log.e("RemoteShorctus", "No Main and Launcher Activity!");
            throw new Exception("No Main and Launcher Activity!");
        }
        arrayList = new ArrayList();
        // Pinned shortcuts are not requested, only dynamic and manifest ones.
        int i = LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST;

        UserHandle myUserHandle = android.os.Process.myUserHandle();
        List<ShortcutInfo> queryShortcuts = launcherApps.getShortcuts(LauncherAppsCompat.newShortcutQuery().setPackage(str).setQueryFlags(i), myUserHandle);
        if (queryShortcuts != null) {
            for (int i2 = 0; i2 < queryShortcuts.size(); i2++) {
                if (queryShortcuts.get(i2) != null) {
                    try {
                        ShortcutInfo2 shortcutInfo2 = new ShortcutInfo2();
                        shortcutInfo2.id = queryShortcuts.get(i2).getId();
                        shortcutInfo2.label = queryShortcuts.get(i2).getShortLabel().toString();
                        shortcutInfo2.packageName = queryShortcuts.get(i2).getActivity().getPackageName();
                        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                        // Icons are fetched at the display's density and rendered through
                        // drawableToBitmap. A shortcut whose conversion throws is logged and left
                        // out, and the others are still returned.
                        shortcutInfo2.icon = drawableToBitmap(launcherApps.getShortcutIconDrawable(queryShortcuts.get(i2), displayMetrics.densityDpi));
                        launcherApps.getShortcutBadgedIconDrawable(queryShortcuts.get(i2), displayMetrics.densityDpi);
                        shortcutInfo2.rank = queryShortcuts.get(i2).getRank();
                        arrayList.add(shortcutInfo2);
                    } catch (Exception e) {
                        Log.e("RemoteShorctus", e.toString());
                    }
                }
            }
        }
        // Ordered with PositionComparator code 9 after all shortcuts are collected.
        Collections.sort(arrayList, new PositionComparator(9));
        return arrayList;
    }

    /** The view that has the focus in the launcher window, or null. */
    public static View findFocused(MainActivity activity) {
        return activity.getCurrentFocus();
    }

    /** Clears the focus of the view (if any) and hides the keyboard. */
    public static void clearFocus(View focused, MainActivity activity) {
        if (focused != null) focused.clearFocus();
        // The keyboard is hidden through the decor view's window token, so this works even when no
        // view had focus.
        if (MainActivity.inputMethodManager != null)
            MainActivity.inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
