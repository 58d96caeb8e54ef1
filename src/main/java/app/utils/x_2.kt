package app.utils

import androidx.appcompat.widget.h_2
import hb.a_2
import la.a_2.MOBILE_ENGAGE

/** Mobile Engage's contact calls, chosen per call: the real ones while Mobile Engage is on, else the logging ones. */
object x_2 {
    @JvmStatic
    fun g(): oc.i_2 = if (a_2.c(MOBILE_ENGAGE)) {
        (h_2.d() as jc.b_2).mobileEngageInternal
    } else {
        (h_2.d() as jc.b_2).loggingMobileEngageInternal
    }
}
