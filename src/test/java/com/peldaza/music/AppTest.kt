package com.peldaza.music

import android.content.Context
import android.os.Looper
import android.provider.Settings
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/** Each test runs the app's own App (which starts Koin) against the stub server on loopback. */
abstract class AppTest {
    /** A phone has a device id; Robolectric's has none until one is set. */
    @Before
    fun setDeviceId() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
    }

    @After
    fun stopApp() = stopKoin()

    companion object {
        val server: StubServer by lazy {
            StubServer().also { System.setProperty("music.server.url", "http://127.0.0.1:${it.start()}/apiv2/") }
        }

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server
        }

        inline fun <reified T : Any> koin(): T = KoinJavaComponent.get(T::class.java)

        /** Lets [ms] of the main looper's clock pass, running what falls due. */
        fun frame(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

        /** Runs the main looper until [done] holds, as the server answers on other threads. */
        fun waitUntil(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }

        /**
         * Scrolls to the last row with the list's scroll listeners held back, then runs them twice in
         * a row, as two frames of a scroll that ends there do before a load can finish.
         */
        fun RecyclerView.scrollToEndTwice() {
            @Suppress("UNCHECKED_CAST")
            val listeners = (RecyclerView::class.java.getDeclaredField("mScrollListeners")
                .apply { isAccessible = true }.get(this) as List<RecyclerView.OnScrollListener>).toList()
            clearOnScrollListeners()
            scrollToPosition(adapter!!.itemCount - 1)
            frame()
            listeners.forEach { addOnScrollListener(it) }
            repeat(2) { listeners.forEach { it.onScrolled(this, 0, 1) } }
        }

        /** Runs the main looper for [ms] of wall time, so that a load that should not happen would have. */
        fun settle(ms: Long = 500) {
            val end = System.currentTimeMillis() + ms
            waitUntil { System.currentTimeMillis() >= end }
        }
    }
}
