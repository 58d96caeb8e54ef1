// Stand-in for an image loader's view source (renamed): the view an image is taken from.
package sources

import android.view.View

class ViewSource(@JvmField val view: View?)
