// Stand-in for OneTrust's vendor-list helpers: the listener of a vendor filter's check box.
package com.onetrust.otpublishers.headless.Public.uiutils;

public class OTVendorUtils {
    public interface ItemListener {
        void onItemClick(String optionType, boolean isChecked);
    }
}
