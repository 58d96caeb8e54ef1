// Stand-in for the Dorsalin SDK's rich-style in-app message layouts: plain containers that its layouts inflate.
package com.dorsalin.sdk.view.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

class FrameLayoutWithoutOverflow(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

class RelativeLayoutWithMaxWidth(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs)

class RowFlexLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
