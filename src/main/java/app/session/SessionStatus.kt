package app.session

/** The session state under the name the source and bridge callbacks use. */
typealias SessionStatus = app.state.SessionStatus
