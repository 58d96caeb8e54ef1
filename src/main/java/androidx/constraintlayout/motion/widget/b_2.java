/*
 * Holds swipe settings for a MotionLayout, read once from an OnSwipe XML element into plain
 * fields. The anchor side and drag direction become an anchor point (n, o) and a drag vector (i,
 * j) by lookup in the static tables C and D. c() repoints entries of those tables, which affects
 * every instance, and the calling instance re-reads its own values at once. a and b return the
 * bounds of views named by resource ids.
 */
package androidx.constraintlayout.motion.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.RectF;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.R;

public final class b_2 {
    /**
     * Anchor points as (x, y) fractions of a view's size, indexed by touchAnchorSide; side 0 gives
     * (0.5, 0.0). Entries 5 and 6 start equal to entries 1 and 2 and are repointed by c().
     */
    public static final float[][] C = {new float[]{0.5f, 0.0f}, new float[]{0.0f, 0.5f}, new float[]{1.0f, 0.5f}, new float[]{0.5f, 1.0f}, new float[]{0.5f, 0.5f}, new float[]{0.0f, 0.5f}, new float[]{1.0f, 0.5f}};
    /**
     * Unit drag vectors indexed by dragDirection 0 to 5; direction 1 gives (0, 1). Entries 4 and 5
     * start equal to entries 2 and 3 and are repointed by c().
     */
    public static final float[][] D = {new float[]{0.0f, -1.0f}, new float[]{0.0f, 1.0f}, new float[]{-1.0f, 0.0f}, new float[]{1.0f, 0.0f}, new float[]{-1.0f, 0.0f}, new float[]{1.0f, 0.0f}};
    public final MotionLayout p;
    public float n;
    public float o;
    public int a = 0;
    public int b = 0;
    public int c = 0;
    public int d = -1;
    public int e = -1;
    public int f = -1;
    public int g = -1;
    public boolean h = false;
    public float i = 0.0f;
    public float j = 1.0f;
    public boolean k = false;
    public final float[] l = new float[2];
    public final int[] m = new int[2];
    public float q = 4.0f;
    public float r = 1.2f;
    public boolean s = true;
    public float t = 1.0f;
    public int u = 0;
    public float v = 10.0f;
    public float w = 10.0f;
    public float x = 1.0f;
    public float y = Float.NaN;
    public float z = Float.NaN;
    public int A = 0;
    public int B = 0;

    public b_2(Context context, MotionLayout motionLayout, XmlResourceParser xmlResourceParser) {
        this.p = motionLayout;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), R.styleable.OnSwipe);
        int indexCount = obtainStyledAttributes.getIndexCount();
        // Only attributes present in the XML are visited, and most reads pass the field's current
        // value as default, so initializers stand for anything omitted; nestedScrollFlags and
        // limitBoundsTo fall back to 0 instead.
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == R.styleable.OnSwipe_touchAnchorId) {
                this.d = obtainStyledAttributes.getResourceId(index, this.d);
            } else if (index == R.styleable.OnSwipe_touchAnchorSide) {
                int side = obtainStyledAttributes.getInt(index, this.a);
                this.a = side;
                float[] point = C[side];
                this.n = point[0];
                this.o = point[1];
            } else if (index == R.styleable.OnSwipe_dragDirection) {
                int direction = obtainStyledAttributes.getInt(index, this.b);
                this.b = direction;
                // Directions 0 to 5 take their vector from D; anything higher sets i and j to NaN
                // and h to true, which toString reports as rotation.
                if (direction < 6) {
                    float[] vector = D[direction];
                    this.i = vector[0];
                    this.j = vector[1];
                } else {
                    this.j = Float.NaN;
                    this.i = Float.NaN;
                    this.h = true;
                }
            } else if (index == R.styleable.OnSwipe_maxVelocity) {
                this.q = obtainStyledAttributes.getFloat(index, this.q);
            } else if (index == R.styleable.OnSwipe_maxAcceleration) {
                this.r = obtainStyledAttributes.getFloat(index, this.r);
            } else if (index == R.styleable.OnSwipe_moveWhenScrollAtTop) {
                this.s = obtainStyledAttributes.getBoolean(index, this.s);
            } else if (index == R.styleable.OnSwipe_dragScale) {
                this.t = obtainStyledAttributes.getFloat(index, this.t);
            } else if (index == R.styleable.OnSwipe_dragThreshold) {
                this.v = obtainStyledAttributes.getFloat(index, this.v);
            } else if (index == R.styleable.OnSwipe_touchRegionId) {
                this.e = obtainStyledAttributes.getResourceId(index, this.e);
            } else if (index == R.styleable.OnSwipe_onTouchUp) {
                this.c = obtainStyledAttributes.getInt(index, this.c);
            } else if (index == R.styleable.OnSwipe_nestedScrollFlags) {
                this.u = obtainStyledAttributes.getInteger(index, 0);
            } else if (index == R.styleable.OnSwipe_limitBoundsTo) {
                this.f = obtainStyledAttributes.getResourceId(index, 0);
            } else if (index == R.styleable.OnSwipe_rotationCenterId) {
                this.g = obtainStyledAttributes.getResourceId(index, this.g);
            } else if (index == R.styleable.OnSwipe_springDamping) {
                this.w = obtainStyledAttributes.getFloat(index, this.w);
            } else if (index == R.styleable.OnSwipe_springMass) {
                this.x = obtainStyledAttributes.getFloat(index, this.x);
            } else if (index == R.styleable.OnSwipe_springStiffness) {
                this.y = obtainStyledAttributes.getFloat(index, this.y);
            } else if (index == R.styleable.OnSwipe_springStopThreshold) {
                this.z = obtainStyledAttributes.getFloat(index, this.z);
            } else if (index == R.styleable.OnSwipe_springBoundary) {
                this.A = obtainStyledAttributes.getInt(index, this.A);
            } else if (index == R.styleable.OnSwipe_autoCompleteMode) {
                this.B = obtainStyledAttributes.getInt(index, this.B);
            }
        }
        // Recycled once every value is copied out, so the TypedArray must not be read after this.
        obtainStyledAttributes.recycle();
    }

    /**
     * Writes the bounds of the view with id f, in its parent's coordinates, into the caller's
     * rectF and returns that same object; null when f is -1 or no such view exists.
     */
    public final RectF a(ViewGroup viewGroup, RectF rectF) {
        int i = this.f;
        if (i != -1) {
            View findViewById = viewGroup.findViewById(i);
            if (findViewById == null) {
                return null;
            }
            rectF.set(findViewById.getLeft(), findViewById.getTop(), findViewById.getRight(), findViewById.getBottom());
            return rectF;
        }
        return null;
    }

    /**
     * Same as a but for id e; the passed rectF is overwritten and returned, or null comes back
     * when e is -1 or no view matches.
     */
    public final RectF b(ViewGroup viewGroup, RectF rectF) {
        int i = this.e;
        if (i != -1) {
            View findViewById = viewGroup.findViewById(i);
            if (findViewById == null) {
                return null;
            }
            rectF.set(findViewById.getLeft(), findViewById.getTop(), findViewById.getRight(), findViewById.getBottom());
            return rectF;
        }
        return null;
    }

    // Swaps the start/end entries of the shared side and direction tables
    public final void c(boolean mirrored) {
        // Example: true makes D[4] = (1, 0), D[5] = (-1, 0), C[5] = (1, 0.5) and C[6] = (0, 0.5);
        // false restores the starting values. Entries are repointed to shared arrays, not copied.
        float[][] sides = C;
        float[][] directions = D;
        if (mirrored) {
            directions[4] = directions[3];
            directions[5] = directions[2];
            sides[5] = sides[2];
            sides[6] = sides[1];
        } else {
            directions[4] = directions[2];
            directions[5] = directions[3];
            sides[5] = sides[1];
            sides[6] = sides[2];
        }
        // The drag vector is skipped for rotation (direction 6 or more), keeping i and j NaN.
        float[] point = sides[this.a];
        this.n = point[0];
        this.o = point[1];
        int direction = this.b;
        if (direction >= 6) {
            return;
        }
        float[] vector = directions[direction];
        this.i = vector[0];
        this.j = vector[1];
    }

    @Override
    public final String toString() {
        // NaN in i marks rotation; otherwise direction 0 prints as "0.0 , -1.0".
        if (Float.isNaN(this.i)) {
            return "rotation";
        }
        return this.i + " , " + this.j;
    }
}
