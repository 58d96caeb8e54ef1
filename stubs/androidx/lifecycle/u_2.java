// Stand-in for a lifecycle class under its R8 name (not in the served lifecycle jar): the observer of a camera's presence.
package androidx.lifecycle;

public class u_2 {
    public boolean present;
}
