package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Where the SDK runs background work that no caller waits for. */
object BackgroundScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Default)
