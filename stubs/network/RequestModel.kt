// The Emarsys SDK's request model stand-in under the name the HTTPS opener imports it by.
package network

typealias RequestModel = request.RequestModel
