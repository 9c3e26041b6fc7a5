package com.fenvolin.lucidlauncher2.launcher.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import unnamed.BitmapLruCache;

/**
 * An icon that is loaded off the UI thread (icon pack picker): the load runs on the shared executor, the result
 * goes into the shared cache and is shown only if the view still waits for that key.
 */
public class LoadingImageView extends AppCompatImageView {
    // An eighth of the memory this app may use, in KiB.
    public static final BitmapLruCache bitmapCache = new BitmapLruCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
    public static final ExecutorService executor = Executors.newFixedThreadPool(2);
    // The key of the icon this view waits for.
    public String currentKey;
    public Future loadFuture;

    public LoadingImageView(Context context) {
        super(context);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
