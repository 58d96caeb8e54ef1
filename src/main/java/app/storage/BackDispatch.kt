package app.storage

import androidx.activity.OnBackPressedDispatcher

/** The back press that the deferred action runs, under the R8 name it calls. */
fun OnBackPressedDispatcher.c() = onBackPressed()
