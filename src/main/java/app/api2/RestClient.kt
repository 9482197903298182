package app.api2

/** The same client under the name some callers use. */
internal typealias RestClient = ApiClient
