/*
 * Gives Android's view click callback a name in this package, adding no members.
 */
package app.net;

import android.view.View;

public interface ClickHandler extends View.OnClickListener {
}
