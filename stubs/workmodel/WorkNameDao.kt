// WorkManager's work-name DAO (renamed): stores a work's name and reads the names of a work spec.
package workmodel

import androidx.work.impl.model.WorkName

interface WorkNameDao {
    fun insert(workName: WorkName)

    fun getWorkNames(id: String?): List<String?>
}
