/*
 * Finds views by a depth-first search from a root: first the FlutterView under an activity's decor
 * view, then the SurfaceView or TextureView inside that FlutterView.
 */
package com.solraren.flutter.infrastructure.core

import android.app.Activity
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import io.flutter.embedding.android.FlutterView

/** Finds the Flutter view of an activity and the surface it renders to. */
object ViewFinder {
    /**
     * Null when the activity has no window or its tree holds no FlutterView.
     */
    @JvmStatic
    fun findFlutterView(activity: Activity): FlutterView? = find(activity.window?.decorView) { it is FlutterView } as FlutterView?

    @JvmStatic
    fun findFlutterSurfaceView(flutterView: FlutterView): View? = find(flutterView) { it is SurfaceView }

    @JvmStatic
    fun findFlutterTextureView(flutterView: FlutterView): View? = find(flutterView) { it is TextureView }

    /**
     * Preorder: a view is tested before its children, children go in index order, and the first
     * match ends the search.
     */
    private fun find(view: View?, match: (View) -> Boolean): View? {
        if (view == null || match(view)) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                find(view.getChildAt(i), match)?.let { return it }
            }
        }
        return null
    }
}
