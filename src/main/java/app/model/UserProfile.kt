package app.model

/** A profile as the profile screens and the share action read it: the user model. */
typealias UserProfile = app.core.model.User

/** The own profile's earnings come from the wallet balance. */
typealias EarningsInfo = app.core.model.WalletBalance
