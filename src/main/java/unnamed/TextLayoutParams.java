/*
 * Value type for text layout settings: a paint plus direction, break strategy and hyphenation
 * frequency, built either from separate values or from a platform PrecomputedText.Params. equals
 * treats two instances as alike when a fixed set of paint attributes match, not when the paints
 * are the same object. hashCode is computed from nearly the same attributes, and toString lists
 * the values.
 */
package unnamed;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextLayoutParams {
    public final TextPaint paint;
    public final TextDirectionHeuristic textDirection;
    public final int breakStrategy;
    public final int hyphenationFrequency;

    /**
     * The paint is stored by reference, so changing it later changes what equals and hashCode
     * return; leave it unchanged while an instance is a map key.
     */
    public TextLayoutParams(TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic, int breakStrategy, int hyphenationFrequency) {
        PrecomputedText.Params.Builder builder;
        if (Build.VERSION.SDK_INT >= 29) {
            builder = new PrecomputedText.Params.Builder(textPaint).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency);
            builder.setTextDirection(textDirectionHeuristic).build();
        }
        this.paint = textPaint;
        this.textDirection = textDirectionHeuristic;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TextLayoutParams)) {
            return false;
        }
        TextLayoutParams textLayoutParams = (TextLayoutParams) obj;
        // The two int settings are checked first, before any paint getter runs.
        if (this.breakStrategy != textLayoutParams.breakStrategy || this.hyphenationFrequency != textLayoutParams.hyphenationFrequency) {
            return false;
        }
        TextPaint textPaint = this.paint;
        TextPaint textPaint2 = textLayoutParams.paint;
        // Floats compare with !=, so a NaN size or scale never matches any other instance.
        if (textPaint.getTextSize() != textPaint2.getTextSize()) {
            return false;
        }
        if (textPaint.getTextScaleX() != textPaint2.getTextScaleX()) {
            return false;
        }
        if (textPaint.getTextSkewX() != textPaint2.getTextSkewX()) {
            return false;
        }
        if (textPaint.getLetterSpacing() != textPaint2.getLetterSpacing()) {
            return false;
        }
        if (textPaint.isElegantTextHeight() != textPaint2.isElegantTextHeight()) {
            return false;
        }
        // TextUtils.equals counts two null feature strings as equal.
        if (!TextUtils.equals(textPaint.getFontFeatureSettings(), textPaint2.getFontFeatureSettings())) {
            return false;
        }
        if (textPaint.getFlags() != textPaint2.getFlags()) {
            return false;
        }
        if (!textPaint.getTextLocales().equals(textPaint2.getTextLocales())) {
            return false;
        }
        // A null typeface matches only another null one.
        if (textPaint.getTypeface() == null) {
            if (textPaint2.getTypeface() != null) {
                return false;
            }
        } else if (!textPaint.getTypeface().equals(textPaint2.getTypeface())) {
            return false;
        }
        // Direction must be the very same instance; an equal but distinct heuristic object does
        // not match.
        return this.textDirection == textLayoutParams.textDirection;
    }

    @Override
    public final int hashCode() {
        TextPaint textPaint = this.paint;
        // Eleven values in a fixed order; the font feature settings that equals compares are left
        // out.
        Object[] values = new Object[11];
        values[0] = Float.valueOf(textPaint.getTextSize());
        values[1] = Float.valueOf(textPaint.getTextScaleX());
        values[2] = Float.valueOf(textPaint.getTextSkewX());
        values[3] = Float.valueOf(textPaint.getLetterSpacing());
        values[4] = Integer.valueOf(textPaint.getFlags());
        values[5] = textPaint.getTextLocales();
        values[6] = textPaint.getTypeface();
        values[7] = Boolean.valueOf(textPaint.isElegantTextHeight());
        values[8] = this.textDirection;
        values[9] = Integer.valueOf(this.breakStrategy);
        values[10] = Integer.valueOf(this.hyphenationFrequency);
        // Objects.hash combines the array in order, so the slot order is part of the result.
        return Objects.hash(values);
    }

    @Override
    public final String toString() {
        // Output reads like {textSize=14.0, textScaleX=1.0, ...}; flags and font feature settings
        // are not printed.
        StringBuilder sb = new StringBuilder("{");
        TextPaint textPaint = this.paint;
        sb.append("textSize=" + textPaint.getTextSize());
        sb.append(", textScaleX=" + textPaint.getTextScaleX());
        sb.append(", textSkewX=" + textPaint.getTextSkewX());
        sb.append(", letterSpacing=" + textPaint.getLetterSpacing());
        sb.append(", elegantTextHeight=" + textPaint.isElegantTextHeight());
        sb.append(", textLocale=" + textPaint.getTextLocales());
        sb.append(", typeface=" + textPaint.getTypeface());
        // Font variation settings are printed only on API 26 and later, and neither equals nor
        // hashCode looks at them.
        if (Build.VERSION.SDK_INT >= 26) {
            sb.append(", variationSettings=" + textPaint.getFontVariationSettings());
        }
        sb.append(", textDir=" + this.textDirection);
        sb.append(", breakStrategy=" + this.breakStrategy);
        sb.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        sb.append("}");
        return sb.toString();
    }

    /**
     * PrecomputedText.Params exists from API 28, so this constructor needs API 28 or later; the
     * paint is taken by reference from params.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        this.paint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }
}
