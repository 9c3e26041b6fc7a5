/*
 * One-method callback that receives a DrawingSpec result through accept.
 */
package unnamed;

public interface ResultListener {
  void accept(DrawingSpec result);
}
