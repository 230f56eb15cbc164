/*
 * Gathers stateless helpers for views and display text. They cover keyboard and network checks,
 * Glide loading with 16 px rounded corners, debounced clicks, YouTube thumbnail fallbacks for
 * songs, and formatting of counts, durations, strings and HTTP codes. Each function depends only
 * on its receiver and arguments.
 */
package com.peldaza.music.api

import android.content.Context
import android.graphics.Paint
import android.net.ConnectivityManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.peldaza.music.api.model.Song
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.imageview.ShapeableImageView
import java.util.Locale

const val APP_ID: Int = 8

fun hideKeyboard(view: View, context: Context) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Only checks that some network is active, not that it reaches the internet.
    return connectivityManager.activeNetwork != null
}

fun TextView.underline() {
    this.paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

fun ShapeableImageView.loadImageCenterCrop(link: String) {
    Glide.with(this.context)
        .load(link)
        .apply(
            RequestOptions()
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(16)))
        )
        .into(this)
}

fun ShapeableImageView.loadImageCenterInside(link: Int) {
    Glide.with(this.context)
        .load(link)
        .apply(
            RequestOptions()
                .transform(MultiTransformation(CenterInside(), RoundedCorners(16)))
        )
        .into(this)
}

fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    setOnClickListener(SafeClickListener { onSafeClick(it) })
}

fun Song.getThumbnail(): String {
    // When image is empty, builds a YouTube thumbnail URL that uses url as the video id path
    // segment.
    return image.ifEmpty { "https://img.youtube.com/vi/${url}/mqdefault.jpg" }
}

fun Song.getThumbnailHq(): String {
    return image.ifEmpty { "https://img.youtube.com/vi/${url}/hqdefault.jpg" }
}

fun Int.getView(): String {
    // Truncates rather than rounds: 1_999 gives "1 K" and 2_500_000 gives "2 M"; negatives fall
    // into this branch unchanged.
    if (this < 1_000) return "" + this
    if (this < 1_000_000) return (this / 1_000).toString() + " K"
    return (this / 1_000_000).toString() + " M"
}

fun Int.getFormattedDuration(): String {
    val duration = this
    val stringBuilder = StringBuilder(8)
    val h = duration / 3600
    val m = duration % 3600 / 60
    val s = duration % 60
    // Hours appear only from 3600 s up: 3725 gives "01:02:05", while 125 gives "02:05".
    if (duration >= 3600) {
        stringBuilder.append(String.format(Locale.getDefault(), "%02d", h))
        stringBuilder.append(":")
    }
    stringBuilder.append(String.format(Locale.getDefault(), "%02d", m)).append(":")
    stringBuilder.append(String.format(Locale.getDefault(), "%02d", s))
    // Negative input yields an empty string, and the text built above is discarded.
    if (duration < 0) return ""
    return stringBuilder.toString()
}

fun String.toShortString(length: Int): String {
    if (this.length >= length) {
        val result = StringBuilder()
        // Keeps length - 1 characters plus an ellipsis so the result is exactly length characters
        // long. For example, "abcdef".toShortString(4) gives "abc…", and a string of exactly
        // length is shortened too.
        result.append("").append(this.subSequence(0, length - 1)).append("…")
        return result.toString()
    }
    return this
}

fun String.toShortUrl(): String {
    // Strips only this exact watch prefix, leaving the video id; other URL forms come back
    // unchanged.
    return this.replace("https://www.youtube.com/watch?v=", "")
}

fun Int.isCodeFail(): Boolean {
    return when(this) {
        // Only 400 through 404 count as failure; any other code, including 5xx, returns false.
        400, 401, 402, 403, 404 -> {
            true
        } else -> {
            false
        }
    }
}
