package unnamed;

import java.nio.ByteBuffer;

public final class EmojiSequenceReader {
  public final EmojiNode rootNode;
  public int state = 1;

  public EmojiNode node;
  public EmojiNode parentNode;

  public int count;

  public int lastCodePoint;

  /**
     * @param rootNode the root node of the tree to use for matching
   */
  public EmojiSequenceReader(EmojiNode rootNode) {
    this.rootNode = rootNode;
    this.node = rootNode;
  }

  /**
   * Resets this EmojiSequenceReader to its initial state.
   */
  public void reset() {
    // lastCodePoint and parentNode are left unchanged by reset.
    this.state = 1;
    this.node = rootNode;
    count = 0;
  }

  /**
     * @return true if the current node's metadata flag is set or the last code point is U+FE0F
   */
  public boolean isEmojiPresentation() {
    // A field offset of 0 is treated as absent, so in that case only the U+FE0F check can return
    // true.
    final MetadataTable metadata = node.entry.metadataTable();
    final int metadataOffset = metadata.fieldOffset(6);
      return (metadataOffset != 0 &&
          ((ByteBuffer) metadata.buffer).get(metadataOffset + metadata.position) != 0) ||
          (lastCodePoint == 0xFE0F);
    }
}
