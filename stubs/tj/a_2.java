// Stand-in for Firebase Analytics' connector (R8 name): registers a listener for an origin, answering its handle or null.
package tj;

public interface a_2 {
    Object a(String origin, Object listener);
}
