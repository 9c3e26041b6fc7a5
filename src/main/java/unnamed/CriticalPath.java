/*
 * Computes the earliest and latest positions reachable from a segment by recursing through its
 * dependents in other blocks and, at a block's tail or head, across to the block's other end. The
 * two methods mirror each other: computeEarliest subtracts the block's height and keeps minima,
 * while computeLatest adds it and keeps maxima. Neither static method reads the root or nodes
 * fields.
 */
package unnamed;

import java.util.ArrayList;

public final class CriticalPath {
    public Block root;
    public ArrayList nodes;

    // Walks the dependents of a segment and returns the smallest reachable position.
    public static long computeEarliest(Segment node, long earliest) {
        Block block = node.block;
        ArrayList dependents = node.dependents;
        // A Terminal block ends the walk, so the incoming bound is returned unchanged.
        if (block instanceof Terminal) {
            return earliest;
        }

        int size = dependents.size();
        long result = earliest;
        for (int index = 0; index < size; index++) {
            Element element = (Element) dependents.get(index);
            if (element instanceof Segment) {
                Segment dependent = (Segment) element;
                // Dependents in the same block are skipped, and every other dependent is visited
                // with its own offset added to the bound.
                if (dependent.block != block) {
                    result = Math.min(result, computeEarliest(dependent, dependent.offset + earliest));
                }
            }
        }

        Segment tail = block.tail;
        Segment head = block.head;
        if (node == tail) {
            // From the tail, the walk jumps to the head one block height lower: earliest 10,
            // height 4 and head offset 2 give position 6 and a candidate of 6 - 2 = 4.
            long position = earliest - block.getHeight();
            return Math.min(Math.min(result, computeEarliest(head, position)), position - head.offset);
        }

        return result;
    }

    // Walks the dependents of a segment and returns the largest reachable position.
    public static long computeLatest(Segment node, long latest) {
        Block block = node.block;
        ArrayList dependents = node.dependents;
        if (block instanceof Terminal) {
            return latest;
        }

        int size = dependents.size();
        long result = latest;
        for (int index = 0; index < size; index++) {
            Element element = (Element) dependents.get(index);
            if (element instanceof Segment) {
                Segment dependent = (Segment) element;
                if (dependent.block != block) {
                    result = Math.max(result, computeLatest(dependent, dependent.offset + latest));
                }
            }
        }

        Segment head = block.head;
        Segment tail = block.tail;
        if (node == head) {
            // This mirrors the tail case, so from the head the tail is reached one block height
            // higher: latest 10, height 4 and tail offset 1 give position 14 and a candidate of
            // 13.
            long position = block.getHeight() + latest;
            return Math.max(Math.max(result, computeLatest(tail, position)), position - tail.offset);
        }

        return result;
    }
}
