// Stand-in for Glide's encoder interface, encode strategy and options (renamed).
package q4

import java.io.File
import t4.Resource

enum class EncodeStrategy { SOURCE, TRANSFORMED, NONE }

class Options

interface ResourceEncoder<T> {
    fun getEncodeStrategy(options: Options): EncodeStrategy
    fun encode(data: Resource<T>, file: File, options: Options): Boolean
}
