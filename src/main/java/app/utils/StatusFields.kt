package app.utils

import android.app.PendingIntent
import com.google.android.gms.common.api.Status

/** The status's resolution, under the field name the API-exception mapping reads. */
internal val Status.c: PendingIntent? get() = resolution
