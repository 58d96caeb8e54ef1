/*
 * Picks a job by kind code for the three objects in b, c and d. Kind 0 passes them to
 * DefaultSurfaceProcessor.m and kind 2 passes them to a purchase wrapper. Kind 1 turns a map of
 * values into strings, runs a task with them and waits, then reports the outcome on a
 * TaskCompletionSource. Every other kind takes an id from a store's generator and passes a new
 * w1_2 record to the store.
 */
package androidx.camera.core.processing;

import app.dispatch.m0_2;
import app.dispatch.n0_2;

import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV5V7;
import com.facebook.appevents.iap.InAppPurchaseUtils;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import el.p0_2;
import el.v;
import el.w1_2;

import im.i_2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class d_2
implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * Kind is fixed at 2; the product type goes to d and the callback to c, which case 2 reads
     * back as third and second.
     */
    public d_2(InAppPurchaseBillingClientWrapperV5V7 wrapper, InAppPurchaseUtils.IAPProductType productType, Runnable callback) {
        this.a = 2;
        this.b = wrapper;
        this.d = productType;
        this.c = callback;
    }

    public d_2(Object first, Object second, Object third, int kind) {
        this.a = kind;
        this.b = first;
        this.c = second;
        this.d = third;
    }

    @Override
    public final void run() {
        int kind = this.a;
        Object third = this.d;
        Object second = this.c;
        Object first = this.b;
        switch (kind) {
            default: {
                v store = (v)first;
                v.a_2 holder = (v.a_2)second;
                m0_2 target = (m0_2)third;
                // Reserves the next id; the generator advances by two.
                n0_2 idGenerator = store.m_2;
                // For example, if the counter is 4, the holder gets id 4 and the counter becomes
                // 6, the next id handed out.
                int id = idGenerator.a;
                idGenerator.a = id + 2;
                holder.b = id;
                w1_2 data = holder.a = new w1_2(target, id, store.a.l0().e(), p0_2.LISTEN);
                store.i.a(data);
                return;
            }
            case 2: {
                InAppPurchaseBillingClientWrapperV5V7.a((InAppPurchaseBillingClientWrapperV5V7)first, (InAppPurchaseUtils.IAPProductType)third, (Runnable)second);
                return;
            }
            case 1: {
                Map values = (Map)first;
                i_2 handler = (i_2)second;
                TaskCompletionSource completionSource = (TaskCompletionSource)third;
                // A key that is not a String makes the cast throw ClassCastException; like any
                // failure while awaiting, it is caught and set on the completion source instead of
                // a result.
                try {
                    // Strings, whole numbers and doubles are stored as text; nulls are kept, other types skipped.
                    im.d_2.a_2 builder = new im.d_2.a_2();
                    builder.a = new HashMap<>();
                    for (Map.Entry entry : (Set<Map.Entry>)values.entrySet()) {
                        String key = (String)entry.getKey();
                        Object value = entry.getValue();
                        if (value instanceof String) {
                            String text = (String)value;
                            builder.a.put(key, text);
                            continue;
                        }
                        if (value instanceof Long) {
                            long longValue = ((Number)value).longValue();
                            builder.a.put(key, Long.toString(longValue));
                            continue;
                        }
                        if (value instanceof Integer) {
                            long intValue = ((Number)value).intValue();
                            builder.a.put(key, Long.toString(intValue));
                            continue;
                        }
                        if (value instanceof Double) {
                            // Double.toString keeps a fractional part, so 3.0 is stored as "3.0";
                            // a Float matches none of these types and is dropped.
                            double doubleValue = ((Number)value).doubleValue();
                            builder.a.put(key, Double.toString(doubleValue));
                            continue;
                        }
                        if (value == null) {
                            builder.a.put(key, null);
                        }
                    }
                    im.d_2 signals = new im.d_2(builder);
                    // Tasks.await blocks until the task run on executor handler.b finishes and
                    // rethrows its failure as an exception; Play services rejects this call on the
                    // main thread.
                    Tasks.await(Tasks.call(handler.b, new im.h_2(handler, signals)));
                    completionSource.setResult(null);
                    return;
                }
                catch (Exception exception) {
                    completionSource.setException(exception);
                    return;
                }
            }
            // Case 0 falls out of the switch; the other cases return, so only kind 0 reaches the
            // call below.
            case 0: 
        }
        DefaultSurfaceProcessor.m((DefaultSurfaceProcessor)first, (Runnable)second, (Runnable)third);
    }
}
