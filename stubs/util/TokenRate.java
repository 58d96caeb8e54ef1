// Stand-in for Firebase Performance's rate (renamed): so many tokens per time unit.
package util;

import java.util.concurrent.TimeUnit;

public class TokenRate {
    public final long tokens;
    public final long time;
    public final TimeUnit unit;

    public TokenRate(long tokens, long time, TimeUnit unit) {
        this.tokens = tokens;
        this.time = time;
        this.unit = unit;
    }
}
