// Stand-in for kotlinx-serialization's strategy type (renamed).
package app.serialization

interface SerialStrategy
