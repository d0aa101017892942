package app.network

import http.HttpResponse

/**
 * Keeps only the code and message as text, for example "HTTP 404: Not Found"; the response is not
 * stored.
 */
class HttpException(response: HttpResponse) : RuntimeException("HTTP ${response.code}: ${response.message}")
