/*
 * A ModelBase that is also Serializable, adding nothing else.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableModel extends ModelBase implements Serializable {
   public SerializableModel() {
   }
}
