/*
 * Abstract dispatcher base that defines DEFAULT_FLAGS as 0, set in a static block.
 */
package unnamed;

public abstract class FlagDefaults extends CoroutineDispatcher {
	public static final int DEFAULT_FLAGS;

	static {
		DEFAULT_FLAGS = 0;
	}
}
