package http

// okhttp3.Response under the name (and package) app.network.HttpException imports it by.
typealias HttpResponse = okhttp3.Response
