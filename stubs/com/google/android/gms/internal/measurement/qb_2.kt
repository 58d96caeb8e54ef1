// Kotlin's NoWhenBranchMatchedException under the R8 name the measurement package gave it (not a stand-in: the served class itself).
package com.google.android.gms.internal.measurement

typealias qb_2 = kotlin.NoWhenBranchMatchedException
