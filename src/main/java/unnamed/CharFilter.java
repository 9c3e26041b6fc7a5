/*
 * Declares a boolean test on text with emoji rasterizer info, plus a value getter.
 */
package unnamed;

public interface CharFilter {
     Object getValue ();


    boolean filterText(CharSequence source, int i, int p, androidx.emoji2.text.TypefaceEmojiRasterizer info);

    }
