/*
 * Callback receiving a MotionEvent along with the ViewGroup that dispatched it.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.capturetouchevent;

import android.view.MotionEvent;
import android.view.ViewGroup;

public interface TouchEventListener {
    void onTouchEvent(MotionEvent event, ViewGroup dispatcherViewGroup);
}
