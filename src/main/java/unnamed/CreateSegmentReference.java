/*
 * Wraps a two-argument function as a shared singleton. g takes a numeric id and a predecessor
 * QueueSegment, and returns a new QueueSegment built from that id, the predecessor and the
 * predecessor's queue.
 */
package unnamed;

import java.util.Objects;

/**
 * Function reference to createSegment, which builds the segment following the given one.
 */
public final class CreateSegmentReference extends FunctionReferenceBase implements az {
    public CreateSegmentReference(int i, java.lang.Class cls, java.lang.String str, java.lang.String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    public static final CreateSegmentReference INSTANCE = new CreateSegmentReference(2, SegmentFunctions.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

    @Override
    public final Object g(Object obj, Object obj2) {
        // Any Number works as the id, since it is unboxed through longValue. A predecessor whose
        // queue is null throws NullPointerException.
        return new QueueSegment(((Number)obj).longValue(), (QueueSegment)obj2, Objects.requireNonNull(((QueueSegment)obj2).queue), 0);
    }
}
