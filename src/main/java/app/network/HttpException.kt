/*
 * Unchecked error carrying an OkHttp response's status code and message.
 */
package app.network

import okhttp3.Response

class HttpException(response: Response) : RuntimeException("HTTP ${response.code}: ${response.message}")
