/*
 * Single-method contract mapping one corner size to another.
 */
package unnamed;

import com.google.android.material.shape.CornerSize;

/**
 * Transforms {@link CornerSize}s
 */
public interface Transformer {

  CornerSize transform(CornerSize cornerSize);
}
