/*
 * List adapter whose behaviour is chosen by kind; only kind 0 does anything, listing the current
 * directory of an OpenFileActivity. getCount re-reads the directory on every call, replaces
 * activity.files, sets the activity title to the path and sorts the array. getView indexes that
 * array, so it relies on a getCount call made after the directory last changed. Every other kind
 * reports zero items and returns the given view unchanged.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.OpenFileActivity;
import com.fenvolin.lucidlauncher2.R;

import java.io.File;
import java.util.Arrays;

public final class FileListAdapter extends BaseAdapter {

    public final KeyEvent.Callback source;

    public final int kind;

    public FileListAdapter(final KeyEvent.Callback source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public int getCount() {
    	switch (kind) {
    	    case 0 -> {
    	            OpenFileActivity activity = (OpenFileActivity)source;
    	            // A null files array means listing has not been enabled, so the count is 0 and
    	            // the directory is not read.
    	            if (activity.files == null) return 0;
    	            File[] listed = activity.currentDirectory.listFiles();
    	            // listFiles gives null when the path is not a readable directory; an empty
    	            // array keeps the count at 0 instead of failing.
    	            activity.files = listed != null ? listed : new File[0];
    	            activity.setTitle(activity.currentDirectory.getPath());
    	            // File's natural order compares path names, so entries appear sorted by path
    	            // string.
    	            Arrays.sort(activity.files);
    	            return activity.files.length;
    	    }
    	}
    	return 0;
    }

    @Override
    public Object getItem(int position) {
        switch (kind) {
            case 0 -> {
                return null;
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Kind 0 reports id 0 for every row, while other kinds use the position.
        switch (kind) {
            case 0 -> {
            	return 0;
            }
        	default -> {
            	return position;
            }
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
    	switch (kind) {
    	    case 0 -> {
    	    	FileViewHolder favHolder;
    	        if (view == null) {
    	            // Inflated with no parent, and the holder is stored as the tag so that
    	            // recycled rows skip the findViewById lookups.
    	            view = ((OpenFileActivity)source).inflater.inflate(R.layout.favorites_item, null);
    	            favHolder = new FileViewHolder();
    	            favHolder.icon = (ImageView) view.findViewById(R.id.favorites_icon);
    	            favHolder.text = (TextView) view.findViewById(R.id.favorites_text);
    	            view.setTag(favHolder);
    	          } else {
    	            favHolder = (FileViewHolder) view.getTag();
    	          }
    	          favHolder.text.setText(((OpenFileActivity)source).files[position].getName());
    	          // The first bound row's typeface becomes the default. Recycled rows are reset to
    	          // it so that bold text from an earlier row does not carry over.
    	          if (((OpenFileActivity)source).defaultTypeface == null) {
    	            ((OpenFileActivity)source).defaultTypeface = favHolder.text.getTypeface();
    	          }
    	          if (!favHolder.text.getTypeface().equals(((OpenFileActivity)source).defaultTypeface)) {
    	            favHolder.text.setTypeface(((OpenFileActivity)source).defaultTypeface);
    	          }
    	          if (((OpenFileActivity)source).files[position].isDirectory()) {
    	            // Only a directory named exactly LucidLauncher is shown in bold.
    	            if (((OpenFileActivity)source).files[position].getName().toString().equals("LucidLauncher")) {
    	              favHolder.text.setTypeface(null, Typeface.BOLD);
    	            }
    	            favHolder.icon.setImageResource(R.drawable.ic_file_folder);
    	          } else {
    	            favHolder.icon.setImageResource(R.drawable.ic_insert_drive_file);
    	          }
    	          return view;
    	    }
    	}
    	return view;
    }
}
