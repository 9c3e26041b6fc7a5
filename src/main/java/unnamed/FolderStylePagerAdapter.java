package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.fenvolin.lucidlauncher2.R;

/**
 * The folder style picker's pages: one folder background per style (0 circle, 1 square, 2 triangle, 3 and 4
 * circle with other masks), each shown at the chosen transparency and tagged with its style number.
 */
public final class FolderStylePagerAdapter extends PagerAdapter {
    public static final int[] STYLE_BACKGROUNDS = {R.drawable.folder_circle, R.drawable.folder_square,
            R.drawable.folder_triangle, R.drawable.folder_circle, R.drawable.folder_circle};
    public float transparency = 1f;
    public int style;
    public FragmentActivity activity;

    @Override
    public int getCount() {
        return STYLE_BACKGROUNDS.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView back = new ImageView(activity);
        back.setId(R.id.folder_style_back);
        back.setImageResource(STYLE_BACKGROUNDS[position]);
        back.setAlpha(transparency);
        back.setTag(position);
        container.addView(back);
        return back;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
