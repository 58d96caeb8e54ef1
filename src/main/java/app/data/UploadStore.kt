package app.data

/** The store as uploads read it. */
interface UploadStore : DataStore2
