// Stand-in for CameraX's backported-fix KnownIssue (R8 name): an issue, the builds that fix it, and when it applies.
package m0;

import java.util.Set;
import kotlin.jvm.functions.Function0;

public class b_2 {
    /** The issue id a backported fix is registered under, or null. */
    public final String b;
    /** Build fingerprints known to carry the fix. */
    public final Set<String> c;
    /** Whether the issue applies to this device at all. */
    public final Function0<Boolean> d;

    public b_2(String issueId, Set<String> fixedFingerprints, Function0<Boolean> applies) {
        this.b = issueId;
        this.c = fixedFingerprints;
        this.d = applies;
    }
}
