package com.fenvolin.lucidlauncher2;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import unnamed.FileListAdapter;
import unnamed.ItemClickHandler;

/**
 * Lets the user browse folders and pick a file; the chosen file's path comes back as the "file"
 * extra of the result. It starts in the "path" extra's folder, or in shared storage.
 */
public class OpenFileActivity extends AppCompatActivity {
    public File[] files;
    public File currentDirectory;
    public LayoutInflater inflater;
    public Typeface defaultTypeface;
    public FileListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.inflater = getLayoutInflater();
        String path = getIntent().getStringExtra("path");
        this.currentDirectory = path != null ? new File(path) : Environment.getExternalStorageDirectory();
        File[] listed = this.currentDirectory.listFiles();
        this.files = listed != null ? listed : new File[0];
        ListView list = new ListView(this);
        this.adapter = new FileListAdapter(this, 0);
        list.setAdapter(this.adapter);
        list.setOnItemClickListener(new ItemClickHandler(4, this));
        setContentView(list);
    }
}
