// Stand-in for the Braintree drop-in's completion notifier (renamed): told when the drop-in's back press is done with.
package events;

public class CompletionNotifier {
    public interface CompletionListener {
        void c();
    }
}
