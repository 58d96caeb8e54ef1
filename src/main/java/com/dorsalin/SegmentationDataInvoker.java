/*
 * Casts its two arguments to a segmentation callback and a List, then forwards both to
 * deliverSegmentationData.
 */
package com.dorsalin;

import com.dorsalin.data.FlutterSegmentationDataCallback;

import java.util.List;

public final class SegmentationDataInvoker  implements kotlin.jvm.functions.Function2 {

    @Override
    public final Object invoke(Object p0, Object p1) {
        return DorsalinMethodHandler.deliverSegmentationData((FlutterSegmentationDataCallback) p0, (List) p1);
    }
}
