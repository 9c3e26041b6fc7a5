/*
 * Wraps text with directional marks so it displays correctly inside a surrounding left-to-right or
 * right-to-left context. unicodeWrap estimates the text's direction and brackets the text with
 * embedding characters when that direction differs from the context. It then adds a leading mark
 * based on firstStrongDirection and a trailing mark based on lastStrongDirection. Both scanners
 * walk the text with a DirectionalityScanner and report -1 for left to right, 1 for right to left
 * and 0 when nothing decides. The two shared instances cover the two contexts.
 */
package unnamed;

import android.text.SpannableStringBuilder;

public final class BidiWrapper {
    /**
     * True when the surrounding text runs right to left; it decides whether RLM or LRM marks are
     * the ones emitted.
     */
    public final boolean isRtlContext;

    public static final String LRM;

    public static final String RLM;

    public static final BidiWrapper RTL_INSTANCE;

    public static final BidiWrapper LTR_INSTANCE;

    static {
        String ch = Character.toString('\u200e');
        DirectionHeuristic defaults = DirectionHeuristics.AUTO;
        LRM = ch;
        RLM = Character.toString('\u200f');
        LTR_INSTANCE = new BidiWrapper(false);
        RTL_INSTANCE = new BidiWrapper(true);
    }

    public BidiWrapper(boolean z) {
        DirectionHeuristic defaults = DirectionHeuristics.LTR;
        this.isRtlContext = z;
    }

    /**
     * Returns null for null input. Example: LTR_INSTANCE given text that the AUTO heuristic judges
     * right to left sets z true, which differs from the context, so the text is bracketed. LRM
     * marks are added on each side where the re-check or the strong-direction scan reports right
     * to left.
     */
    public final SpannableStringBuilder unicodeWrap(CharSequence charSequence) {
        DirectionHeuristic defaults = DirectionHeuristics.AUTO;
        if (charSequence == null) return null;
        int length = charSequence.length();
        boolean z = defaults.isRightToLeft(length, charSequence);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        boolean z2 = (z ? DirectionHeuristics.RTL : DirectionHeuristics.LTR).isRightToLeft(charSequence.length(), charSequence);
        String str = "";
        spannableStringBuilder.append(!this.isRtlContext && (z2 || firstStrongDirection(charSequence) == 1)
                ? LRM
                : this.isRtlContext && (!z2 || firstStrongDirection(charSequence) == -1) ? RLM : "");
        // Embedding characters are added only when the estimated direction disagrees with the
        // context; otherwise the text is appended unchanged.
        if (z != this.isRtlContext) {
            spannableStringBuilder.append(z ? (char) 8235 : (char) 8234);
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append((char) 8236);
        } else {
            spannableStringBuilder.append(charSequence);
        }
        // The trailing mark repeats the leading-mark rule but uses the last strong character, so a
        // run of the opposite direction at the end is separated from whatever follows.
        boolean isRightToLeft = (z ? DirectionHeuristics.RTL : DirectionHeuristics.LTR).isRightToLeft(charSequence.length(), charSequence);
        if (!this.isRtlContext && (isRightToLeft || lastStrongDirection(charSequence) == 1)) {
            str = LRM;
        } else if (this.isRtlContext && (!isRightToLeft || lastStrongDirection(charSequence) == -1)) {
            str = RLM;
        }
        spannableStringBuilder.append(str);
        return spannableStringBuilder;
    }

    /**
     * Returns the direction of the first strong character at embedding depth 0, using Character's
     * directionality classes: 0 (left to right) gives -1, and 1 and 2 (right to left) give 1.
     * Openers 14 to 17 raise the depth and pop 18 lowers it. Example: "abc" returns -1 at its
     * first character, while empty text or text of only weak characters such as digits leaves
     * firstNonEmptyLevel at 0 and returns 0.
     */
    public static int firstStrongDirection(CharSequence str) {
        DirectionalityScanner scanner = new DirectionalityScanner(str);
        scanner.index = 0;
        int firstNonEmptyLevel = 0;
        int levelDirection = 0;
        int level = 0;
        // The loop stops once a non-neutral character is seen inside an embedding, recording that
        // depth in firstNonEmptyLevel; at depth 0 a weak character stores 0 and scanning goes on.
        while (scanner.index < scanner.length && firstNonEmptyLevel == 0) {
            char charAt = scanner.text.charAt(scanner.index);
            scanner.lastChar = charAt;
            byte b;
            if (Character.isHighSurrogate(charAt)) {
                int codePoint = Character.codePointAt(scanner.text, scanner.index);
                scanner.index = Character.charCount(codePoint) + scanner.index;
                b = Character.getDirectionality(codePoint);
            } else {
                scanner.index++;
                if (charAt < '\u0700') {
                    b = DirectionalityScanner.directionalities[charAt];
                } else {
                    b = Character.getDirectionality(charAt);
                }
            }
            switch (b) {
                case 0:
                    if (level == 0) {
                        return -1;
                    }
                    break;
                case 1:
                case 2:
                    if (level == 0) {
                        return 1;
                    }
                    break;
                case 9:
                    continue;
                case 14:
                case 15:
                    level++;
                    levelDirection = -1;
                    continue;
                case 16:
                case 17:
                    level++;
                    levelDirection = 1;
                    continue;
                case 18:
                    level--;
                    levelDirection = 0;
                    continue;
                default:
                    break;
            }
            firstNonEmptyLevel = level;
        }
        if (firstNonEmptyLevel == 0) {
            return 0;
        }
        // If the most recent control seen opened an embedding, its direction is returned directly;
        // a pop resets levelDirection to 0 and forces the backward walk.
        if (levelDirection != 0) {
            return levelDirection;
        }
        // Walk back to the embedding that opened the first strong run
        while (scanner.index > 0) {
            switch (scanner.previousDirectionality()) {
                case 14:
                case 15:
                    if (firstNonEmptyLevel == level) {
                        return -1;
                    }
                    level--;
                    break;
                case 16:
                case 17:
                    if (firstNonEmptyLevel == level) {
                        return 1;
                    }
                    level--;
                    break;
                case 18:
                    level++;
                    break;
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * Mirrors firstStrongDirection but scans from the end. A strong character at depth 0 returns
     * at once, and one found deeper records its depth in lastNonEmptyLevel. Walking backwards, a
     * pop (18) increases the depth, and an opener (14 to 17) at the recorded depth returns that
     * opener's direction. Example: text ending in "abc" returns -1 from its last character; text
     * with no strong character and no embeddings returns 0.
     */
    public static int lastStrongDirection(CharSequence charSequence) {
        DirectionalityScanner scanner = new DirectionalityScanner(charSequence);
        scanner.index = scanner.length;
        int level = 0;
        int lastNonEmptyLevel = 0;
        while (scanner.index > 0) {
            byte directionality = scanner.previousDirectionality();
            switch (directionality) {
                case 0:
                    if (level == 0) {
                        return -1;
                    }
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = level;
                    }
                    break;
                case 1:
                case 2:
                    if (level == 0) {
                        return 1;
                    }
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = level;
                    }
                    break;
                case 9:
                    break;
                case 14:
                case 15:
                    if (lastNonEmptyLevel == level) {
                        return -1;
                    }
                    level--;
                    break;
                case 16:
                case 17:
                    if (lastNonEmptyLevel == level) {
                        return 1;
                    }
                    level--;
                    break;
                case 18:
                    level++;
                    break;
                default:
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = level;
                    }
                    break;
            }
        }
        return 0;
    }
}
