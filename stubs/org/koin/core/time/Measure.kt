// Stand-in for koin-core 3.1.2's timing helpers: its build calls kotlin.time.TimeMark as a class,
// which Kotlin 1.9's standard library makes an interface. Same names, built against the stdlib in use.
package org.koin.core.time

/** Milliseconds that [code] took. */
fun measureDuration(code: () -> Unit): Double = measureDurationForResult(code).second

/** The result of [code] and the milliseconds it took. */
fun <T> measureDurationForResult(code: () -> T): Pair<T, Double> {
    val start = System.nanoTime()
    val result = code()
    return Pair(result, (System.nanoTime() - start) / 1_000_000.0)
}
