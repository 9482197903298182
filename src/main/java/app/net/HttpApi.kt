package app.net

/** The app's backend client under the name some callers use. */
internal typealias HttpApi = app.api2.ApiClient
