// Stand-in for the Dorsalin SDK's in-app message views: plain views that its layouts inflate.
package com.dorsalin.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.widget.ImageView

class DorsalinWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs)

class InAppMessageDialogImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs)

class InAppMessageSlideInImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs)
