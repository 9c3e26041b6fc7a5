package com.fenvolin.lucidlauncher2;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Vector;

import unnamed.ActivityUpdateTask;
import unnamed.IconPackAdapter;
import unnamed.SearchTextWatcher2;

/**
 * Picks one icon from an icon pack (extra "packageName"): the pack's icon names load in the
 * background from its drawable.xml (or appfilter.xml), then show in a grid that the search
 * field filters (IconPackAdapter's MultiFilter); "not found" shows when a search matches nothing.
 * The picked icon goes back as a PNG byte[] extra "icon" with RESULT_OK.
 */
public class SelectFromIconPackActivity extends AppCompatActivity {
    public IconPackAdapter iconAdapter;
    public boolean iconsLoaded;
    public TextView titleView;
    public String packLabel;
    public EditText searchBox;
    public final Vector icons = new Vector();
    public Resources packResources;
    public String iconPackPackage;
    public SelectFromIconPackActivity pickerActivity;
    public RecyclerView iconGrid;
    public View clearSearchButton;
    public View notFoundView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_from_icon_pack);
        pickerActivity = this;
        iconPackPackage = getIntent().getStringExtra("packageName");
        titleView = findViewById(R.id.icon_pack_title);
        searchBox = findViewById(R.id.icon_pack_search);
        clearSearchButton = findViewById(R.id.icon_pack_clear_search);
        iconGrid = findViewById(R.id.icon_pack_grid);
        notFoundView = findViewById(R.id.icon_pack_not_found);
        // Typing is possible only once the icons are in (ActivityUpdateTask enables the field).
        searchBox.setEnabled(false);
        searchBox.addTextChangedListener(new SearchTextWatcher2(4, this));
        clearSearchButton.setOnClickListener(v -> searchBox.setText(""));
        new Thread(this::loadIcons, "IconPackLoader").start();
    }

    /** Reads the pack's icon names, then hands them to the grid on the UI thread. */
    public void loadIcons() {
        PackageManager pm = getPackageManager();
        String title = iconPackPackage;
        try {
            ApplicationInfo info = pm.getApplicationInfo(iconPackPackage, 0);
            packLabel = String.valueOf(pm.getApplicationLabel(info));
            title = packLabel;
            packResources = pm.getResourcesForApplication(info);
            readNames("drawable", "drawable");
            if (icons.isEmpty()) {
                readNames("appfilter", "drawable");
            }
        } catch (Exception e) {
            if (packResources == null) {
                packResources = getResources();
            }
        }
        Collections.sort(icons);
        runOnUiThread(new ActivityUpdateTask(this, icons.size(), title, 0, 1));
    }

    /** Returns the picked icon of the pack (by its drawable name) to the caller and closes. */
    public void returnIcon(String iconName) {
        int id = packResources.getIdentifier(iconName, "drawable", iconPackPackage);
        Drawable icon = id == 0 ? null : packResources.getDrawable(id, null);
        if (icon == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()), Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        icon.draw(new Canvas(bitmap));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        setResult(RESULT_OK, new Intent().putExtra("icon", png.toByteArray()));
        finish();
    }

    // Collects the distinct values of attribute `attr` of the <item> tags in the pack's <xmlName>.xml, found where
    // AppIconLoader finds a pack's appfilter: res/xml, else res/raw, else assets.
    private void readNames(String xmlName, String attr) throws Exception {
        XmlPullParser parser;
        InputStream in = null;
        int id = packResources.getIdentifier(xmlName, "xml", iconPackPackage);
        if (id != 0) {
            parser = packResources.getXml(id);
        } else {
            int rawId = packResources.getIdentifier(xmlName, "raw", iconPackPackage);
            parser = XmlPullParserFactory.newInstance().newPullParser();
            try {
                in = rawId != 0 ? packResources.openRawResource(rawId) : packResources.getAssets().open(xmlName + ".xml");
            } catch (IOException e) {
                return;
            }
        }
        try {
            if (in != null) {
                parser.setInput(in, null);
            }
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, attr);
                    if (name != null && !icons.contains(name)
                            && packResources.getIdentifier(name, "drawable", iconPackPackage) != 0) {
                        icons.add(name);
                    }
                }
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }
        if (parser instanceof XmlResourceParser) {
            ((XmlResourceParser) parser).close();
        }
    }
}
