// Stand-in for the meeting client's screen: the country-code chooser, whose choice is kept in the preferences.
package com.belrozo.videobox.fragment;

import com.belrozo.videobox.util.PreferenceUtil;

public class SelectCountryCodeFragment {
    public static class CountryCodeItem {
        public String countryCode;

        /** The country code saved under the key, or null when none is. */
        public static CountryCodeItem readFromPreference(String key) {
            String code = PreferenceUtil.readStringValue(key, null);
            if (code == null) return null;
            CountryCodeItem item = new CountryCodeItem();
            item.countryCode = code;
            return item;
        }
    }
}
