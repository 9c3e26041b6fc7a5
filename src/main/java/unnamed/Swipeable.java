/*
 * Contract for a swipeable element: report its progress, test whether an amount may be swiped, and
 * reset.
 */
package unnamed;

public interface Swipeable {
   float getProgress();

   boolean canSwipe(float amount);

   void reset();
}
