// Stand-in for OneTrust's vendor-list view model (R8 name): the vendor filters the user has checked.
package com.onetrust.otpublishers.headless.UI.viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

public class c_2 {
    public final Map<String, Boolean> checkedFilters = new LinkedHashMap<>();

    /** A filter's check box changed. */
    public static void a(c_2 model, String optionType, boolean isChecked) {
        model.checkedFilters.put(optionType, isChecked);
    }
}
