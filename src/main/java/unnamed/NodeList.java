package unnamed;

/**
 * A linked list of MapNodes, walked from head by LinkedNodeIterator.
 */
public final class NodeList {
    public MapNode head;
}
