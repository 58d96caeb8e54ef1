package app.storage

/** The message store under the name interaction events hold it by. */
typealias DataStore = app.data.DataStore
