package model

/** WorkManager's stored work spec, under the name app/worker uses. */
typealias WorkSpecRecord = androidx.work.impl.model.WorkSpec
