// androidx.customview's ViewDragHelper as the side sheet's settling step reads it (renamed): whether a settle is still running.
package drag;

import androidx.customview.widget.ViewDragHelper;

public class DragHelper {
    public final ViewDragHelper helper;

    public DragHelper(ViewDragHelper helper) {
        this.helper = helper;
    }

    /** Moves the settling view one step; false once it has arrived. */
    public boolean keepSettling() {
        return helper.continueSettling(true);
    }
}
