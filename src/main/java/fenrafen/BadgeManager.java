package fenrafen;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Notification counts per app (package and activity), filled by the badge broadcasts and the
 * notification listener, saved with SerializerTools.serializeBadges.
 */
public class BadgeManager implements Serializable {
    private static final long serialVersionUID = 4079624383150219530L;
    public final ArrayList<badge> badges = new ArrayList<>();
    private transient boolean updatingBadges;

    /**
     * One app's count and the broadcast action that set it.
     */
    public class badge implements Serializable {
        private static final long serialVersionUID = -5314190046377040553L;
        public String packageName;
        public String className;
        public int count;
        public String bradcastRecieveIntent;

        public badge(String packageName, String className, int count, String bradcastRecieveIntent) {
            this.packageName = packageName;
            this.className = className;
            this.count = count;
            this.bradcastRecieveIntent = bradcastRecieveIntent;
        }
    }

    /**
     * The count of the badge for this package and activity; a badge without an activity counts for
     * the whole package. 0 when there is none.
     */
    public int getAppBadgeCount(String packageName, String className) {
        if (packageName == null)
            return 0;
        synchronized (badges) {
            for (badge b : badges) {
                if (b != null && packageName.equals(b.packageName)
                        && (b.className == null || b.className.equals(className)))
                    return b.count;
            }
        }
        return 0;
    }

    public boolean isUpdatingBadges() {
        return updatingBadges;
    }

    public void setUpdatingBadges(boolean updatingBadges) {
        this.updatingBadges = updatingBadges;
    }

    /**
     * Replaces the counts in memory with the saved ones.
     */
    public void loadBadgesFromFile(Context context) {
        ArrayList<badge> saved = SerializerTools.loadBadges(context);
        synchronized (badges) {
            badges.clear();
            if (saved != null)
                badges.addAll(saved);
        }
    }
}
