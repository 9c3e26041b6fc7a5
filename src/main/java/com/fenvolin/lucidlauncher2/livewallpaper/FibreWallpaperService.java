package com.fenvolin.lucidlauncher2.livewallpaper;

import android.service.wallpaper.WallpaperService;

import unnamed.FibreEngine;

/** The launcher's live ("Fibre") wallpaper: a shader pattern in three tint colours that follows the finger. */
public class FibreWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new FibreEngine(this);
    }
}
