package unnamed;

/**
 * Base type with no members of its own.
 */
public abstract class ModelBase {
}
