// Stand-in for the app's music server (every endpoint of WebService) and the video search read by the NewPipe stand-in.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Answers on 127.0.0.1 from music-data.json (a classpath resource beside this class unless other
 * JSON is given). Every endpoint is the last path segment, so any base path works. Replies carry
 * status 1 on success, else 0 with a message and an error_code.
 */
class StubServer(dataJson: String = StubServer::class.java.getResource("music-data.json")!!.readText()) {
    private val gson = Gson()
    private val data = gson.fromJson(dataJson, JsonObject::class.java)
    private val albums = data.getAsJsonArray("albums")
    private val songs = data.getAsJsonArray("songs").map { it.asJsonObject }
    private val videos = data.getAsJsonArray("videos").map { it.asJsonObject }
    private val texts = data.getAsJsonObject("texts")
    private val storedTokens = LinkedHashMap<String, String>()
    private val storedRequests = ArrayList<String>()
    private var server: HttpServer? = null

    /** device_id to push token, as sent to update_firebase. */
    val tokens: Map<String, String>
        @Synchronized get() = storedTokens.toMap()

    /** Song names sent to request, in order. */
    val requests: List<String>
        @Synchronized get() = storedRequests.toList()

    /** song_play_month of the song whose song_link is [link]. */
    @Synchronized
    fun playCount(link: String): Int = songs.first { it.str("song_link") == link }.int("song_play_month")

    /** Binds 127.0.0.1 on [port] (0 takes a free one) and returns the bound port. */
    fun start(port: Int = 0): Int {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        return s.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    @Synchronized
    private fun handle(ex: HttpExchange) {
        val body = gson.fromJson(ex.requestBody.reader().readText(), JsonObject::class.java) ?: JsonObject()
        val reply = when (ex.requestURI.path.substringAfterLast('/')) {
            "song_list_open" -> {
                val keyword = body.str("keyword").trim()
                page(songs.filter { it.str("song_name").contains(keyword, ignoreCase = true) }, body.int("page"), body.int("page_size"))
            }
            "album_list_open" -> ok().apply {
                add("data", JsonObject().apply {
                    add("album", albums)
                    add("new", array(songs.sortedByDescending { it.get("time_stamp").asLong }.take(5)))
                    add("top", array(songs.sortedByDescending { it.int("song_play_month") }.take(5)))
                })
            }
            "album_detail_open" -> ok().apply {
                add("data", array(songs.filter { it.int("album_id") == body.int("album_id") }))
            }
            "song_view" -> {
                val song = songs.firstOrNull { it.str("song_link") == body.str("youtube_video_id") }
                if (song == null) fail("song not found", 404) else {
                    song.addProperty("song_play_month", song.int("song_play_month") + 1)
                    ok()
                }
            }
            "update_firebase" -> {
                storedTokens[body.str("device_id")] = body.str("firebase_token")
                ok()
            }
            "request" -> {
                val name = body.str("name")
                if (name.isBlank()) fail("name is empty", 400) else {
                    storedRequests.add(name)
                    ok()
                }
            }
            "get_text_list" -> ok().apply {
                val lang = texts.getAsJsonObject(body.str("language_code")) ?: texts.getAsJsonObject("en")
                add("data", JsonArray().apply {
                    for ((code, content) in lang.entrySet()) {
                        add(JsonObject().apply {
                            addProperty("text_code", code)
                            add("text_content", content)
                        })
                    }
                })
            }
            // GET video_search?query=...&page=N: videos whose title holds the query, 10 a page.
            "video_search" -> {
                val params = (ex.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
                    .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
                val query = (params["query"] ?: "").trim()
                page(videos.filter { it.str("title").contains(query, ignoreCase = true) }, params["page"]?.toIntOrNull() ?: 1, 10)
            }
            else -> fail("unknown endpoint", 404)
        }
        val bytes = reply.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** 1-based page [number] of [list] in "data", with "next_page" the next number or 0 on the last page. */
    private fun page(list: List<JsonObject>, number: Int, size: Int): JsonObject {
        val pages = list.chunked(size.coerceAtLeast(1))
        val n = number.coerceAtLeast(1)
        return ok().apply {
            add("data", array(pages.getOrNull(n - 1) ?: emptyList()))
            addProperty("next_page", if (n < pages.size) n + 1 else 0)
        }
    }

    private fun array(items: List<JsonObject>) = JsonArray().apply { items.forEach { add(it) } }

    private fun ok() = JsonObject().apply { addProperty("status", 1) }

    private fun fail(message: String, code: Int) = JsonObject().apply {
        addProperty("status", 0)
        addProperty("message", message)
        addProperty("error_code", code)
    }

    private fun JsonObject.str(key: String): String = get(key)?.asString ?: ""

    private fun JsonObject.int(key: String): Int = get(key)?.asInt ?: 0
}
