/*
 * Makes a Resources and theme pair usable as a hash key, so two lookups with equal pairs reach the
 * same cache entry.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

/** Keys the colour state list cache by Resources and theme. */
public final class ColorStateListCacheKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ColorStateListCacheKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ColorStateListCacheKey)) {
            return false;
        }
        ColorStateListCacheKey key = (ColorStateListCacheKey) other;
        // resources must not be null, but theme may be null on either side.
        return resources.equals(key.resources) && Objects.equals(theme, key.theme);
    }

    @Override
    public int hashCode() {
        // The hash is built from the same two fields that equals compares, so equal keys always
        // hash alike.
        return Objects.hash(resources, theme);
    }
}
