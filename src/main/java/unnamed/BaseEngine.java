package unnamed;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A wallpaper engine drawn by OpenGL: the subclass sets up the render thread with its EGL factories, and this
 * engine hands it the surface, its size and the wallpaper's visibility.
 */
public class BaseEngine extends WallpaperService.Engine {
    public RenderThread glThread;
    public int eglContextClientVersion;
    public EglConfigSelector configChooser;
    public EglContextProvider contextFactory;
    public RetryWindowSurfaceFactory windowSurfaceFactory;

    public BaseEngine(WallpaperService service) {
        service.super();
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
        glThread.surfaceCreated(holder);
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
        glThread.onWindowResize(width, height);
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        glThread.surfaceDestroyed();
        super.onSurfaceDestroyed(holder);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        glThread.setPaused(!visible);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        glThread.requestExitAndWait();
    }
}
