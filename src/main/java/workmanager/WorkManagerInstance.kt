package workmanager

/** WorkManager's implementation, under the name app/worker uses. */
typealias WorkManagerInstance = androidx.work.impl.WorkManagerImpl
