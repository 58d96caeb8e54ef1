// Stand-in for OneTrust's consent UI event: which control raised it.
package consentui;

public class ConsentUiEvent {
    public final String name;

    public ConsentUiEvent(String name) {
        this.name = name;
    }
}
