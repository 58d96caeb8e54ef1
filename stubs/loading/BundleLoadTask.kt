// Stand-in for Cloud Firestore's bundle-loading task and progress (renamed; Firestore's work is a server's): the progress reports and the outcome, kept for whoever waits on the task.
package loading

class LoadProgress(
    @JvmField val documentsLoaded: Int,
    @JvmField val totalDocuments: Int,
    @JvmField val bytesLoaded: Long,
    @JvmField val totalBytes: Long,
    @JvmField val exception: Exception?,
    @JvmField val taskState: State,
) {
    enum class State { RUNNING, SUCCESS, ERROR }
}

class BundleLoadTask {
    @JvmField val progress = ArrayList<LoadProgress>()
    @JvmField var result: LoadProgress? = null
    @JvmField var exception: Exception? = null

    fun updateProgress(progress: LoadProgress) {
        this.progress.add(progress)
    }

    fun setResult(result: LoadProgress) {
        this.result = result
        progress.add(result)
    }

    fun setException(exception: Exception) {
        this.exception = exception
        progress.add(LoadProgress(progress.lastOrNull()?.documentsLoaded ?: 0, progress.lastOrNull()?.totalDocuments ?: 0, progress.lastOrNull()?.bytesLoaded ?: 0L, progress.lastOrNull()?.totalBytes ?: 0L, exception, LoadProgress.State.ERROR))
    }
}
