/*
 * Class loading runs a static block that reads AnimationUtils2's linear interpolator and builds a
 * main-looper Handler with a MessageHandler callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

public abstract class MainHandlerHolder 
{
	public static final int DEFAULT = 0;
	static
	{
		final LinearInterpolator interpolator = AnimationUtils2.LINEAR_INTERPOLATOR;
		new Handler(Looper.getMainLooper(), new MessageHandler());
	}
}
