// Stand-in for an image loader's targets (renamed): a view an image goes into, and a target that only holds a placeholder.
package targets

import android.view.View

open class ViewTarget(@JvmField val view: View?)

class PlaceholderTarget
