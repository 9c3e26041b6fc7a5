/*
 * An immutable pair of an int id and a text. Equality and hashing compare the text's characters,
 * not its object identity or type.
 */
package unnamed;

import java.util.Arrays;

public final class IdTextPair
{
    public final CharSequence text;
    public final int id;

    public IdTextPair(int id, CharSequence text)
    {
        this.id = id;
        this.text = text;
    }

    @Override
    public final boolean equals(Object object)
    {
        if (object instanceof IdTextPair)
        {
            IdTextPair idTextPair = (IdTextPair) object;

            if (this.id == idTextPair.id)
            {
                CharSequence otherText = idTextPair.text;
                CharSequence text = this.text;
                // Both texts are compared through toString, so a String and a styled CharSequence
                // with the same characters count as equal.
                String thisString = text != null ? text.toString() : null;
                String otherString = otherText != null ? otherText.toString() : null;

                // Two null texts are equal. A null text never equals a non-null one.
                if ((thisString != null || otherString != null) && (thisString == null || !thisString.equals(otherString)))
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        Integer boxedId = this.id;
        CharSequence text = this.text;

        // The hash uses the same id and string form as equals, so equal pairs always hash alike.
        Object[] values = new Object[]{boxedId, text != null ? text.toString() : null};

        return Arrays.hashCode(values);
    }
}
