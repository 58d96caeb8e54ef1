package bindings;

import androidx.viewbinding.ViewBinding;

/** ViewBinding under the name some bindings implement it by. */
public interface BoundsBitmapMapper extends ViewBinding {
}
