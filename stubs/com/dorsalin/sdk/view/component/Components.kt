// Stand-in for the Dorsalin SDK's rich-style in-app message components: plain views that its layouts inflate.
package com.dorsalin.sdk.view.component

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

class InAppCloseButtonView(context: Context, attrs: AttributeSet?) : Button(context, attrs)

class InAppImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs)

class InAppLabelView(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
