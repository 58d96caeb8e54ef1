package app.checkout

/**
 * Every field is non-null, so an address with fewer lines still needs strings for line2 and line3.
 */
data class Address(
    val line1: String,
    val line2: String,
    val line3: String,
    val town: String,
    val county: String,
    val postcode: String,
    val countryCode: String
) {
    object AddressParser {

        /**
         * Parses a map to create an [Address] object.
         *
         * Expected keys in the map:
         * - "line_1": The first line of the address.
         * - "line_2": The second line of the address.
         * - "line_3": The third line of the address.
         * - "town": The town.
         * - "county": The county.
         * - "postcode": The postal code.
         * - "country_code": The country code.
         *
         * @param map The map containing address data with String keys and values of any type.
         * @return An [Address] object populated with data from the map.
         * @throws NullPointerException if any expected key is missing or maps to null.
         * @throws ClassCastException if any value cannot be cast to a [String]. Ensure all expected values are Strings.
         */
        fun fromMap(map: Map<String, Any>): Address {
            // Arguments are cast in parameter order, so the first missing or non-String key in
            // that order is the one that throws.
            return Address(
                line1 = map["line_1"] as String,
                line2 = map["line_2"] as String,
                line3 = map["line_3"] as String,
                town = map["town"] as String,
                county = map["county"] as String,
                postcode = map["postcode"] as String,
                countryCode = map["country_code"] as String
            )
        }
    }

}
