/*
 * A base type joining MainCoroutineDispatcher with Delay, so subclasses provide both dispatch and
 * timed resume.
 */
package app.main.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
abstract class HandlerDispatcherBase : MainCoroutineDispatcher(), Delay
