// Stand-in for Firebase Remote Config's custom signals (R8 name): keys with their text values (null removes a key).
package im;

import java.util.Map;

public class d_2 {
    public final Map<String, String> a;

    public d_2(a_2 builder) {
        this.a = builder.a;
    }

    public static class a_2 {
        public Map<String, String> a;
    }
}
