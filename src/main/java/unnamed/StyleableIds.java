/*
 * Holds int arrays of attribute resource ids in the form passed to obtainStyledAttributes, where
 * an id's position in its array is the index used to read its value from the returned TypedArray.
 */
package unnamed;

public abstract class StyleableIds {
   /**
    * Every array lists its ids in ascending order, so appending or inserting an id shifts the
    * indexes of the ids after it.
    */
   public static final int[] stateAttrs = new int[]{16843534, 2130969789};
   public static final int[] themeAttrs = new int[]{16843247, 16843248, 16843249, 2130969067, 2130969911, 2130969912};
   public static final int[] styleAttrs = new int[]{
        16843250,
        16843251,
        16843252,
        16843253,
        16843254,
        16843255,
        2130969060,
        2130969061,
        2130969062,
        2130969066,
        2130969658,
        2130969720
    };
   public static final int[] iconAttrs = new int[]{2130970147};
   /**
    * The first four ids match fragmentBaseAttrs, so indexes 0 to 3 read the same attributes in
    * both; the fifth is the only id in iconAttrs.
    */
   public static final int[] fragmentAttrs = new int[]{16842930, 16843256, 2130969132, 2130969133, 2130970147};
   public static final int[] fragmentBaseAttrs = new int[]{16842930, 16843256, 2130969132, 2130969133};
   public static final int[] viewAttrs = new int[]{
        16842754,
        16842765,
        16842766,
        16842994,
        16843233,
        16843238,
        16843240,
        16843241,
        16843242,
        16843243,
        16843244,
        16843245,
        16843246,
        16843491,
        16844124,
        16844129,
        2130968625,
        2130968627,
        2130969054,
        2130969057,
        2130969116,
        2130969118,
        2130969261,
        2130969305,
        2130969311,
        2130969342,
        2130969375,
        2130969389,
        2130969673,
        2130969706,
        2130969788,
        2130969817,
        2130969840,
        2130969910,
        2130970076,
        2130970174
    };
   public static final int[] gestureAttrs = new int[]{16842994, 16843049, 16843050, 2130968626};
   public static final int[] tabAttrs = new int[]{16843239, 2130969335, 2130969674};
   public static final int[] cardAttrs = new int[]{16843039, 16843040, 2130969573, 2130969578};
   public static final int[] ratingAttrs = new int[]{16842994, 16843062, 2130968620, 2130969586, 2130969785, 2130969826, 2130970143};
   /**
    * Contains all six ids of themeAttrs, at indexes 0, 1, 2, 5, 6 and 7, so code moving between
    * the two arrays must remap indexes.
    */
   public static final int[] drawerAttrs = new int[]{
        16843247,
        16843248,
        16843249,
        16843627,
        16843628,
        2130969067,
        2130969911,
        2130969912,
        2130969930,
        2130969931
    };
   /**
    * Holds the same ten ids in the same order as drawerAttrs, so every index reads the same
    * attribute in both.
    */
   public static final int[] drawerAttrsAlt = new int[]{
        16843247,
        16843248,
        16843249,
        16843627,
        16843628,
        2130969067,
        2130969911,
        2130969912,
        2130969930,
        2130969931
    };
}
