// Stand-in for an unidentified library's token of a running job.
package tokens;

public class RunToken {
    public final String id;

    public RunToken(String id) {
        this.id = id;
    }
}
