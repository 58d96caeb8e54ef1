/*
 * Serves several unrelated callbacks through one mutable target. Each method casts target to the
 * type it needs, so target must be set to the matching object before that method is called. The
 * class forwards a payment result or error to a client's listener, and draws a Drawable into a
 * Bitmap of a computed size. It also completes a pending value and notifies its listeners, and
 * routes a log event to one of several trace channels by type and argument count.
 */
package app.core.support

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.braintreepayments.api.h6
import com.braintreepayments.api.j6
import com.braintreepayments.api.p6_2
import pending.PendingValue
import pending.ValueListener
import results.ResultValue

class ResultMultiplexer(
    @JvmField var target: Any? = null,
) : j6 {
    override fun a(
        h: h6?,
        e: Exception?,
    ) {
        val client: p6_2 = (target as p6_2)
        // A result takes precedence over an error. With neither, or with no listener set on the
        // client, nothing is forwarded.
        if (h != null) {
            client.c?.a(h)
        } else if (e != null) {
            client.c?.b(e)
        }
    }

    fun drawableToBitmap(
        source: Drawable,
        config: Bitmap.Config,
        size: cp.h_2,
        scale: cp.g_2,
        polarPivotPx: Boolean,
    ): Bitmap {
        // Fast path: if the input drawable is already a BitmapDrawable of the correct size,
        // re-use the existing bitmap.
        if (source is BitmapDrawable) {
            val bitmap = source.bitmap
            val targetConfig = if (gp.a_2.c(config)) Bitmap.Config.ARGB_8888 else config

            if (bitmap.config == targetConfig) {
                if (polarPivotPx || size is cp.b_2 || size == uo.d_2.a(bitmap.width, bitmap.height, size, scale)) {
                    // The drawable's own Bitmap instance is returned, not a copy.
                    return bitmap
                }
            }
        }
        // Convert the drawable to a bitmap.
        val tempDrawable = source.mutate()
        // touches the shared utilities class
        gp.c_2.a
        // 512 px is used when the drawable reports no size
        val width =
            ((if (tempDrawable is BitmapDrawable) tempDrawable.bitmap?.width else null)
                ?: tempDrawable.intrinsicWidth)
                .let { if (it > 0) it else 512 }
        val height =
            ((if (tempDrawable is BitmapDrawable) tempDrawable.bitmap?.height else null)
                ?: tempDrawable.intrinsicHeight)
                .let { if (it > 0) it else 512 }
        val safeConfig = if (gp.a_2.c(config)) Bitmap.Config.ARGB_8888 else config

        // The target size is computed from the source dimensions, so a drawable with no intrinsic
        // size is scaled from 512 by 512.
        val dstSize = uo.d_2.a(width, height, size, scale)
        val dstWidth = dstSize.a
        val dstHeight = dstSize.b
        // In this path the bitmap comes from the target, so target must be an so.a_2 here.
        val bitmap = (target as so.a_2).e(dstWidth, dstHeight, safeConfig)

        val oldBounds = tempDrawable.bounds
        val oldLeft = oldBounds.left
        val oldTop = oldBounds.top
        val oldRight = oldBounds.right
        val oldBottom = oldBounds.bottom

        tempDrawable.setBounds(0, 0, dstWidth, dstHeight)
        tempDrawable.draw(Canvas(bitmap))
        // Bounds are restored after drawing so the drawable keeps its previous layout.
        tempDrawable.setBounds(oldLeft, oldTop, oldRight, oldBottom)

        return bitmap
    }

    fun cancelAll(value: ResultValue) {
        val holder: PendingValue = (target as PendingValue)
        // The value is stored before any listener is notified, so each listener already sees it.
        holder.value = value
        for (listener in holder.listeners) {
            (listener as ValueListener).onValueSet()
        }
        // Listeners are notified once and then dropped, and pending is cleared, so a second call
        // notifies nobody.
        holder.listeners.clear()
        holder.pending = null
    }

    fun logEvent(
        eventType_transaction_local: Int,
        eventID: String,
        parameters: List<Any?>,
        isBackgroundTransaction: Boolean,
        loadFromCache: Boolean,
    ) {
        val traceMetric: s1_2
        val logger: g4_2 = (target as u2_2)
        // The type is shifted down by one. Type 1 selects m_2, types 2 and 5 pick a channel by the
        // background and cache flags, type 4 selects n, and 3 or any other value falls to l. For
        // example, type 2, not background and cached, takes f.f.
        when (eventType_transaction_local - 1) {
            0 -> {
                val f = logger.a.f
                d3_2.m(f)
                traceMetric = f.m_2
            }
            1 -> {
                val f = logger.a.f
                d3_2.m(f)
                traceMetric = if (isBackgroundTransaction) f.g else if (!loadFromCache) f.h else f.f
            }
            3 -> {
                val f = logger.a.f
                d3_2.m(f)
                traceMetric = f.n
            }
            4 -> {
                val f = logger.a.f
                d3_2.m(f)
                traceMetric = if (isBackgroundTransaction) f.j else if (!loadFromCache) f.k else f.i
            }
            else -> {
                val f = logger.a.f
                d3_2.m(f)
                traceMetric = f.l
            }
        }
        // One to three parameters use the matching overload. Zero, or more than three, logs only
        // the event id and drops the parameters.
        when (parameters.size) {
            1 -> {
                traceMetric.b(parameters[0], eventID)
            }
            2 -> {
                traceMetric.c(parameters[0], parameters[1], eventID)
            }
            3 -> {
                traceMetric.d(eventID, parameters[0], parameters[1], parameters[2])
            }
            else -> {
                traceMetric.a(eventID)
            }
        }
    }
}
