/*
 * Serves two listener roles over fields a and b. A transformation info update is forwarded with
 * both fields to DefaultSurfaceProcessor.f, and a q2_2 response is turned into a yes or no for the
 * callback in b.
 */
package androidx.camera.core.processing;

import android.text.TextUtils;

import androidx.camera.core.SurfaceRequest;

import com.braintreepayments.api.f4_2;
import com.braintreepayments.api.o2_2;
import com.braintreepayments.api.o7_2;
import com.braintreepayments.api.q2_2;
import com.braintreepayments.api.r8_2;

public final class h_2
implements SurfaceRequest.TransformationInfoListener,
q2_2 {
    public final Object a;
    public final Object b;

    public h_2(Object first, Object second) {
        this.a = first;
        this.b = second;
    }

    @Override
    public void b(o2_2 response, Exception exception) {
        boolean enabled;
        f4_2 client = (f4_2)this.a;
        o7_2 callback = (o7_2)this.b;
        // A null response yields false at once; the exception argument is never read.
        if (response == null) {
            client.getClass();
            callback.a(false);
            return;
        }
        r8_2 info = client.g.a;
        if (info != null && !TextUtils.isEmpty(info.b)) {
            enabled = true;
        } else {
            enabled = false;
        }
        // The result is true only when the client's info exists with a non-empty b and the
        // response's h is set; for example, an empty b gives false whatever h is.
        if (enabled && response.h) {
            enabled = true;
        } else {
            enabled = false;
        }
        callback.a(enabled);
    }

    @Override
    public void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo transformationInfo) {
        Object processor = this.a;
        DefaultSurfaceProcessor.f((DefaultSurfaceProcessor)processor, (SurfaceRequest)this.b, transformationInfo);
    }
}
