/*
 * Stores two values read as different types by each method: a drop-in activity and a vaulted
 * payment method for delete confirmations, an AtomicReference and a String for attachCompleter,
 * and an encode session and a callback for encoded results.
 */
package androidx.camera.core;

import com.braintreepayments.api.DropInActivity;
import com.braintreepayments.api.b3_2;
import com.braintreepayments.api.f4_2;
import com.braintreepayments.api.f7_2;
import com.braintreepayments.api.g3_2;
import com.braintreepayments.api.g7_2;
import com.braintreepayments.api.i7_2;

import encoder.EncodeResult;
import encoder.EncodeSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.tasks.CompleterSource;

public final class m0_2 implements CompleterSource.CompleterProvider {
    public final Object activity;
    public final Object vaultPaymentMethod;

    public m0_2(Object obj, Object obj2) {
        this.activity = obj;
        this.vaultPaymentMethod = obj2;
    }

    public void onDeleteConfirmation(b3_2 interaction) {
        DropInActivity dropInActivity = (DropInActivity) this.activity;
        i7_2 paymentMethod = (i7_2) this.vaultPaymentMethod;
        // Ordinal 0 logs the positive event and deletes, ordinal 1 logs only the negative event,
        // and any other ordinal does nothing.
        int ordinal = interaction.ordinal();
        if (ordinal == 0) {
            dropInActivity.G("manager.delete.confirmation.positive");
            androidx.lifecycle.MutableLiveData liveData = dropInActivity.h.w;
            List list = (List) liveData.getValue();
            if (list != null) {
                // Edits a copy rather than the list the LiveData holds, then publishes it with
                // setValue; only the first entry whose a equals the deleted method's a is removed,
                // so later duplicates stay.
                ArrayList arrayList = new ArrayList(list);
                Iterator it = arrayList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    if (((i7_2) it.next()).a.equals(paymentMethod.a)) {
                        it.remove();
                        break;
                    }
                }
                liveData.setValue(arrayList);
            }
            // The delete request is sent through the repository even when the LiveData held no
            // list to edit.
            f4_2 client = dropInActivity.j;
            g3_2 callback = new g3_2(dropInActivity, 0);
            g7_2 repository = client.b;
            repository.a.l(new f7_2(repository, callback, dropInActivity, paymentMethod));
            return;
        }
        if (ordinal != 1) {
            return;
        }
        dropInActivity.G("manager.delete.confirmation.negative");
    }

    @Override
    public Object attachCompleter(CompleterSource.Completer completer) {
        return SurfaceRequest.c((AtomicReference) this.activity, (String) this.vaultPaymentMethod, completer);
    }

    public void onEncodedResult(EncodeResult result) {
        EncodeSession session = (EncodeSession) this.activity;
        androidx.camera.video.internal.encoder.a_2 callback = (androidx.camera.video.internal.encoder.a_2) this.vaultPaymentMethod;
        // busy is cleared before the callback runs, so anything reached from b already sees the
        // session as not busy.
        session.busy = false;
        callback.b(result);
    }
}
