// Stand-in for material's dropdown menu end-icon delegate under its R8 name (the served material jar keeps it private):
// its text view (h), the popup state it last saw (m) and the end icon's checked state (s).
package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;

public class e_2 {
    public final AutoCompleteTextView h;
    public boolean m;
    public boolean endIconChecked;

    public e_2(AutoCompleteTextView view) {
        this.h = view;
    }

    public void s(boolean checked) {
        endIconChecked = checked;
    }
}
