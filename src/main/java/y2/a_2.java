package y2;

import androidx.viewbinding.ViewBinding;

/** ViewBinding under the name some bindings implement it by. */
public interface a_2 extends ViewBinding {
}
