package app.time

import java.util.Date

/** Date arithmetic. */
object DateMath {
    /** [date] moved [hoursBack] hours into the past. */
    fun adjust(date: Date, hoursBack: Long): Date = Date(date.time - hoursBack * 3_600_000L)
}
