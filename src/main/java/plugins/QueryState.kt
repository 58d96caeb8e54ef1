package plugins

/** The source and bridge registry under the name the bridge action casts it to. */
typealias QueryState = app.session.EventDispatcher
