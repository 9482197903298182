/*
 * Carries an HTTP status code and server message as an IOException.
 */
package app.api2

import java.io.IOException

class ApiException(
    val statusCode: Int,
    val serverMessage: String,
) : IOException(serverMessage)
