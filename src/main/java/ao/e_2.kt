package ao

/** The sqflite database under the name the transaction branch uses. */
typealias e_2 = app.bridge3.e_2
