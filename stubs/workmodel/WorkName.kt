// WorkManager's work name row (served androidx.work) under the name the work-name DAO uses.
package workmodel

typealias WorkName = androidx.work.impl.model.WorkName
