package com.dorsalin;

import java.util.Map;

import st.l_2;

public final class MapArgHandlerCall implements l_2 {

    @Override
    public final Object invoke(Object obj) {
        // A non-Map argument throws ClassCastException here, while null passes the cast unchanged.
        return DorsalinMethodHandler.runMapArgCall((Map) obj);
    }
}
