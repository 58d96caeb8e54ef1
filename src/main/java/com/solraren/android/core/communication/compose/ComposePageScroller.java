/*
 * Extends ComposeScroller with paging data (container id, initial offset, page count, scrollable
 * rect) and a suspending scrollForCapture that takes a suspending callback receiving an integer.
 */
package com.solraren.android.core.communication.compose;

import android.graphics.Rect;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

public interface ComposePageScroller extends ComposeScroller {
    String getContainerId();

    int getInitialOffset();

    int getNumberOfPages();

    Rect getScrollabeRect();

    Object scrollForCapture(Function2<? super Integer, ? super Continuation<? super Unit>, ? extends Object> scrollPageFunction, Continuation<? super Unit> continuation);
}
