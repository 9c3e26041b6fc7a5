/*
 * Makes GLSurfaceView contexts by asking EGL for a client version 2 context with no shared
 * context, and destroys them again on request.
 */
package unnamed;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/** Creates the live wallpaper's OpenGL ES 2 context. */
public final class EglContextProvider implements GLSurfaceView.EGLContextFactory {
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    public final int kind;

    public EglContextProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        // The attribute list is a key and value pair (client version, 2) ended by EGL_NONE.
        // EGL_NO_CONTEXT means no objects are shared with another context.
        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        egl.eglDestroyContext(display, context);
    }
}
