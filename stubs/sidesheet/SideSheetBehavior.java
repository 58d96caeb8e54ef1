// Material's SideSheetBehavior under the R8 members a merged runnable reads (the served class names them otherwise): its drag helper, state and settling tracker.
package sidesheet;

import drag.DragHelper;

public class SideSheetBehavior {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_SETTLING = 2;

    /** The drag helper, while a view is attached. */
    public DragHelper i;
    /** The current state. */
    public int h = STATE_EXPANDED;
    public final d_2 settling = new d_2(this);

    /** Sets the state the sheet is in. */
    public void x(int state) {
        h = state;
    }

    /** Follows a settle towards its target state; the posted step runs again until the settle is over. */
    public static class d_2 {
        public final SideSheetBehavior this$0;
        public int a;
        public boolean b;

        public d_2(SideSheetBehavior behavior) {
            this.this$0 = behavior;
        }

        /** Settles towards the target state: the step is posted once at a time. */
        public void a(int targetState) {
            a = targetState;
            b = true;
        }
    }
}
