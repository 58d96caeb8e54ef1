// Stand-in for a merged library's registry (renamed): its entries make their value once, on first read.
package storage

class Storage {
    class Entry(val instance: Lazy<Any>)
}
