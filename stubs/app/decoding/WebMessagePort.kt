// Stand-in for androidx.webkit's message port type (renamed).
package app.decoding

interface WebMessagePort
