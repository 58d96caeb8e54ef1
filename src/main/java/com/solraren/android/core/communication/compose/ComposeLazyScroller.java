/*
 * Extends ComposeScroller with a scrollable rect and a suspending scrollForCapture that takes a
 * suspending callback of two integers, a ViewNode list, a rect and a boolean.
 */
package com.solraren.android.core.communication.compose;

import android.graphics.Rect;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.List;

import kotlin.jvm.functions.Function6;

public interface ComposeLazyScroller extends ComposeScroller {
    Rect getScrollableRect();

    Object scrollForCapture(Function6<? super Integer, ? super Integer, ? super List<ViewNode>, ? super Rect, ? super Boolean, ? super Continuation<? super Unit>, ? extends Object> scrollCaptureFunction, Continuation<? super Unit> continuation);
}
