/*
 * Contract to render and then expose a bitmap, an optional background color, and blur and
 * child-processing flags.
 */
package com.solraren.android.core.communication.norlavo;

import android.graphics.Bitmap;

public interface ViewLightRenderer {
    Integer getBackgroundColor();

    Bitmap getBitmap();

    boolean isBlurNeeded();

    void render();

    boolean shouldProcessChildren();
}
