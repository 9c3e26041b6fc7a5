/*
 * Chooses and loads the enter or exit animation for the fragment of a pending operation, and
 * stores the result so that it is resolved only once. The fragment's own pop or non-pop resource
 * comes first; failing that, a transition code maps to a built-in animator or a theme animation.
 * Nothing is loaded when the container has a LayoutTransition. A resource of type "anim" becomes a
 * view Animation, anything else is tried as an Animator, and either is wrapped in
 * ActionModeListener; null means no animation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenvolin.lucidlauncher2.R;

public final class FragmentAnimator extends OperationInfo {
   public boolean isPop;
   public ActionModeListener cachedAnimation;
   /**
    * Set after the first createAnimation call, even when the result was null, so later calls just
    * return cachedAnimation.
    */
   public boolean animationResolved;

   public final ActionModeListener createAnimation(Context context) {
      if (this.animationResolved) {
         return this.cachedAnimation;
      }
      FragmentOperation operation = (FragmentOperation) this.operation;
      HostFragment fragment = operation.fragment;
      // final state 2 marks a fragment that is entering
      boolean enter = operation.finalState == 2;
      boolean pop = this.isPop;
      FragmentAnimInfo info = fragment.animationInfo;
      int transition;
      // With no animation info, the transition and every resource id are 0, so the result is null.
      if (info == null) {
         transition = 0;
      } else {
         transition = info.nextTransition;
      }

      int animRes;
      if (pop) {
         if (enter) {
            animRes = info != null ? info.popEnterAnim : 0;
         } else {
            animRes = info != null ? info.popExitAnim : 0;
         }
      } else if (enter) {
         animRes = info != null ? info.enterAnim : 0;
      } else {
         animRes = info != null ? info.exitAnim : 0;
      }

      // Comes after the ids are read above, since it passes zeros for all four.
      fragment.setAnimations(0, 0, 0, 0);
      View container = fragment.container;
      ActionModeListener animation = null;
      if (container != null && container.getTag(R.id.visible_removing_fragment_view_tag) != null) {
         fragment.container.setTag(R.id.visible_removing_fragment_view_tag, null);
      }

      ViewGroup group = fragment.container;
      resolve: {
         if (group == null || group.getLayoutTransition() == null) {
            // fall back to the default animation of the transition
            if (animRes == 0 && transition != 0) {
               switch (transition) {
                  case 4097:
                     animRes = enter ? R.animator.fragment_open_enter : R.animator.fragment_open_exit;
                     break;
                  case 8194:
                     animRes = enter ? R.animator.fragment_close_enter : R.animator.fragment_close_exit;
                     break;
                  case 8197:
                     animRes = enter
                           ? LauncherUtils2.resolveResourceId(context, android.R.attr.activityCloseEnterAnimation)
                           : LauncherUtils2.resolveResourceId(context, android.R.attr.activityCloseExitAnimation);
                     break;
                  case 4099:
                     animRes = enter ? R.animator.fragment_fade_enter : R.animator.fragment_fade_exit;
                     break;
                  case 4100:
                     animRes = enter
                           ? LauncherUtils2.resolveResourceId(context, android.R.attr.activityOpenEnterAnimation)
                           : LauncherUtils2.resolveResourceId(context, android.R.attr.activityOpenExitAnimation);
                     break;
                  default:
                     // Transition codes not listed here yield -1.
                     animRes = -1;
                     break;
               }
            }

            if (animRes != 0) {
               // The resource type name decides whether the view-animation loader is tried first.
               boolean isAnim = "anim".equals(context.getResources().getResourceTypeName(animRes));
               if (isAnim) {
                  try {
                     Animation loaded = AnimationUtils.loadAnimation(context, animRes);
                     if (loaded != null) {
                        animation = new ActionModeListener(loaded);
                     }
                     // An anim resource ends resolution here even when loading returned null, so
                     // the Animator attempt is skipped.
                     break resolve;
                  } catch (Resources.NotFoundException e) {
                     // A missing resource propagates; any other runtime error falls through to the
                     // Animator attempt.
                     throw e;
                  } catch (RuntimeException e) {
                  }
               }

               try {
                  Animator animator = AnimatorInflater.loadAnimator(context, animRes);
                  if (animator != null) {
                     animation = new ActionModeListener(animator);
                  }
               } catch (RuntimeException e) {
                  // A resource already known to be an anim is not retried; any other type gets one
                  // more attempt as an Animation after the Animator load fails.
                  if (isAnim) {
                     throw e;
                  }
                  Animation loaded = AnimationUtils.loadAnimation(context, animRes);
                  if (loaded != null) {
                     animation = new ActionModeListener(loaded);
                  }
               }
            }
         }
      }

      this.cachedAnimation = animation;
      this.animationResolved = true;
      return animation;
   }

   public FragmentAnimator(FragmentOperation operation, CancellationToken token) {
      super(operation, token);
   }
}
