package kr.fennevio.common.util

/**
 * The wall clock in milliseconds since the epoch.
 */
fun currentTimeMillis(): Long = System.currentTimeMillis()
