/*
 * Opens the connection for a call as one step of the interceptor chain. It checks that the call
 * still accepts exchanges with no body open, asks the call's ExchangeFinder for a connection and
 * codec, and wraps them in an Exchange stored on the call. It then marks both bodies open and
 * passes the request onward with that exchange attached. Connect failures are recorded on the
 * finder and rethrown as RouteException.
 */
package app.connect

import app.chain.ExchangeCodec
import app.chain.RealInterceptorChain
import app.http.HttpClient
import app.http.HttpResponse
import app.http.Interceptor
import java.io.IOException

/**
 * 负责在发起请求前建立连接
 * 创建了 Exchange 对象
 * 创建了 ExchangeCodec 用于读写请求响应
 */
object ConnectInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): HttpResponse {
        // The cast throws ClassCastException for any other Chain type.
        val realChain = chain as RealInterceptorChain
        val call: RealCall = realChain.call
        // 检查调用状态：未释放且请求体、响应体都未打开
        synchronized(call) {
            check(call.expectMoreExchanges) { "released" }
            check(!call.responseBodyOpen)
            check(!call.requestBodyOpen)
        }
        val exchangeFinder: ExchangeFinder = call.exchangeFinder!!
        val client: HttpClient = call.client
        val codec: ExchangeCodec
        try {
            // The last argument is true for every method but GET, so a POST passes true.
            codec = exchangeFinder
                .find(
                    realChain.connectTimeoutMillis, realChain.readTimeoutMillis,
                    realChain.writeTimeoutMillis, 0,
                    client.retryOnConnectionFailure, realChain.request.method != "GET"
                )
                .newCodec(client, realChain)
        } catch (e: RouteException) {
            exchangeFinder.trackFailure(e.lastConnectException)
            throw e
        } catch (e: IOException) {
            // The plain IOException is recorded, then wrapped, so callers see only RouteException
            // for connect failures.
            exchangeFinder.trackFailure(e)
            throw RouteException(e)
        }
        val exchange = Exchange(call, call.eventListener, exchangeFinder, codec)
        call.interceptorScopedExchange = exchange
        call.exchange = exchange
        // The same lock guards the checks above, so a second pass through this interceptor fails
        // them while these flags stay set.
        synchronized(call) {
            call.requestBodyOpen = true
            call.responseBodyOpen = true
        }
        if (call.canceled) throw IOException("Canceled")
        return realChain.copy(exchange = exchange).proceed(realChain.request)
    }
}
