package unnamed;

/**
 * The checked-state callback type ChipGroupWrapper is handed on as; no member of it is called.
 */
public interface ChipGroupCallback {
}
