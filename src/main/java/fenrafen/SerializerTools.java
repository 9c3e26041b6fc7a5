package fenrafen;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * Saves and loads the launcher's model with Java object serialization, one file per unit in the
 * app's files directory: a home page and its folders per page and group ("DRAWER" for the drawer
 * folders), the favorites, the badge counts and the zip icon theme map.
 */
public class SerializerTools {
    private static final Object fileLock = new Object();

    static File homeFile(int page, String group, Context context) {
        return new File(context.getFilesDir(), "home_" + group + "_" + page + ".ser");
    }

    static File folderFile(int page, String group, Context context) {
        return new File(context.getFilesDir(), "folders_" + group + "_" + page + ".ser");
    }

    /** Writes the object to a temporary file first and then renames it, so a crash never leaves half a file. */
    private static void write(Object object, File file) {
        synchronized (fileLock) {
            File temporary = new File(file.getPath() + ".tmp");
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temporary))) {
                out.writeObject(object);
            } catch (IOException e) {
                Log.e("LL", "could not save " + file.getName(), e);
                temporary.delete();
                return;
            }
            if (!temporary.renameTo(file))
                Log.e("LL", "could not save " + file.getName());
        }
    }

    /** The stored object, or null when the file is absent or can't be read as the expected class. */
    private static <T> T read(File file, Class<T> type) {
        synchronized (fileLock) {
            if (!file.exists())
                return null;
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                Object object = in.readObject();
                return type.isInstance(object) ? type.cast(object) : null;
            } catch (IOException | ClassNotFoundException | RuntimeException e) {
                Log.e("LL", "could not load " + file.getName(), e);
                return null;
            }
        }
    }

    /** The saved home page, or null when nothing is saved for it. */
    public static HomeSerializable loadHomeSerializable(int page, String group, Context context) {
        return read(homeFile(page, group, context), HomeSerializable.class);
    }

    public static void serializeHome(int page, HomeSerializable home, String group, Context context) {
        write(home, homeFile(page, group, context));
    }

    /** The saved folders of the page, or null when nothing is saved for it. */
    public static FolderSerializable loadFolderSerializable(int page, String group, Context context) {
        return read(folderFile(page, group, context), FolderSerializable.class);
    }

    public static void serializeFolder(int page, FolderSerializable folders, String group, Context context) {
        write(folders, folderFile(page, group, context));
    }

    /** The saved favorites; an empty one when nothing is saved yet. */
    public static FavoritesSerializable loadFavoritesSerializable(Context context) {
        FavoritesSerializable favorites = read(new File(context.getFilesDir(), "favorites.ser"), FavoritesSerializable.class);
        return favorites != null ? favorites : new FavoritesSerializable();
    }

    public static void serializeFavorites(FavoritesSerializable favorites, Context context) {
        write(favorites, new File(context.getFilesDir(), "favorites.ser"));
    }

    public static void serializeBadges(ArrayList<BadgeManager.badge> badges, Context context) {
        ArrayList<BadgeManager.badge> copy;
        synchronized (badges) {
            copy = new ArrayList<>(badges);
        }
        write(copy, new File(context.getFilesDir(), "badges.ser"));
    }

    @SuppressWarnings("unchecked")
    static ArrayList<BadgeManager.badge> loadBadges(Context context) {
        return read(new File(context.getFilesDir(), "badges.ser"), ArrayList.class);
    }

    /** The zip icon theme: "package/activity" to the path of the icon file, or null when none is saved. */
    public static Map loadZipTheme(Context context) {
        return read(new File(context.getFilesDir(), "ziptheme.ser"), Map.class);
    }
}
