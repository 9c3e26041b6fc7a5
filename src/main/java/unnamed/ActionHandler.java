/*
 * Abstract action: subclasses must supply perform, while reset defaults to nothing.
 */
package unnamed;

public abstract class ActionHandler {
    public abstract void perform();

    public void reset() {
    }
}
