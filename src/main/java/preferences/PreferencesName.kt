package preferences

/** The name of one of the SDK's preference data stores. */
class PreferencesName(val name: String)
