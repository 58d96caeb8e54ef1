// Stand-in for fragment's FragmentResultListener under its R8 name (the served fragment jar keeps the real name): hears a fragment result.
package androidx.fragment.app;

import android.os.Bundle;

public interface e0_2 {
    void a(Bundle result);
}
