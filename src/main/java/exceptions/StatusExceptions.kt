package exceptions

/** Play services' ApiExceptionUtil under its renamed name: turns a failed Status into an ApiException. */
typealias StatusExceptions = com.google.android.gms.common.internal.ApiExceptionUtil
