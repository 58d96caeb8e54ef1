// Emarsys SDK stand-in: a dependency as the SDK's container hands it out.
package di

interface Provider
