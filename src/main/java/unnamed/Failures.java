/*
 * Defines a comparable level value, five shared instances for levels 2 through 6, and two static
 * helpers that always throw. The helpers build the exception message by joining the given text and
 * objects with no separator.
 */
package unnamed;

import java.io.FileNotFoundException;

public final class Failures implements Level {
    public final int level;
    public static final Failures level2 = new Failures(2);
    public static final Failures level3 = new Failures(3);
    public static final Failures level4 = new Failures(4);
    public static final Failures level5 = new Failures(5);
    public static final Failures level6 = new Failures(6);

    public Failures(int level) {
        this.level = level;
    }

    /**
     * Never returns normally. The message is exceptionMessage followed by obj and then argument,
     * so a message of "bad: ", an obj of "x" and an argument of 5 give "bad: x5".
     */
    public static void throwIllegalArgument(Object obj, Object argument, String exceptionMessage){
        throw new IllegalArgumentException(exceptionMessage + obj + argument);
    }

    public static void throwFileNotFound(Object obj, String exceptionMessage) throws FileNotFoundException {
        throw new FileNotFoundException(exceptionMessage + obj);
    }
}
