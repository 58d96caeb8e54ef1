// Emarsys SDK stand-in: the response model under the name a merged runnable uses.
package models

typealias ResponseModel = response.ResponseModel
