package fenrafen;

import java.io.Serializable;
import java.util.List;

/**
 * The folders saved on one home page, or the drawer folders (page 0, group "DRAWER").
 */
public class FolderSerializable implements Serializable {
    private static final long serialVersionUID = -6262845032893612271L;
    public List<FolderSerializableItem> folders;
}
