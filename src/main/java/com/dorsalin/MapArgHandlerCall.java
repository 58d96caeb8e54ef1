/*
 * Adapts the handler's static map-argument runner to a one-argument Kotlin function by casting the
 * input to Map.
 */
package com.dorsalin;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class MapArgHandlerCall implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        return DorsalinMethodHandler.runMapArgCall((Map) obj);
    }
}
