// Stand-in for Braintree drop-in's page-transition end callback (renamed): back on the first page, the vault manager page goes.
package dispatch;

import android.view.View;
import com.braintreepayments.api.o0_2;
import com.braintreepayments.api.v0_2;

public final class PagerTransitionCallback implements Runnable {
    public final o0_2.PagerHost host;
    public final View pager;

    public PagerTransitionCallback(o0_2.PagerHost host, View pager) {
        this.host = host;
        this.pager = pager;
    }

    @Override
    public void run() {
        if (host.c.a.remove(v0_2.VAULT_MANAGER)) host.f.notifyDataSetChanged();
    }
}
