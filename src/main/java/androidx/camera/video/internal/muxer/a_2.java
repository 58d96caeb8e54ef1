/*
 * A Function0 holding a selector and two objects: selector 0 returns Media3MuxerImpl.c applied to
 * the target muxer and a MediaFormat, and any other selector searches the argument text with the
 * target Regex from index 0, giving the first match or null.
 */
package androidx.camera.video.internal.muxer;

import android.media.MediaFormat;

import kotlin.jvm.functions.Function0;

import kotlin.text.Regex;

public final class a_2 implements Function0 {
    public final int a;
    public final Object b;
    public final Object c;

    public a_2(int i, Object target, Object argument) {
        this.a = i;
        this.b = target;
        this.c = argument;
    }

    @Override // functions.Action
    public final Object invoke() {
        int i = this.a;
        Object target = this.b;
        Object argument = this.c;
        switch (i) {
            case 0:
                return Media3MuxerImpl.c((Media3MuxerImpl) target, (MediaFormat) argument);
            default:
                return ((Regex) target).find((CharSequence) argument, 0);
        }
    }
}
