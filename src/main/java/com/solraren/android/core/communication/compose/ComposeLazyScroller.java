package com.solraren.android.core.communication.compose;

import android.graphics.Rect;

import ct.b0_2;

import ht.f_2;

import java.util.List;

import st.t_2;

public interface ComposeLazyScroller extends ComposeScroller {
    Rect getScrollableRect();

    /**
     * The callback takes five values plus a continuation, so it may itself suspend.
     */
    Object scrollForCapture(t_2<? super Integer, ? super Integer, ? super List<ViewNode>, ? super Rect, ? super Boolean, ? super f_2<? super b0_2>, ? extends Object> scrollCaptureFunction, f_2<? super b0_2> continuation);
}
