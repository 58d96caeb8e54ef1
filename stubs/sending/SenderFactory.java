// Stand-in for Google datatransport's transport factory (renamed): the type a log sender's dependency hands out.
package sending;

public interface SenderFactory {
}
