/*
 * Builds a list of paired cubic curves that line up two shapes piece by piece, and stores it in
 * apps. Both shapes are measured into polygons whose features and bezier segments carry progress
 * values from 0 to 1. Their corner features are paired by index to form a progress mapping between
 * the shapes. The second polygon is rotated so it starts where the first shape's progress 0 maps
 * to. Both segment lists are then walked together, splitting segments at shared boundaries so each
 * pair covers the same progress span.
 */
package unnamed;

/**
 * Library branch moved out of unnamed/AppList.java (not compiled): the two-shape constructor is
 * androidx.graphics.shapes Morph's cubic matching (R8 merged Morph into AppList). It needs the
 * library's internal MeasuredPolygon/FloatMapping machinery (LauncherUtils2.createMeasuredPath, moved to
 * src/library-branches/LauncherUtils2.java), ProgressableFeature, Feature.Corner and the internal
 * doubleMapper/Cubic lists; the served androidx.graphics.shapes.Morph does this itself.
 */
public final class AppList
{
    public AppList(ShapeSource shape1, ShapeSource shape2)
    {
        ShapeInfo info1 = new ShapeInfo(shape1.width, shape1.height);
        PolygonShape poly = LauncherUtils2.createMeasuredPath(info1, shape1);
        ShapeInfo info2 = new ShapeInfo(shape2.width, shape2.height);
        PolygonShape measuredPoly2 = LauncherUtils2.createMeasuredPath(info2, shape2);
        List features1 = poly.features;
        List features2 = measuredPoly2.features;
        // Only features whose wrapped feature is a CornerType take part in the matching; edges are
        // ignored here.
        ObjectList corners1 = ListUtils2.newList();
        int len1 = features1.size();
        for (int j = 0; j < len1; j++)
        {
            if(((ProgressableFeature) features1.get(j)).feature instanceof CornerType)
                corners1.add(features1.get(j));
        }
        ObjectList cornerList1 = ListUtils2.immutableCopy(corners1);
        ObjectList corners2 = ListUtils2.newList();
        int len2 = features2.size();
        for (int k = 0; k < len2; k++)
        {
            if(((ProgressableFeature) features2.get(k)).feature instanceof CornerType)
                corners2.add(features2.get(k));
        }
        ObjectList cornerList2 = ListUtils2.immutableCopy(corners2);
        // the shorter corner list is extended so both sides have matching entries
        Pair matched;
        // For example, with 3 corners in the first shape and 2 in the second, the else branch is
        // skipped and extendToMatch receives the second list and then the first.
        if(cornerList1.getSize() > cornerList2.getSize())
        {
            ArrayList extended = AppSettings.extendToMatch(cornerList2, cornerList1);
            matched = new Pair(extended, cornerList2);
        } else
        {
            ArrayList extended = AppSettings.extendToMatch(cornerList1, cornerList2);
            matched = new Pair(cornerList1, extended);
        }
        List firstCorners = (List)matched.first;
        List secondCorners = (List)matched.second;
        ObjectList progressPairs = ListUtils2.newList();
        int count = firstCorners.size();
        // Pairs stop at the shorter of the two lists, so extra corners on either side add no
        // mapping point.
        for (int k = 0; k < count && k != secondCorners.size(); k++)
        {
            Float progress1 = ((ProgressableFeature)firstCorners.get(k)).progress;
            Float progress2 = ((ProgressableFeature)secondCorners.get(k)).progress;
            progressPairs.add(new Pair(progress1, progress2));
        }
        ObjectList progressMap = ListUtils2.immutableCopy(progressPairs);
        Pair[] pairs;
        // The corner progress pairs become the mapping. xs and ys are used in both directions
        // below: xs then ys maps first-shape progress to second-shape progress, and ys then xs
        // maps it back.
        CurveSet progressMapping = new CurveSet(Arrays.copyOf(pairs = (Pair[])progressMap.toArray(new Pair[0]), pairs.length));
        FloatList xToYMap = progressMapping.xs;
        FloatList yToXMap = progressMapping.ys;
        // The cut point is where progress 0 of the first shape lands on the second shape.
        float clampedProgress = LauncherUtils2.interpolateFloatMapping(xToYMap, yToXMap, 0.0F);
        ArrayList beziers = measuredPoly2.beziers;
        if (!(0.0F <= clampedProgress) || !(clampedProgress <= 1.0F))
        {
            SettingsListener.fail("Cutting point is expected to be between 0 and 1");
            throw null;
        }
        // rotate the second shape so that it starts at the cutting point
        if (!(clampedProgress < 0.0001F))
        {
            int segmentIndex = 0;
            int segmentCount = beziers.size();
            int idx = 0;
            // Finds the first segment whose start to end fraction range contains the cut. With
            // ends 0.25, 0.5, 0.75 and 1.0 and a cut of 0.3, segment 0 fails and segment 1 (0.25
            // to 0.5) is chosen, so segmentIndex is 1.
            do
            {
                if (idx >= segmentCount)
                {
                    segmentIndex = -1;
                    break;
                }
                BezierSegment segment = (BezierSegment) beziers.get(idx);
                ++idx;
                if (clampedProgress <= segment.endFraction && segment.startFraction <= clampedProgress)
                {
                    break;
                }
                ++segmentIndex;
            } while (true);
            // The new curve order starts with the part of the chosen segment after the cut. The
            // other segments follow in wrapped order, and the part before the cut comes last,
            // giving one more curve than there were segments.
            CubicCurve[] cubics = new CubicCurve[1];
            Pair split = ((BezierSegment)beziers.get(segmentIndex)).splitAt(clampedProgress);
            BezierSegment head = (BezierSegment) split.first;
            cubics[0] = ((BezierSegment) split.second).curve;
            ArrayList curves = ArrayUtils.toMutableList(cubics);
            int n = 1;
            int size = beziers.size();
            while (n < size)
            {
                curves.add(((BezierSegment)beziers.get((n + segmentIndex) % beziers.size())).curve);
                ++n;
            }
            curves.add(head.curve);
            // Boundaries are shifted by the cut, with 0 first and 1 last. For the example cut of
            // 0.3, the list starts 0, 0.2, 0.45, 0.7, which are segment ends 0.5, 0.75 and 1.0
            // minus 0.3.
            FloatList progresses = new FloatList(beziers.size() + 2);
            n = 0;
            size = beziers.size() + 2;
            while (n < size)
            {
                float value;
                if (n == 0)
                {
                    value = 0.0F;
                } else if (n == beziers.size() + 1)
                {
                    value = 1.0F;
                } else
                {
                    value = ((BezierSegment)beziers.get((segmentIndex + n - 1) % beziers.size())).endFraction - clampedProgress;
                    value = MathUtil.clampMax(value, 1.0F);
                }
                progresses.add(value);
                ++n;
            }
            ObjectList shifted = ListUtils2.newList();
            size = 0;
            // Feature progress is shifted by the same cut and capped at 1, so corners stay aligned
            // with the rotated curves.
            for (int s = features2.size(); size < s; ++size)
            {
                float progress = ((ProgressableFeature)features2.get(size)).progress;
                float shiftedProgress = MathUtil.clampMax(progress - clampedProgress, 1.0F);
                Feature feature = ((ProgressableFeature)features2.get(size)).feature;
                shifted.add(new ProgressableFeature(shiftedProgress, feature));
            }
            ObjectList shiftedFeatures = ListUtils2.immutableCopy(shifted);
            ShapeInfo shapeInfo = measuredPoly2.shapeInfo;
            measuredPoly2 = new PolygonShape(shapeInfo, shiftedFeatures, curves, progresses);
        }
        ArrayList matches = new ArrayList();
        BezierSegment segment1 = (BezierSegment) CollectionUtils.getOrNull(poly, 0);
        BezierSegment segment2 = (BezierSegment) CollectionUtils.getOrNull(measuredPoly2, 0);
        int index2 = 1;
        int index1 = 1;
        while (segment1 != null && segment2 != null) {
            // The last segment of each shape is treated as ending at exactly 1. The second shape's
            // end is first un-shifted by adding the cut back, then mapped into first-shape
            // progress so both ends are compared on one scale.
            float endFraction = (index1 == poly.beziers.size()) ? 1.0f : segment1.endFraction;
            float endFraction2;
            if (index2 == measuredPoly2.beziers.size()) {
                endFraction2 = 1.0f;
            } else {
                endFraction2 = LauncherUtils2.interpolateFloatMapping(yToXMap, xToYMap, MathUtil.clampMax(segment2.endFraction + clampedProgress, 1.0f));
            }
            // The nearer end marks the next shared boundary. A segment ending more than 1e-6
            // beyond it is split there, and the remainder is kept for the next round. A segment
            // ending at the boundary is taken whole, and the next segment is fetched with
            // getOrNull, which yields null once the list is used up.
            float minProgress = Math.min(endFraction, endFraction2);
            float threshold = 1.0E-6f + minProgress;
            Pair pair1;
            if (endFraction > threshold) {
                pair1 = segment1.splitAt(minProgress);
            } else {
                Object next = CollectionUtils.getOrNull(poly, index1);
                pair1 = new Pair(segment1, next);
                ++index1;
            }
            BezierSegment part1 = (BezierSegment) pair1.first;
            segment1 = (BezierSegment) pair1.second;
            Pair pair2;
            if (endFraction2 > threshold) {
                // The split point for the second shape is the shared boundary mapped into its
                // progress, minus the cut.
                pair2 = segment2.splitAt(MathUtil.clampMax(LauncherUtils2.interpolateFloatMapping(xToYMap, yToXMap, minProgress) - clampedProgress, 1.0f));
            } else {
                Object next = CollectionUtils.getOrNull(measuredPoly2, index2);
                pair2 = new Pair(segment2, next);
                ++index2;
            }
            BezierSegment part2 = (BezierSegment) pair2.first;
            segment2 = (BezierSegment) pair2.second;
            matches.add(new Pair(part1.curve, part2.curve));
        }
        // The loop ends as soon as either side runs out, so both must run out in the same step;
        // otherwise construction fails.
        if (segment1 != null || segment2 != null) {
            SettingsListener.fail("Expected both Polygon's Cubic to be fully matched");
            throw null;
        }
        this.apps = matches;
    }
}
