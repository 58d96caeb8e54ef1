package com.google.android.gms.common.api.internal

/** Play services' BackgroundDetector as the tree reads it under R8 names: [e] its one instance, [a] whether the app is in the background. */
class b_2 private constructor() {
    @JvmField val a = InBackground()

    /** The served detector's background state. */
    class InBackground {
        fun get(): Boolean = BackgroundDetector.getInstance().isInBackground
    }

    companion object {
        @JvmField val e = b_2()
    }
}
