package com.solraren.android.core.communication.compose;

import android.graphics.Rect;

import ct.b0_2;

import ht.f_2;

import st.p_2;

public interface ComposePageScroller extends ComposeScroller {
    String getContainerId();

    int getInitialOffset();

    int getNumberOfPages();

    Rect getScrollabeRect();

    /**
     * The page callback gets an Integer and a continuation, so it may suspend.
     */
    Object scrollForCapture(p_2<? super Integer, ? super f_2<? super b0_2>, ? extends Object> scrollPageFunction, f_2<? super b0_2> continuation);
}
