/*
 * Integer rectangle helpers for overlap tests, relative offsets and clipping one rectangle against
 * another. offset and clip fill result objects owned by the instance and return them, so each call
 * overwrites the previous result; callers must copy any values they keep, and concurrent calls on
 * one instance share those objects.
 */
package com.solraren.android.core.utils;

import android.graphics.Point;
import android.graphics.Rect;

public class RectangleMaths {

    private final ClippingResult mClippingResult = new ClippingResult();
    private final Point          mOffsetResult   = new Point();

    public RectangleMaths() {
    }

    /**
     * Gives the visible area as a fraction of the full area, so 100x50 clipped to 100x25 yields
     * 2500/5000 = 0.5. An unclipped view returns NO_CLIPPING (0), and a zero area on either side
     * returns 1.
     */
    private float computeClippedPercentage(int width, int height, boolean isClipped) {
        if (isClipped) {
            int resizedWidth = mClippingResult.rect.width();
            int resizedHeight = mClippingResult.rect.height();

            int viewArea = width * height;
            int resizedArea = resizedWidth * resizedHeight;

            float scale;
            if (viewArea != 0 && resizedArea != 0) {
                scale = (float) resizedArea / (float) viewArea;
            } else {
                scale = 1f;
            }
            return scale;
        } else {
            return ClippingResult.NO_CLIPPING;
        }
    }

    public boolean hasWidthAndHeight(int width, int height) {
        return width > 0 && height > 0;
    }

    /**
     * Strict comparisons mean rectangles that only share an edge, such as A at left 0 width 10 and
     * B at left 10, do not overlap.
     */
    public boolean isOverlapped(int leftA, int topA, int widthA, int heightA,
                                int leftB, int topB, int widthB, int heightB) {
        return (leftA + widthA) > leftB && (topA + heightA) > topB &&
            leftA < (leftB + widthB) && topA < (topB + heightB);
    }

    /**
     * Returns a {@link Point} that is translated with respect to a parent Rectangle.
     * The same instance is reused between calls.
     */
    public Point offset(int originLeft, int originTop, int otherLeft, int otherTop) {
        // Subtracting other from origin gives (20, 25) for origin (30, 40) and other (10, 15).
        mOffsetResult.x = originLeft - otherLeft;
        mOffsetResult.y = originTop - otherTop;
        return mOffsetResult;
    }

    public ClippingResult clip(int left, int top, int width, int height,
                               int clipLeft, int clipTop, int clipWidth, int clipHeight) {

        // We need to calculate whether the View is inside its parent (may be half-hidden).
        ClippingResult result = mClippingResult;
        boolean isClipped = false;

        Rect resultRect = result.rect;
        resultRect.left = left;
        resultRect.top = top;
        resultRect.right = left + width;
        resultRect.bottom = top + height;
        // Each edge is clamped on its own, so left 0 width 100 inside a clip at left 20 width 50
        // becomes 20 to 70.
        if (left < clipLeft) {
            resultRect.left = clipLeft;
            isClipped = true;
        }
        if (top < clipTop) {
            resultRect.top = clipTop;
            isClipped = true;
        }
        if (resultRect.right > clipLeft + clipWidth) {
            resultRect.right = clipLeft + clipWidth;
            isClipped = true;
        }
        if (resultRect.bottom > clipTop + clipHeight) {
            resultRect.bottom = clipTop + clipHeight;
            isClipped = true;
        }

        // Passes the original size, so the fraction compares the clipped area against the
        // unclipped one.
        result.clippedPercentage = computeClippedPercentage(width, height, isClipped);
        return result;
    }

    public static class ClippingResult {
        public static final float      NO_CLIPPING = 0f;
        public final        Rect       rect        = new Rect();
        public float clippedPercentage;
    }
}
