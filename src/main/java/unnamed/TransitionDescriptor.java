/*
 * Holds one transition of a motion scene: its start and end constraint set ids, duration, path
 * motion, stagger, swipe settings and flags. The three constructors copy inheritable settings from
 * another descriptor, read them from the current XML element, or build a transition from a given
 * start id to R.id.view_transition. The XML constructor also registers start and end constraint
 * sets with the scene when they point at layout or xml resources.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;
import android.util.TypedValue;
import android.util.Xml;

import com.fenvolin.lucidlauncher2.R;

import java.util.ArrayList;

public final class TransitionDescriptor {
  public int id = -1;
  public boolean isDefault = false;
  public int startId = -1;
  public int endId = -1;
  public int pathMotionType = 0;
  public String pathMotionName = null;
  public int pathMotionRes = -1;
  /**
   * The 400 default is always replaced by the scene's defaultDuration in every constructor.
   */
  public int duration = 400;
  public float staggerOffset = 0;
  public ArrayList onSwipeList = new ArrayList<>();
  public SwipeHandler onSwipe = null;
  public final ArrayList keyFrames = new ArrayList();
  public int autoTransition = 0;
  public boolean enabled = false;
  public int priority = -1;
  public int swipeDirection = 0;
  public int swipeTouchUp = 0;
  public final MotionSceneData motionScene;

  /**
   * Copies only the inheritable settings, not the ids, key frames or flags. onSwipeList is the
   * same list object as the source's, not a copy.
   */
  public TransitionDescriptor(MotionSceneData ms, final TransitionDescriptor tr) {
    motionScene = ms;
    duration = ms.defaultDuration;
    if (tr != null) {
      priority = tr.priority;
      pathMotionType = tr.pathMotionType;
      pathMotionName = tr.pathMotionName;
      pathMotionRes = tr.pathMotionRes;
      duration = tr.duration;
      onSwipeList = tr.onSwipeList;
      staggerOffset = tr.staggerOffset;
      swipeDirection = tr.swipeDirection;
    }
  }

  public TransitionDescriptor(MotionSceneData ms, Context context, XmlResourceParser parser) {
    motionScene = ms;
    duration = ms.defaultDuration;
    swipeDirection = ms.defaultSwipeDirection;
    SparseArray<ConstraintSetData> mConstraintSetMap = ms.constraintSetMap;
    final TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), StyleableIds.TRANSITION);
    final int N = a.getIndexCount();
    for (int i = 0; i < N; i++) {
      int attr = a.getIndex(i);
      // Index 2 gives the start id. A layout resource is loaded into a new ConstraintSetData under
      // that id, while an xml resource is loaded by the scene, whose returned id replaces startId.
      if (attr == 2) {
        startId = a.getResourceId(attr, -1);
        String tag = context.getResources().getResourceTypeName(startId);
        if ("layout".equals(tag)) {
          ConstraintSetData startConstraintSet = new ConstraintSetData();
          startConstraintSet.load(context, startId);
          mConstraintSetMap.append(startId, startConstraintSet);
        } else if ("xml".equals(tag)) {
          startId = ms.loadConstraintSet(context, startId);
        }
      } else if (attr == 3) {
        endId = a.getResourceId(attr, endId);
        String tag = context.getResources().getResourceTypeName(endId);
        if ("layout".equals(tag)) {
          ConstraintSetData endConstraintSet = new ConstraintSetData();
          endConstraintSet.load(context, endId);
          mConstraintSetMap.append(endId, endConstraintSet);
        } else if ("xml".equals(tag)) {
          endId = ms.loadConstraintSet(context, endId);
        }
      } else if (attr == 6) {
        // Path motion may be a reference (type -2 with a resource id), a string, or an integer
        // used as the type. A string containing a slash after its first character is treated as a
        // resource name (type -2); any other string, such as easeIn, is stored by name with type
        // -1.
        final TypedValue type = a.peekValue(attr);
        if (type.type == TypedValue.TYPE_REFERENCE) {
          pathMotionRes = a.getResourceId(attr, -1);
          if (pathMotionRes != -1) {
            pathMotionType = -2;
          }
        } else if (type.type == TypedValue.TYPE_STRING) {
          pathMotionName = a.getString(attr);
          if (pathMotionName != null) {
            if (pathMotionName.indexOf("/") > 0) {
              pathMotionRes = a.getResourceId(attr, -1);
              pathMotionType = -2;
            } else {
              pathMotionType = -1;
            }
          }
        } else {
          pathMotionType = a.getInteger(attr, pathMotionType);
        }
      } else if (attr == 4) {
        duration = a.getInt(attr, duration);
        // Durations below 8 are raised to 8; for example, 5 becomes 8.
        if (duration < 8) {
          duration = 8;
        }
      } else if (attr == 8) {
        staggerOffset = a.getFloat(attr, staggerOffset);
      } else if (attr == 1) {
        autoTransition = a.getInteger(attr, autoTransition);
      } else if (attr == 0) {
        id = a.getResourceId(attr, id);
      } else if (attr == 9) {
        enabled = a.getBoolean(attr, enabled);
      } else if (attr == 7) {
        priority = a.getInteger(attr, -1);
      } else if (attr == 5) {
        swipeDirection = a.getInteger(attr, 0);
      } else if (attr == 10) {
        swipeTouchUp = a.getInteger(attr, 0);
      }
    }
    // A transition with no start constraint set is the scene's default.
    if (startId == -1) {
      isDefault = true;
    }
    // The TypedArray is released after reading and must not be used afterwards.
    a.recycle();
  }

  /**
   * Builds a transition from the given start id to R.id.view_transition, using the scene's default
   * duration and swipe direction.
   */
  public TransitionDescriptor(MotionSceneData ms, int id) {
    motionScene = ms;
    endId = R.id.view_transition;
    startId = id;
    duration = ms.defaultDuration;
    swipeDirection = ms.defaultSwipeDirection;
  }
}
