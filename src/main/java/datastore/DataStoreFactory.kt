package datastore

import android.content.Context
import java.io.File

/** Where the SDK's preference data stores keep their files. */
object DataStoreFactory {
    fun dataStoreFile(context: Context, fileName: String): File = File(context.applicationContext.filesDir, "datastore/$fileName")
}
