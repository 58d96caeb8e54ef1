// Emarsys SDK stand-in: a request store, under the name the response handlers take.
package repository

typealias Repository = RequestRepository
