/*
 * Result wrapping a thrown exception, with a volatile resumed flag starting at 0 whose field
 * offset is read once at class load through Unsafe.
 */
package unnamed;

public final class ResumeException extends ExceptionalResult {

    public static final long resumedOffset;

    // Field untuk penanda apakah continuation telah di resume.
    private volatile int _resumed$volatile = 0;

    static {
        try {
            resumedOffset =
                    UnsafeAccess.unsafe.objectFieldOffset(
                            ResumeException.class.getDeclaredField("_resumed$volatile"));
        } catch (Throwable ex) {
            // Any failure while looking up the offset is rethrown unchanged, making class
            // initialisation fail.
            throw rethrow(ex);
        }
    }

    public ResumeException(CoroutineState continuation, Throwable exception, boolean rethrow) {
        super(exception, rethrow);
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, be thrown without declaring it;
     * the return type only lets callers write "throw rethrow(ex)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
