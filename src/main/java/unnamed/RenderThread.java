/*
 * Drives an EGL context on its own thread for a wallpaper surface. Other threads hand it the
 * surface holder, size and pause state through synchronized setters that call notifyAll, and run
 * waits on the same monitor until there is work. Each pass either tears down the EGL surface once
 * the holder is gone, or creates the surface if needed, reports size changes to the renderer, and
 * draws and swaps one frame. surfaceDestroyed and requestExitAndWait block their caller until the
 * thread has released the surface or finished.
 */
package unnamed;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * The live wallpaper's GL thread: while the engine's surface exists and the wallpaper is visible it draws the
 * renderer's frames into the surface; it sets up EGL when a surface arrives and tears it down when it goes.
 */
public final class RenderThread extends Thread {
    public final GLSurfaceView.Renderer renderer;
    public final GLSurfaceView.EGLConfigChooser configChooser;
    public final GLSurfaceView.EGLContextFactory contextFactory;
    public final GLSurfaceView.EGLWindowSurfaceFactory surfaceFactory;
    public final int clientVersion;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; run reads it only under the lock.
     */
    private SurfaceHolder holder;
    private int width, height;
    private boolean sizeChanged, paused, exit;
    /**
     * True while run is using a holder's surface; surfaceDestroyed waits until run clears it.
     */
    private boolean hasSurface;

    public RenderThread(GLSurfaceView.Renderer renderer, GLSurfaceView.EGLConfigChooser configChooser,
                        GLSurfaceView.EGLContextFactory contextFactory, GLSurfaceView.EGLWindowSurfaceFactory surfaceFactory,
                        int clientVersion) {
        super("LiveWallpaperGL");
        this.renderer = renderer;
        this.configChooser = configChooser;
        this.contextFactory = contextFactory;
        this.surfaceFactory = surfaceFactory;
        this.clientVersion = clientVersion;
    }

    public synchronized void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        notifyAll();
    }

    public synchronized void surfaceDestroyed() {
        holder = null;
        notifyAll();
        // Blocks until the GL thread has destroyed its EGL surface, so the holder's surface is not
        // drawn to after this returns; an interrupt ends the wait early with the flag restored.
        while (hasSurface) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public synchronized void onWindowResize(int width, int height) {
        this.width = width;
        this.height = height;
        sizeChanged = true;
        notifyAll();
    }

    public synchronized void setPaused(boolean paused) {
        this.paused = paused;
        notifyAll();
    }

    public void requestExitAndWait() {
        synchronized (this) {
            exit = true;
            notifyAll();
        }
        // The interrupt also breaks a blocking wait in run, and join then waits until the finally
        // block has released EGL.
        interrupt();
        try {
            join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void run() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, new int[2]);
        EGLConfig config = configChooser.chooseConfig(egl, display);
        EGLContext context = contextFactory.createContext(egl, display, config);
        EGLSurface surface = null;
        GL10 gl = (GL10) context.getGL();
        try {
            while (true) {
                SurfaceHolder current;
                boolean resized;
                synchronized (this) {
                    // Sleeps while there is no holder or drawing is paused, but not when the
                    // holder is gone and a surface still exists, so that surface is torn down even
                    // while paused.
                    while (!exit && (holder == null || paused) && !(holder == null && surface != null)) {
                        wait();
                    }
                    if (exit) {
                        break;
                    }
                    current = holder;
                    if (current != null) {
                        hasSurface = true;
                    }
                    resized = sizeChanged;
                    sizeChanged = false;
                }
                // With exit false, the wait above lets a null holder through only while a surface
                // is still set; the context is unbound before the surface is destroyed.
                if (current == null) {
                    egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                    surfaceFactory.destroySurface(egl, display, surface);
                    surface = null;
                    synchronized (this) {
                        hasSurface = false;
                        notifyAll();
                    }
                    continue;
                }
                if (surface == null) {
                    surface = surfaceFactory.createWindowSurface(egl, display, config, current);
                    // A failed creation leaves surface null and the loop tries again on the next
                    // pass.
                    if (surface == null) {
                        continue;
                    }
                    egl.eglMakeCurrent(display, surface, surface, context);
                    renderer.onSurfaceCreated(gl, config);
                    // A new surface always gets onSurfaceChanged so the renderer learns the
                    // current size.
                    resized = true;
                }
                if (resized) {
                    renderer.onSurfaceChanged(gl, width, height);
                }
                renderer.onDrawFrame(gl);
                egl.eglSwapBuffers(display, surface);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            // Runs on exit or interrupt: unbinds and destroys the surface, clears hasSurface to
            // release a waiting surfaceDestroyed, then destroys the context and terminates the
            // display.
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            if (surface != null) {
                surfaceFactory.destroySurface(egl, display, surface);
            }
            synchronized (this) {
                hasSurface = false;
                notifyAll();
            }
            contextFactory.destroyContext(egl, display, context);
            egl.eglTerminate(display);
        }
    }
}
