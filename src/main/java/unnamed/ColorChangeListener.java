package unnamed;

/**
 * Told when the user picks a colour (colour picker views, preset swatches).
 */
public interface ColorChangeListener {
    void onColorChanged(int color);
}
