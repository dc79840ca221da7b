package com.framework.reactive

interface ErrorHandler {
    /**
     * Returns true when the error was handled.
     */
    fun error(e: Throwable): Boolean
}
