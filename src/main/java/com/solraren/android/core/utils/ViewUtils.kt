/*
 * Classifies Android views for transparency and web-view/Flutter content, working on both live
 * View objects and path strings whose class names are joined by '>'. The web-view and Flutter
 * checks are plain substring tests on such a path. isTransparentEmptyView turns a group's class
 * name into that '>' form to reuse those checks, and recurses into children through
 * hasOnlyTransparentEmptyChildren.
 */
package com.solraren.android.core.utils

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

@Suppress("TooManyFunctions")
internal object ViewUtils {

    private const val ALPHA_SHIFT = 24

    const val RAW_WEBVIEW = "WebView"
    /**
     * Resolves to ">WebView", so "android>webkit>WebView" matches by its final segment.
     */
    const val WEBVIEW = ">$RAW_WEBVIEW"
    const val RN_WEBVIEW = ">RNCWebView"
    const val FLUTTER = ">FlutterView"
    const val FLUTTER_PLATFORM_VIEW = ">PlatformViewWrapper"
    const val FLUTTER_MUTATOR_VIEW = ">FlutterMutatorView"
    const val CAPACITOR_WEBVIEW = ">CapacitorWebView"
    const val RN_VIEW_GROUP = "com.facebook.react.views.view.ReactViewGroup"
    const val RN_DEBUG_OVERLAY = "com.facebook.react.views.debuggingoverlay.DebuggingOverlay"
    const val CORDOVA_WEBVIEW = ">SystemWebView"
    const val ANDROID_COMPOSE_VIEW = "androidx.compose.ui.platform.AndroidComposeView"

    /**
     * A null tree always yields false.
     */
    fun containsWebViewOrFlutter(viewTree: String?): Boolean {
        return if (viewTree != null) {
            containsWebViews(viewTree) || containsFlutterViews(viewTree)
        } else {
            false
        }
    }

    fun containsWebViews(path: String): Boolean {
        return path.contains(WEBVIEW) ||
            path.contains(RN_WEBVIEW) ||
            path.contains(CAPACITOR_WEBVIEW) ||
            path.contains(CORDOVA_WEBVIEW) ||
            containsWebViewsFromFlutter(path)
    }

    /**
     * With a platform or mutator wrapper in the path this returns false, and containsWebViews
     * claims the path when "WebView" also appears; for example
     * ">FlutterView>PlatformViewWrapper>WebView" is a web view, not Flutter.
     */
    fun containsFlutterViews(path: String): Boolean {
        return path.contains(FLUTTER) &&
            !path.contains(FLUTTER_PLATFORM_VIEW) &&
            !path.contains(FLUTTER_MUTATOR_VIEW)
    }

    // A web view embedded in Flutter through a platform view or mutator view
    private fun containsWebViewsFromFlutter(path: String): Boolean {
        return path.contains(FLUTTER) &&
            (path.contains(FLUTTER_PLATFORM_VIEW) || path.contains(FLUTTER_MUTATOR_VIEW)) &&
            path.contains(RAW_WEBVIEW)
    }

    /**
     * Zero-sized ViewGroups are excluded here even when both sides are 0.
     */
    fun isZeroDimensionView(view: View): Boolean {
        return view.width == 0 && view.height == 0 && view !is ViewGroup
    }

    @Suppress("ReturnCount")
    fun isTransparentEmptyView(
        view: View,
        classNameResolver: (View) -> String = { it.javaClass.name }
    ): Boolean {
        // Handle special case such as react native's view
        if (view.width == 0 || view.height == 0 || isReactNativeTransparentOverlay(view, classNameResolver)) {
            return true
        }

        return if (view is ViewGroup) {
            // we do not try to interpret compose content in transparent view mode
            if (classNameResolver(view) == ANDROID_COMPOSE_VIEW) {
                return false
            }
            // Views containing web views or Flutter are never treated as transparent
            if (containsWebViewOrFlutter(classNameResolver(view).replace('.', '>', true))) {
                return false
            }
            val isEmptyViewGroup = view.childCount == 0
            val isVisible = view.visibility == View.VISIBLE
            // A missing background counts as transparent.
            val backgroundTransparent = view.background?.isTransparent() ?: true
            // Children are judged with the default class-name resolver, not the one passed in.
            val invisibleChildren = view.childCount > 0 && view.hasOnlyTransparentEmptyChildren()

            // A group that is not VISIBLE is never reported as transparent.
            isVisible && backgroundTransparent && (isEmptyViewGroup || invisibleChildren)
        } else {
            false
        }
    }

    private fun isReactNativeTransparentOverlay(view: View, classNameResolver: (View) -> String): Boolean {
        val className = classNameResolver(view)
        // direct detection
        if (className == RN_DEBUG_OVERLAY) {
            return true
        }
        // relaxed detection,
        if (view is ViewGroup && className == RN_VIEW_GROUP && view.childCount == 1) {
            val child = view.getChildAt(0)
            return classNameResolver(child) == RN_DEBUG_OVERLAY
        }
        return false
    }

    /**
     * An empty group gives true via all(), but the caller only uses this when childCount > 0.
     */
    private fun ViewGroup.hasOnlyTransparentEmptyChildren(): Boolean =
        (0 until childCount)
            .map { index -> getChildAt(index) }
            .all { view -> isTransparentEmptyView(view) }

    /**
     * Shifting right by 24 leaves the alpha byte: 0x00FF0000 gives 0, 0x80FF0000 gives 0x80;
     * non-color drawables are never transparent.
     */
    private fun Drawable.isTransparent(): Boolean =
        this is ColorDrawable && color.ushr(ALPHA_SHIFT) == 0
}
