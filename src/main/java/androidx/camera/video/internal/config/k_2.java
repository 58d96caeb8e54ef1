/*
 * Acts as a one-argument function with three behaviours: 0 delegates to
 * DynamicRangeFormatComboRegistry.c, 1 returns Unit, and 2 inspects a CallResult and passes a
 * failure's exception to t0_2.a under the label "Analyzer.analyze".
 */
package androidx.camera.video.internal.config;

import camerax.CallResult;
import xp.t0_2;
import analysis.AnalyzerHost;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class k_2 implements Function1 {
    public final int switching_field;

    public k_2(int i) {
        this.switching_field = i;
    }

    @Override // functions.Block
    public final Object invoke(Object obj) {
        switch (this.switching_field) {
            case 0:
                return DynamicRangeFormatComboRegistry.c((FormatComboRegistry.Builder.ContainerScope) obj);
            case 1:
                return Unit.INSTANCE;
            default:
                CallResult analysisResult = (CallResult) obj;
                if (analysisResult.isFailure()) {
                    Throwable th = analysisResult.getException();
                    // A failed result must carry an exception; a null one throws
                    // NullPointerException here instead of being forwarded.
                    Objects.requireNonNull(th);
                    t0_2.a(null, "Analyzer.analyze", th);
                }
                // Successful and failed results both end with null as the return value.
                return null;
        }
    }

    // Selects the analyzer result branch.
    public k_2(AnalyzerHost analyzerHost) {
        this.switching_field = 2;
    }
}
