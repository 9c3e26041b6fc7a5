/*
 * Wallpaper engine that runs a ShaderRenderer on a RenderThread, which the constructor creates and
 * starts exactly once, after setting EGL client version 2 and filling in any unset config chooser,
 * context factory and window surface factory with defaults. Each surface size change is copied
 * onto the engine and onto the renderer's view size fields. While the show-pointer preference is
 * on, touch down and move events become normalized pointer coordinates and a timestamp on the
 * renderer. A SettingsChangeListener is registered with the default shared preferences in onCreate
 * and removed in onDestroy.
 */
package unnamed;

import android.preference.PreferenceManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.fenvolin.lucidlauncher2.livewallpaper.FibreWallpaperService;

import java.util.Objects;

public final class FibreEngine extends BaseEngine {
    public int width;
    public int height;

    public final ShaderRenderer renderer;
    public final SettingsChangeListener preferenceListener;
    public final FibreWallpaperService service;

    public FibreEngine(FibreWallpaperService service) {
        super(service);
        this.service = service;

        Context applicationContext = service.getApplicationContext();
        this.renderer = new ShaderRenderer(Objects.requireNonNull(applicationContext));
        this.preferenceListener = new SettingsChangeListener(0, this);

        // Guards against creating a second render thread; it fails with an illegal-state error
        // before any EGL field is changed.
        RenderThread existingThread = this.glThread;
        if (existingThread != null) {
            ErrorUtil.throwIllegalState("setRenderer has already been called for this instance.");
            throw null;
        }
        this.eglContextClientVersion = 2;
        if (existingThread != null) {
            ErrorUtil.throwIllegalState("setRenderer has already been called for this instance.");
            throw null;
        }
        if (this.configChooser == null) {
            // RGBA8888 with a 16-bit depth buffer, limited to OpenGL ES 2 renderable configs
            int[] baseSpec = {12324, 8, 12323, 8, 12322, 8, 12321, 8, 12325, 16, 12326, 0, 12344};
            EglConfigSelector chooser = new EglConfigSelector();
            // Copies the first 12 base entries, dropping its final 12344, then appends the pair
            // 12352, 4 and a closing 12344, giving 15 ints.
            int[] configSpec = new int[15];
            System.arraycopy(baseSpec, 0, configSpec, 0, 12);
            configSpec[12] = 12352;
            configSpec[13] = 4;
            configSpec[14] = 12344;
            chooser.configSpec = configSpec;
            chooser.value = new int[1];
            // These sizes match the values in baseSpec: 8 bits for each colour channel and alpha,
            // and 16 for depth.
            chooser.alphaSize = 8;
            chooser.depthSize = 16;
            chooser.redSize = 8;
            chooser.greenSize = 8;
            chooser.blueSize = 8;
            this.configChooser = chooser;
        }
        if (this.contextFactory == null) {
            this.contextFactory = new EglContextProvider(18);
        }
        if (this.windowSurfaceFactory == null) {
            this.windowSurfaceFactory = new RetryWindowSurfaceFactory();
        }
        // Read after the defaults above are filled in, so RenderThread gets a non-null chooser and
        // both non-null factories.
        EglConfigSelector chooser = this.configChooser;
        EglContextProvider contextFactory = this.contextFactory;
        RetryWindowSurfaceFactory windowSurfaceFactory = this.windowSurfaceFactory;
        int clientVersion = this.eglContextClientVersion;
        (this.glThread = new RenderThread(this.renderer, chooser, contextFactory, windowSurfaceFactory, clientVersion)).start();
    }

    @Override
    public final void onCreate(SurfaceHolder surfaceHolder) {
        surfaceHolder.getClass();
        super.onCreate(surfaceHolder);

        // Uses the same default preferences that onDestroy unregisters from, so the listener is
        // attached only for the engine's lifetime.
        PreferenceManager.getDefaultSharedPreferences(service.getApplicationContext())
                .registerOnSharedPreferenceChangeListener(this.preferenceListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        PreferenceManager.getDefaultSharedPreferences(service.getApplicationContext())
                .unregisterOnSharedPreferenceChangeListener(this.preferenceListener);
    }

    @Override
    public final void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        surfaceHolder.getClass();
        super.onSurfaceChanged(surfaceHolder, format, width, height);
        // The engine keeps its own width and height for touch normalization. Both stay 0 until the
        // first surface change, so earlier touches are ignored.
        this.width = width;
        this.height = height;
        this.renderer.viewWidth = width;
        this.renderer.viewHeight = height;
    }

    @Override
    public final void onTouchEvent(MotionEvent motionEvent) {
        motionEvent.getClass();
        // Read on every touch; defaults to true when the key is unset.
        boolean showPointer = PreferenceManager.getDefaultSharedPreferences(service.getApplicationContext())
                .getBoolean("preference_show_pointer_key", true);
        if (!showPointer) return;

        int action = motionEvent.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (this.width > 0 && this.height > 0) {
                // Normalizes to 0..1 within the surface and flips Y so the bottom edge is 0; for
                // example, a touch at (540, 480) on a 1080x1920 surface gives pointerX 0.5 and
                // pointerY 1 - 0.25 = 0.75.
                this.renderer.pointerX = motionEvent.getX() / (float) this.width;
                this.renderer.pointerY = 1.0f - (motionEvent.getY() / (float) this.height);
                // Records the renderer's current time as the moment of this touch.
                this.renderer.pointerDownTime = this.renderer.time;
            }
        }
    }
}
