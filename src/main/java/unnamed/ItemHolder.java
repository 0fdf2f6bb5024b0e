/*
 * Holds a public, mutable list of ImageTransform items that starts empty on construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemHolder {

    public List<ImageTransform> items;

    public ItemHolder() {
        new ArrayList<>();
        items = new ArrayList<>();
        new ArrayList<>();
    }
}
