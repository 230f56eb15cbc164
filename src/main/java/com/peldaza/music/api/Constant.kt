/*
 * Holds the Google API key as a compile-time string constant.
 */
package com.peldaza.music.api

object Constant {
    const val GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY"
}
