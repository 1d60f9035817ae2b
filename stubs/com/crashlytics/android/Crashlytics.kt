// Stand-in for the Crashlytics crash-reporting service: logs the exception.
package com.crashlytics.android

import android.util.Log

object Crashlytics {
    fun logException(e: Throwable) = Log.e("Crashlytics", "logException", e)
}
