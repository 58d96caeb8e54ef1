// Stand-in for Glide's decoder interface and options (renamed).
package load

import engine.Resource

interface ResourceDecoder<T, Z> {
    fun handles(source: T, options: Options): Boolean
    fun decode(source: T, width: Int, height: Int, options: Options): Resource<Z>?
}

class Options
