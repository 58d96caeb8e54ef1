// Stand-in for Crashlytics' analytics connector listener (R8 name): its event logger (a) and breadcrumb receiver (b).
package androidx.room;

public class i_2 {
    public Object a;
    public Object b;
}
