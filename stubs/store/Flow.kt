// Stand-in for DataStore's initializer API and migration run (not served; renamed): the data updated once by the migrations that apply, each one's clean-up kept to run after.
package store

interface Flow<T> {
    suspend fun update(transform: CollectState): T
}

/** A data migration: whether it applies, the migrated data, and its clean-up. */
interface DataMigration<T> {
    suspend fun shouldMigrate(currentData: T): Boolean

    suspend fun migrate(currentData: T): T

    suspend fun cleanUp()
}

class CollectState(private val migrations: List<*>, private val cleanUps: MutableList<suspend () -> Unit>, continuation: Any?) {
    @Suppress("UNCHECKED_CAST")
    suspend fun invoke(startingData: Any?): Any? {
        var data = startingData
        for (migration in migrations) {
            migration as DataMigration<Any?>
            if (migration.shouldMigrate(data)) {
                data = migration.migrate(data)
                cleanUps.add { migration.cleanUp() }
            }
        }
        return data
    }
}
