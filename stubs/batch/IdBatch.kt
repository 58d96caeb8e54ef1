// Emarsys SDK stand-in: the ids of stored requests that a step of the request store works on.
package batch

class IdBatch(@JvmField val ids: Array<String>)
