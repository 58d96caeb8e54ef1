// Stand-in for an unidentified library's event (R8 name), which a merged listener receives and ignores.
package ll;

public class Event {
}
