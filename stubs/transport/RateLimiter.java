// Stand-in for Firebase Performance's rate limiter (renamed): the rate its events may be sent at.
package transport;

import android.content.Context;
import util.TokenRate;

public class RateLimiter {
    public final Context context;
    public final TokenRate rate;

    public RateLimiter(Context context, TokenRate rate) {
        this.context = context;
        this.rate = rate;
    }
}
