// Stand-in for OneTrust's request bookkeeping (R8 name): whether each keyed request succeeded.
package com.onetrust.otpublishers.headless.Internal.Helper;

import java.util.HashMap;
import java.util.Map;

public class b0_2 {
    public final Map<String, Boolean> completed = new HashMap<>();
}
