/*
 * Holds two shared defaults, a Priority and a Strategy, fixed once when the class loads.
 */
package unnamed;

public abstract class Defaults {

   public static final Priority primaryTag = Priority.DEFAULT;
   public static final Strategy secondaryTag;

   static {
      int flags = Flags.DEFAULT;
      secondaryTag = Strategy.DEFAULT;
   }
}
