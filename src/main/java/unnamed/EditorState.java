package unnamed;

import com.fenvolin.lucidlauncher2.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The item list a home item editor works on: the items in order, each item's position in it, and
 * the next free position.
 */
public final class EditorState {
    public int nextPosition;
    public HashMap<Object, Integer> positionMap;
    public ArrayList<Object> items;
    public MainActivity activity;
}
