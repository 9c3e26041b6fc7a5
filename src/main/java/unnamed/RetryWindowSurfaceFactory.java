/*
 * Creates EGL window surfaces by retrying until creation succeeds, and destroys them on request.
 */
package unnamed;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public final class RetryWindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {
   @Override
   public final EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
      EGLSurface surf = null;

      // Retry every 10 ms until a window surface is created or the thread is interrupted
      while(surf == null) {
         try {
            try {
               // A Throwable from EGL is logged and treated like a null result, so it leads to
               // another attempt after the pause.
               surf = egl.eglCreateWindowSurface(display, config, nativeWindow, (int[])null);
            } catch (Throwable e) {
               Log.w("RetryWindowSurfaceFactory", "eglCreateWindowSurface failed", e);
            }

            if (surf != null) {
               // Once a surface exists, continue goes back to the loop test, which then exits.
               continue;
            }

            Thread.sleep(10L);
         } catch (InterruptedException e) {
            // Restores the interrupt flag that sleep cleared and gives up with null.
            Thread.currentThread().interrupt();
            return null;
         }
      }

      return surf;
   }

   @Override
   public final void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
      egl.eglDestroySurface(display, surface);
   }
}
