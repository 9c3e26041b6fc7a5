/*
 * Selects an EGL config for a GLSurfaceView by first listing every config that matches configSpec
 * and then filtering them. Each candidate's attributes are read one at a time through attribute(),
 * which reuses the value buffer. Colour sizes must equal the requested ones, while depth only sets
 * a lower bound. If no candidate passes, an exception is thrown instead of returning null.
 */
package unnamed;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/** Picks the first EGL config of configSpec whose colour sizes match exactly and whose depth is at least depthSize. */
public final class EglConfigSelector implements GLSurfaceView.EGLConfigChooser {
    public int[] configSpec;
    public int[] value;
    public int redSize;
    public int greenSize;
    public int blueSize;
    public int alphaSize;
    public int depthSize;

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] count = new int[1];
        // Passing a null array makes this call only count the matching configs. The count sizes
        // the array that is filled next.
        if (!egl.eglChooseConfig(display, configSpec, null, 0, count) || count[0] <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }
        EGLConfig[] configs = new EGLConfig[count[0]];
        egl.eglChooseConfig(display, configSpec, configs, configs.length, count);
        for (EGLConfig config : configs) {
            // For example, with depthSize 16 a config with 24 depth bits passes. With redSize 8, a
            // config with 5 red bits fails.
            if (attribute(egl, display, config, EGL10.EGL_DEPTH_SIZE) >= depthSize
                    && attribute(egl, display, config, EGL10.EGL_RED_SIZE) == redSize
                    && attribute(egl, display, config, EGL10.EGL_GREEN_SIZE) == greenSize
                    && attribute(egl, display, config, EGL10.EGL_BLUE_SIZE) == blueSize
                    && attribute(egl, display, config, EGL10.EGL_ALPHA_SIZE) == alphaSize) {
                return config;
            }
        }
        throw new IllegalArgumentException("No config chosen");
    }

    /**
     * A failed query reads as 0, so it can only match a requested size of 0. value is a shared
     * one-slot buffer, so calls must not overlap.
     */
    private int attribute(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
        return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : 0;
    }
}
