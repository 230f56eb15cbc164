package com.peldaza.music

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.peldaza.music.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Run by `bash scripts/start` only (profile `start`), not by `mvn test`: the host's part of a start.
 * AppTest gives the stub server on a free loopback port with the settings pointed at it and the
 * device id; this launches MainActivity as the launcher does, runs the activity it opens until it
 * closes, then prints what a user sees and writes a PNG of the window. It asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test
    fun start() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        val opened = mutableListOf("MainActivity")
        // The launcher's task: each activity started on top runs until it finishes, then main resumes.
        var next = shadowOf(main.get()).nextStartedActivity
        while (next != null) {
            opened += next.component!!.shortClassName.substringAfterLast('.')
            main.pause()
            @Suppress("UNCHECKED_CAST")
            val top = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup()
            main.stop()
            waitUntil { top.get().isFinishing }
            top.pause()
            main.restart().resume()
            top.stop().destroy()
            next = shadowOf(top.get()).nextStartedActivity ?: shadowOf(main.get()).nextStartedActivity
        }
        shadowOf(Looper.getMainLooper()).idle()
        val activity = main.get()
        val window = activity.window.decorView
        println("activities opened: " + opened.joinToString(", "))
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_nav).menu
        println("tabs: " + (0 until tabs.size()).joinToString(" | ") { tabs.getItem(it).title.toString() })
        println("title bar: " + (activity.supportActionBar?.title ?: activity.title))
        println("visible texts:")
        // Top to bottom, then left to right; an empty field shows its hint.
        textViews(window).sortedBy { IntArray(2).also(it::getLocationOnScreen).let { (x, y) -> y * 100_000 + x } }
            .map { it.text.ifEmpty { it.hint?.let { hint -> "$hint (hint)" } ?: "" }.toString() }
            .filter { it.isNotBlank() }.forEach { println("  $it") }
        val png = File("target/start/main-window.png").absoluteFile.also { it.parentFile.mkdirs() }
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("window: $png")
    }

    /** The shown TextViews under [view]. */
    private fun textViews(view: View): List<TextView> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
