/*
 * Relays the platform's window-insets animation callbacks to an InsetsAnimationListener, giving
 * each animation one AnimationState that is made the first time any callback sees it and dropped
 * in onEnd. Each onProgress refreshes the states' fractions and hands the listener a read-only
 * list of them with wrapped insets, then turns the listener's result back into WindowInsets.
 * onStart lets the listener replace the animation bounds before they go back to the platform.
 */
package unnamed;

import android.os.Build;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class InsetsAnimationCallback extends WindowInsetsAnimation.Callback 
{
        public final HashMap animations = new HashMap();
        public final InsetsAnimationListener listener;
        public List insetsList;
        public ArrayList animatingList;

        public InsetsAnimationCallback(InsetsAnimationListener listener)
        {
                // Dispatch mode 0 is DISPATCH_MODE_STOP, so these callbacks are not passed on to
                // child views.
                super(0);
                this.listener = listener;
        }
        
        public final AnimationState getOrCreateState(WindowInsetsAnimation animation)
        {
                var state = (AnimationState)(animations.get(animation));
                if(state == null)
                {
                        state = new AnimationState(0, null, 0L);
                        if(Build.VERSION.SDK_INT >= 30)
                                state.wrapper = new AnimationWrapper(animation);
                        animations.put(animation, state);
                }
                return state;
        }

        @Override
        public final void onEnd(WindowInsetsAnimation animation)
        {
            // The state is fetched, or made, before removal so the listener still receives it;
            // removing it keeps finished animations out of the map.
            listener.onAnimationEnd(getOrCreateState(animation));
            animations.remove(animation);
        }
        
        @Override
        public final void onPrepare(WindowInsetsAnimation animation)
        {
            listener.onAnimationPrepare(getOrCreateState(animation));
        }

        @Override
        public final WindowInsets onProgress(WindowInsets insets, List running)
        {
                ArrayList animatingList = this.animatingList;
                if(animatingList == null)
                        this.insetsList = Collections.unmodifiableList(animatingList = this.animatingList = new ArrayList(running.size()));
                else
                        animatingList.clear();
                
                // Walks running from the end, so states are listed in reverse of the platform's
                // order.
                for(int i = running.size() - 1; i >= 0; i--)
                {
                    WindowInsetsAnimation animation = (WindowInsetsAnimation)(running.get(i));
                    AnimationState state = getOrCreateState(animation);
                        float fraction = animation.getFraction();
                        state.wrapper.setFraction(fraction);
                        animatingList.add(state);
                }
                
                var insetsCompat = InsetsCompat.wrap(null, insets);
                List insetsList = this.insetsList;
                return (((listener.onApplyProgress(insetsCompat, insetsList)).toWindowInsets()));
        }

        @Override
        public final WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation animation, WindowInsetsAnimation.Bounds bounds)
        {
                AnimationState state = getOrCreateState(animation);
                BoundsWrapper wrapper = new BoundsWrapper(bounds);
                wrapper = (listener.onAnimationStart(state, wrapper));
                AnimationBoundsFactory.prepare();
                // The listener's lower and upper bounds, read as CompatInsets, are turned back
                // into platform Insets for the returned Bounds.
                return AnimationBoundsFactory.create(((CompatInsets) wrapper.lowerBound).toPlatformInsets(), ((CompatInsets) wrapper.upperBound).toPlatformInsets());
        }
}
