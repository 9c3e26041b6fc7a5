/*
 * Constraint widget that keeps a growable array of child widgets. collectDependents adds every
 * child to a group, then runs Grouping's dependency search from each child. copy rebuilds the
 * child list from a map of source widgets to their copies.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.analyzer.Grouping;
import androidx.constraintlayout.core.widgets.analyzer.WidgetGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class LayoutContainer extends ConstraintWidget {
   public ConstraintWidget[] children = new ConstraintWidget[4];
   public int childCount = 0;

   public final void addChild(ConstraintWidget layoutWidget) {
      // Null and the container itself are never added.
      if (layoutWidget != this && layoutWidget != null) {
         // Capacity doubles when full: with the initial 4 slots, the fifth child grows the array
         // to 8.
         if (this.childCount + 1 > this.children.length) {
            this.children = Arrays.copyOf(this.children, this.children.length * 2);
         }
         ConstraintWidget[] layoutWidgetArr = this.children;
         int i = this.childCount;
         layoutWidgetArr[i] = layoutWidget;
         this.childCount = i + 1;
      }
   }

   public final void collectDependents(int i, WidgetGroup group, ArrayList arrayList) {
      for (int i2 = 0; i2 < this.childCount; i2++) {
         ConstraintWidget constraintWidget = this.children[i2];
         group.add(constraintWidget);
      }
      // All children are added to the group before any dependency search starts.
      for (int i3 = 0; i3 < this.childCount; i3++) {
         Grouping.findDependents(this.children[i3], i, arrayList, group);
      }
   }

   public void onReset() {
   }

   @Override
   public void copy(ConstraintWidget layoutWidget, HashMap hashMap) {
      super.copy(layoutWidget, hashMap);
      LayoutContainer container = (LayoutContainer) layoutWidget;
      // Resetting the count drops the old children. Stale references past childCount stay in the
      // array until they are overwritten.
      this.childCount = 0;
      int i = container.childCount;
      for (int i2 = 0; i2 < i; i2++) {
         // Each source child is replaced by its mapped copy. A child with no copy maps to null,
         // which addChild skips.
         addChild((ConstraintWidget) hashMap.get(container.children[i2]));
      }
   }
}
