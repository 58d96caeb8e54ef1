package com.dorsalin;

import st.a_2;

public final class NoArgHandlerCall implements a_2 {

    @Override
    public final Object invoke() {
        // Holds no state, so every invocation makes the same forwarding call.
        return DorsalinMethodHandler.runNoArgCall();
    }
}
