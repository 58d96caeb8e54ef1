// Emarsys SDK stand-in: the response dispatcher (app.requests.WorkDatabaseHandler) under the name a merged runnable uses.
package requests

typealias RequestDispatcher = app.requests.WorkDatabaseHandler
