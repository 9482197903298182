package app.store

/** The composable bodies of the store rows (branch 4: a pack's price label). */
internal typealias StoreContent = app.auth2.ScreenContentLambda
