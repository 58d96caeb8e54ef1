package app.bitmap

import androidx.recyclerview.widget.RecyclerView

/** RecyclerView's exception label (package-private in the served jar) under its R8 name. */
fun RecyclerView.C(): String = " " + javaClass.name + "@" + Integer.toHexString(hashCode()) + ", adapter:" + adapter + ", layout:" + layoutManager + ", context:" + context
