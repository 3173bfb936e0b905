/*
 * Fixed error with code CAS-3, HTTP status 502 and exception level DEBUG.
 */
package kr.fennevio.server.http.exception

import kr.fennevio.common.exception.ExceptionLevel

class MaintenanceException : HttpServerException("CAS-3", 502, level = ExceptionLevel.DEBUG)
