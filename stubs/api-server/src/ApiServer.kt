/*
 * Stand-in for the app's backend API, which can't be had: a small working replacement on the JDK's
 * built-in HTTP server. It answers every path of GetService, PostService, AuthenticationService and
 * the raw OkHttp calls, under the URL of R.string.api_end_point (read from
 * src/main/res/values/strings.xml), from an in-memory store loaded from stubs/api-server/data.json.
 * Sign-in accepts any account id. Billing refuses every payment unless a test calls markPaid.
 * Media URLs point at /media/ here, which serves generated files (solid-colour PNGs, silent MP3s, filler bytes,
 * and for .b64 filler bytes as Base64 text, the form in which the app downloads an issue's encrypted PDF).
 */
package stubs.apiserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executors
import javax.imageio.ImageIO

fun main() {
    ApiServer.start()
    println("[api-server] listening at ${ApiServer.endPoint}")
}

object ApiServer {
    private const val PER_PAGE = 4
    private val gson = Gson()
    private var server: HttpServer? = null
    private lateinit var db: JsonObject
    private val tokens = HashMap<String, Int>()
    private val paid = HashSet<Int>()
    private val otps = HashMap<String, String>()
    private val expired = HashSet<String>()
    private val uploads = HashMap<String, ByteArray>()
    private val kbzOrders = HashMap<String, Pair<Int, String>>()
    private var nextId = 1000
    private var dayOffset = 0

    /** Milliseconds between 512-byte pieces of a media answer, as a slow network sends them; 0 sends at once. */
    @Volatile var mediaPace = 0L
    private val routes = ArrayList<Route>()

    /** The value of api_end_point in strings.xml (of -Dapi.res when given), the one setting shared with the app. */
    val endPoint: URI by lazy {
        val xml = File(System.getProperty("api.res") ?: "src/main/res", "values/strings.xml").readText()
        URI(Regex("""<string name="api_end_point"[^>]*>([^<]+)</string>""").find(xml)!!.groupValues[1].trim())
    }
    private var host = ""

    @Synchronized
    fun start(port: Int = endPoint.port): ApiServer {
        if (server != null) return this
        host = "http://${endPoint.host}:$port"
        val text = File("stubs/api-server/data.json").readText().replace("\$M/", "$host/media/")
        db = JsonParser.parseString(text).asJsonObject
        tokens.clear(); paid.clear(); otps.clear(); expired.clear(); uploads.clear(); kbzOrders.clear(); nextId = 1000; dayOffset = 0; mediaPace = 0
        server = HttpServer.create(InetSocketAddress(endPoint.host, port), 0).apply {
            createContext("/") { handle(it) }; executor = Executors.newCachedThreadPool(); start()
        }
        return this
    }

    @Synchronized
    fun stop() { server?.stop(0); server = null }

    /** The only way to make a user paid: by a token the server issued, or by user id. */
    @Synchronized
    fun markPaid(token: String) { paid += tokens[token] ?: error("unknown token") }

    @Synchronized
    fun markPaid(userId: Int) { paid += userId }

    /** The last OTP sent to this phone number (it is also printed to the log). */
    @Synchronized
    fun otpFor(phone: String): String? = otps[phone]

    /** Moves the server's calendar [days] on, so downloads come nearer to their expiry. */
    @Synchronized
    fun passDays(days: Int) { dayOffset += days }

    /** Expires a token: calls with it get 401, except refresh_token, which answers a new token. */
    @Synchronized
    fun expire(token: String) { expired += token }

    /** Names [version] the latest app, so check_update sends older apps to its APK at [file] (a path on this server). */
    @Synchronized
    fun publishUpdate(version: String, file: String = "media/app/Mizzima-$version.apk") {
        db.getAsJsonObject("app_update").put("version" to version, "url" to "$host/$file")
    }

    private class Route(val method: String, val path: Regex, val auth: Boolean, val h: Req.() -> Any?)
    private class Part(val name: String, val file: String?, val data: ByteArray)
    private class Res(val code: Int, val body: Any)

    private class Req(val rel: String, val args: List<String>, val query: Map<String, String>, val raw: ByteArray,
                      val type: String, val user: JsonObject?) {
        val body: JsonObject by lazy {
            if (raw.isEmpty() || type.startsWith("multipart")) JsonObject() else JsonParser.parseString(String(raw)).asJsonObject
        }
        val parts: List<Part> by lazy { multipart(raw, type) }
        val uid get() = user!!.int("id")
        val page get() = query["page"]?.toIntOrNull() ?: 1
        fun id(i: Int = 0) = args[i].toInt()
        fun field(k: String) = parts.firstOrNull { it.name == k && it.file == null }?.let { String(it.data) } ?: body.str(k)
    }

    // ---- plumbing ----

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            when {
                path.startsWith("/media/") -> media(ex, path.removePrefix("/media/"))
                path.startsWith(endPoint.path) -> api(ex, path.removePrefix(endPoint.path))
                else -> send(ex, Res(404, msg("Not found")))
            }
        } catch (e: Exception) {
            e.printStackTrace(); send(ex, Res(500, msg(e.toString())))
        } finally { ex.close() }
    }

    private fun api(ex: HttpExchange, rel: String) {
        val raw = ex.requestBody.readBytes()
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val res = synchronized(this) {
            val hit = routes.firstNotNullOfOrNull { r ->
                r.path.matchEntire(rel)?.takeIf { r.method == ex.requestMethod }?.let { r to it.groupValues.drop(1) }
            }
            val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
            val user = tokens[token]?.takeIf { token !in expired || rel == "refresh_token" }?.let { find("users", it) }
            when {
                hit == null -> Res(404, msg("No route for ${ex.requestMethod} $rel"))
                hit.first.auth && user == null -> Res(401, msg("Unauthenticated."))
                else -> hit.first.h(Req(rel, hit.second, query, raw, ex.requestHeaders.getFirst("Content-Type").orEmpty(), user))
                    .let { it as? Res ?: Res(200, it ?: msg("OK")) }
            }
        }
        println("[api-server] ${ex.requestMethod} /$rel -> ${res.code}")
        send(ex, res)
    }

    private fun send(ex: HttpExchange, res: Res) {
        val bytes = gson.toJson(res.body).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(res.code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun media(ex: HttpExchange, name: String) {
        val ext = name.substringAfterLast('.')
        val bytes = synchronized(this) { uploads[name] } ?: if (ext == "png" || ext == "jpg") png(name) else if (ext == "mp3") mp3
            else ByteArray(4096) { (it * 31 + name.hashCode()).toByte() }.let { if (ext == "b64") Base64.getEncoder().encode(it) else it }
        val type = mapOf("png" to "image/png", "jpg" to "image/png", "mp4" to "video/mp4", "mp3" to "audio/mpeg",
            "pdf" to "application/pdf", "m3u8" to "application/vnd.apple.mpegurl")[ext] ?: "application/octet-stream"
        val range = ex.requestHeaders.getFirst("Range")?.let { Regex("""bytes=(\d+)-(\d*)""").find(it)?.groupValues }
        val from = range?.get(1)?.toInt()?.coerceAtMost(bytes.size) ?: 0
        val to = range?.get(2)?.toIntOrNull()?.coerceAtMost(bytes.size - 1) ?: (bytes.size - 1)
        ex.responseHeaders.add("Content-Type", type)
        ex.responseHeaders.add("Accept-Ranges", "bytes")
        if (range != null) ex.responseHeaders.add("Content-Range", "bytes $from-$to/${bytes.size}")
        val out = bytes.copyOfRange(from, to + 1)
        if (ex.requestMethod == "HEAD") {
            ex.responseHeaders.add("Content-Length", "${out.size}"); ex.sendResponseHeaders(200, -1); return
        }
        ex.sendResponseHeaders(if (range != null) 206 else 200, out.size.toLong())
        for (at in out.indices step 512) {
            ex.responseBody.write(out, at, minOf(512, out.size - at))
            if (mediaPace > 0) { ex.responseBody.flush(); Thread.sleep(mediaPace) }
        }
    }

    /** 30 s of silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, mono), a stream players accept. */
    private val mp3 = ByteArray(417 * 1148).also { b ->
        for (f in b.indices step 417) intArrayOf(0xFF, 0xFB, 0x90, 0xC4).forEachIndexed { i, v -> b[f + i] = v.toByte() }
    }

    private fun png(name: String): ByteArray {
        val img = BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 64) for (y in 0 until 36) img.setRGB(x, y, name.hashCode() and 0xFFFFFF)
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    private fun multipart(raw: ByteArray, type: String): List<Part> {
        val boundary = type.substringAfter("boundary=", "").trim('"')
        if (!type.startsWith("multipart") || boundary.isEmpty()) return emptyList()
        return String(raw, Charsets.ISO_8859_1).split("--$boundary").mapNotNull { chunk ->
            val head = chunk.removePrefix("\r\n").substringBefore("\r\n\r\n", "")
            val name = Regex("""name="([^"]*)"""").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val data = chunk.removePrefix("\r\n").substringAfter("\r\n\r\n").removeSuffix("\r\n")
            Part(name, Regex("""filename="([^"]*)"""").find(head)?.groupValues?.get(1), data.toByteArray(Charsets.ISO_8859_1))
        }
    }

    private fun route(method: String, path: String, auth: Boolean, h: Req.() -> Any?) {
        routes += Route(method, Regex(path.replace(Regex("""\{\w+}"""), "([^/]+)")), auth, h)
    }
    private fun get(path: String, auth: Boolean = true, h: Req.() -> Any?) = route("GET", path, auth, h)
    private fun post(path: String, auth: Boolean = true, h: Req.() -> Any?) = route("POST", path, auth, h)

    // ---- store and JSON helpers ----

    private fun JsonObject.int(k: String) = get(k)?.takeUnless { it.isJsonNull }?.asInt ?: 0
    private fun JsonObject.str(k: String) = get(k)?.takeUnless { it.isJsonNull }?.asString ?: ""
    private fun JsonObject.ids(k: String) = getAsJsonArray(k)?.map { it.asInt }.orEmpty()
    private fun JsonObject.objs(k: String) = getAsJsonArray(k)?.map { it.asJsonObject }.orEmpty()
    private fun JsonObject.put(vararg p: Pair<String, Any?>) = apply { p.forEach { (k, v) -> add(k, gson.toJsonTree(v)) } }
    /** A copy for the wire: computed fields added, the entitled media URL left out. */
    private fun JsonObject.with(vararg p: Pair<String, Any?>) = deepCopy().put(*p).also { strip(it) }
    private fun strip(e: JsonElement) {
        if (e.isJsonObject) e.asJsonObject.run { remove("media"); entrySet().forEach { strip(it.value) } }
        if (e.isJsonArray) e.asJsonArray.forEach { strip(it) }
    }
    private fun obj(vararg p: Pair<String, Any?>) = JsonObject().put(*p)
    private fun list(kind: String): JsonArray = db.getAsJsonArray(kind) ?: JsonArray().also { db.add(kind, it) }
    private fun all(kind: String) = list(kind).map { it.asJsonObject }
    private fun find(kind: String, id: Int) = all(kind).firstOrNull { it.int("id") == id }
    private fun add(kind: String, o: JsonObject) = o.put("id" to nextId++).also { list(kind).add(it) }
    private fun remove(kind: String, test: (JsonObject) -> Boolean) = list(kind).removeAll { test(it.asJsonObject) }
    private fun now() = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).format(Date())
    private fun day(plusDays: Int = 0) =
        SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date(System.currentTimeMillis() + (plusDays + dayOffset) * 86_400_000L))

    private fun msg(m: String) = obj("message" to m)
    private fun data(d: Any?) = obj("data" to d)
    private fun missing(what: String) = Res(404, obj("message" to "$what not found", "error" to "$what not found"))
    private fun refuse(m: String) = Res(422, obj("code" to "422", "message" to m, "message_en" to m, "message_my" to m, "error" to m))
    private fun ok(m: String) = obj("code" to "000", "message" to m, "message_en" to m, "message_my" to m, "url" to "")
    /** An accepted subscription records on the user the [operator] it went through. */
    private fun Req.pay(what: String, operator: String = ""): Any = if (uid in paid) ok("$what accepted").also {
        add("billing", obj("user_id" to uid, "title" to what, "date" to day())); if (operator != "") user!!.put("operator_type" to operator)
    } else refuse("$what refused: payment is unavailable")
    /** A new KBZPay order of this user's; placing one is not paying. */
    private fun Req.kbzOrder(operator: String) = "MO${nextId++}".let { id ->
        kbzOrders[id] = uid to operator
        obj("merch_order_id" to id, "prepay_id" to "PP${nextId++}", "nonce_str" to UUID.randomUUID().toString().replace("-", ""),
            "timestamp" to (System.currentTimeMillis() / 1000).toString(), "sign_type" to "SHA256")
    }
    /** The current user's rows of kind, those whose key equals id when a key is given. */
    private fun Req.mine(kind: String, key: String = "", id: Int = 0) =
        all(kind).filter { it.int("user_id") == uid && (key == "" || it.int(key) == id) }
    private fun Req.otp(phone: String) = (100000 + (Math.random() * 900000).toInt()).toString().also {
        otps[phone] = it; println("[api-server] OTP for $phone: $it")
    }
    private fun Req.otpOk() = body.str("phone_no").let { otps[it] != null && otps[it] == body.str("otp").ifEmpty { body.str("otpValue") } }

    private fun Req.paged(items: List<Any>): JsonObject {
        val last = maxOf(1, (items.size + PER_PAGE - 1) / PER_PAGE)
        val rows = items.drop((page - 1) * PER_PAGE).take(PER_PAGE)
        val path = "$host${endPoint.path}$rel"
        fun link(p: Int) = "$path?page=$p"
        return obj("data" to rows,
            "links" to obj("first" to link(1), "last" to link(last), "prev" to (page - 1).takeIf { it >= 1 }?.let(::link),
                "next" to (page + 1).takeIf { it <= last }?.let(::link)),
            "meta" to obj("current_page" to page, "from" to (page - 1) * PER_PAGE + 1, "last_page" to last, "path" to path,
                "per_page" to PER_PAGE, "to" to (page - 1) * PER_PAGE + rows.size, "total" to items.size))
    }

    // ---- rendering ----

    private fun author(id: Int) = find("users", id)?.let { obj("id" to id, "user_name" to it.str("user_name"), "image" to it.str("image")) }
    private fun profile(u: JsonObject) = (u.int("id") in paid).let { p ->
        u.with("user_type" to if (p) "Premium" else "Free", "sub_status" to if (p) "TRUE" else "FALSE",
            "sub_active" to if (p) "1" else "0", "expire_date" to if (p) day(30) else "")
    }
    private fun post(p: JsonObject, uid: Int): JsonObject {
        val votes = all("votes").filter { it.int("post_id") == p.int("id") }
        val comments = all("comments").filter { it.int("post_id") == p.int("id") }
        return p.with("user" to author(p.int("user_id")), "category" to find("post_categories", p.int("category_id")),
            "like_count" to votes.count { it.str("kind") == "like" }, "unlike_count" to votes.count { it.str("kind") == "unlike" },
            "is_like" to votes.any { it.str("kind") == "like" && it.int("user_id") == uid },
            "is_unlike" to votes.any { it.str("kind") == "unlike" && it.int("user_id") == uid },
            "comment_count" to comments.size + comments.sumOf { c -> all("replies").count { it.int("comment_id") == c.int("id") } },
            "current_datetime" to now())
    }
    private fun comment(c: JsonObject) = c.with("user" to author(c.int("user_id")), "current_datetime" to now(),
        "reply_comments" to all("replies").filter { it.int("comment_id") == c.int("id") }
            .map { it.with("user" to author(it.int("user_id"))) })
    private fun posts() = all("posts").sortedByDescending { it.int("id") }

    private fun videos(type: Int) = all("videos").filter { it.int("video_type") == type }
    private fun inCat(v: JsonObject, cat: Int) = cat in v.ids("category_ids")
    private fun video(v: JsonObject, uid: Int) = v.with("is_favourite" to all("favourites").any {
        it.int("user_id") == uid && (it.int("video_id") == v.int("id") || it.int("serie_id") == v.int("id")) },
        "categories" to v.ids("category_ids").mapNotNull { find("categories", it) })
    private fun episodes() = videos(2).flatMap { s -> s.objs("seasons").flatMap { it.objs("episodes") } }
    private fun episode(id: Int) = episodes().firstOrNull { it.int("id") == id }
    private fun similar(v: JsonObject?) = videos(v?.int("video_type") ?: 0)
        .filter { o -> o.int("id") != v!!.int("id") && v.ids("category_ids").any { inCat(o, it) } }.map { it.with() }

    private fun podcast(p: JsonObject, uid: Int) = all("podcast_episodes").filter { it.int("podcast_id") == p.int("id") }.let { eps ->
        p.with("episode_count" to eps.size, "episodes" to eps.map { it.with() },
            "is_favourite" to all("podcast_favourites").any { it.int("user_id") == uid && it.int("podcast_id") == p.int("id") })
    }
    private fun magazine(m: JsonObject, uid: Int) = m.with("magazine_id" to m.int("id"), "buy" to if (entitled(m, uid)) 1 else 0,
        "is_favourite" to all("magazine_favourites").any { it.int("user_id") == uid && it.int("magazine_id") == m.int("id") })

    /** Free content (type 1) for everyone, paid content only for a paid user. */
    private fun entitled(item: JsonObject?, uid: Int) = item != null && (item.int("type") == 1 || uid in paid)

    private fun download(d: JsonObject): JsonObject {
        val t = d.int("type")
        val item = downloadItem(d)
        val image = item?.str(if (t == 3) "image" else "thumbnail_landscape")?.ifEmpty { null }
            ?: item?.let { find("podcasts", it.int("podcast_id"))?.str("image") }
        return obj("id" to d.int("id"), "type" to t, "video_id" to d.int("video_id").takeIf { t == 1 },
            "episode_id" to d.int("episode_id").takeIf { t == 2 || t == 4 }, "magazine_id" to d.int("magazine_id").takeIf { t == 3 },
            "title_en" to item?.str("title_en"), "title_my" to item?.str("title_my"), "thumbnail_landscape" to image,
            "thumbnail_portrait" to (item?.str("thumbnail_portrait")?.ifEmpty { null } ?: image),
            "expire_date" to d.str("expire_date"), "expire_day_count" to "${maxOf(0L, java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(day()),
                java.time.LocalDate.parse(d.str("expire_date"))))} days")
    }
    private fun downloadItem(b: JsonObject) = when (b.int("type")) {
        1 -> find("videos", b.int("video_id")); 2 -> episode(b.int("episode_id"))
        3 -> find("magazines", b.int("magazine_id")); else -> find("podcast_episodes", b.int("episode_id"))
    }

    private fun Req.savePost(old: JsonObject?, kind: String): Any {
        if (old != null && old.int("user_id") != uid) return refuse("Only the author can edit this post")
        val p = old ?: add("posts", obj("user_id" to uid, "active" to 1, "created_at" to now()))
        p.put("category_id" to field("category_id").toIntOrNull(), "title" to field("title"), "description" to field("description"),
            "type" to kind, "updated_at" to now())
        val images = p.getAsJsonArray("images") ?: JsonArray().also { p.add("images", it) }
        val videos = p.getAsJsonArray("video_path") ?: JsonArray().also { p.add("video_path", it) }
        parts.filter { it.file != null }.forEach { f ->
            val name = "upload/${nextId++}-${f.file}".also { uploads[it] = f.data }
            when (f.name) {
                "image[]" -> images.add(obj("id" to nextId++, "image" to "$host/media/$name"))
                "video[]" -> videos.add(obj("id" to nextId++, "status" to "success", "video_path" to "$host/media/$name",
                    "video_thumbnail" to ""))
                "video_thumbnail[]" -> videos.map { it.asJsonObject }.firstOrNull { it.str("video_thumbnail").isEmpty() }
                    ?.put("video_thumbnail" to "$host/media/$name")
            }
        }
        return msg(if (old == null) "Post created" else "Post updated")
    }
    private fun Req.deleteMedia(key: String, idField: String): Any {
        val ids = parts.filter { it.name == idField }.map { String(it.data).trim().toInt() }
        posts().filter { it.int("user_id") == uid }.forEach { p -> p.getAsJsonArray(key)?.removeAll { it.asJsonObject.int("id") in ids } }
        return msg("Deleted")
    }
    private fun Req.vote(kind: String): Any {
        val postId = body.int("post_id")
        val on = body.int("status") == 1
        remove("votes") { it.int("post_id") == postId && it.int("user_id") == uid && (on || it.str("kind") == kind) }
        if (on) add("votes", obj("post_id" to postId, "user_id" to uid, "kind" to kind))
        return msg("OK")
    }
    private fun Req.toggle(kind: String, key: String, id: Int, of: String): Any {
        if (find(of, id) == null) return missing("Item")
        val had = remove(kind) { it.int("user_id") == uid && it.int(key) == id }
        if (!had) add(kind, obj("user_id" to uid, key to id, "created_at" to now()))
        return obj("is_favouried" to if (had) 0 else 1, "message" to if (had) "Removed from favourites" else "Added to favourites")
    }
    private fun Req.ownEdit(kind: String, id: Int, edit: (JsonObject) -> Unit): Any {
        val o = find(kind, id) ?: return missing("Item")
        if (o.int("user_id") != uid) return refuse("Not yours")
        edit(o); return msg("OK")
    }
    private fun Req.signIn(provider: String, account: String?, name: String, image: String): Any {
        if (account.isNullOrEmpty()) return refuse("An account id is required")
        val u = all("users").firstOrNull { it.str("account") == "$provider:$account" } ?: add("users", obj(
            "account" to "$provider:$account", "user_name" to name.ifEmpty { "$provider user" }, "fb_name" to name,
            "image" to image.ifEmpty { "$host/media/img/user.png" },
            "created_at" to now())).also { it.put("user_no" to "U%05d".format(it.int("id"))) }
        val token = UUID.randomUUID().toString().also { tokens[it] = u.int("id") }
        return obj("id" to u.int("id"), "user_name" to u.str("user_name"), "avatar" to u.str("image"), "access_token" to token,
            "token_type" to "Bearer", "expiry_in" to "31536000")
    }

    // ---- routes ----

    init {
        // sign-in stand-in and utilities (AuthenticationService, RefreshTokenInterceptor)
        post("login/facebook", false) { signIn("facebook", body.getAsJsonObject("facebook")?.str("token"), "", "") }
        post("login/google", false) { signIn("google", body.str("token"), body.str("user_name"), body.str("image")) }
        post("login/twitter", false) { signIn("twitter", body.str("access_token"), "", "") }
        post("check_update", false) {
            val latest = db.getAsJsonObject("app_update")
            fun parts(v: String) = v.split('.').map { it.toIntOrNull() ?: 0 }
            val older = parts(body.str("version")).zip(parts(latest.str("version"))).map { (a, b) -> a - b }.firstOrNull { it != 0 }
            if ((older ?: 0) < 0) data(latest) else Res(422, latest)
        }
        get("refresh_token") { obj("access_token" to UUID.randomUUID().toString().also { tokens[it] = uid }) }

        // profile, notifications, device
        get("user") { data(profile(user!!)) }
        post("device_token") { add("device_tokens", body.deepCopy().put("user_id" to uid)); msg("Saved") }
        get("noti_lists") {
            data(all("notifications").map { n -> n.with("read_status" to mine("noti_reads", "noti_id", n.int("id")).size.coerceAtMost(1)) })
        }
        get("noti_lists/{id}/detail") {
            val n = find("notifications", id()) ?: return@get missing("Notification")
            if (mine("noti_reads", "noti_id", id()).isEmpty()) add("noti_reads", obj("user_id" to uid, "noti_id" to id()))
            data(n.with("read_status" to 1))
        }
        get("about_us", false) { db.getAsJsonObject("documents").get("about_us") }
        get("terms_and_conditions", false) { db.getAsJsonObject("documents").get("terms_and_conditions") }
        get("privay_and_policies", false) { db.getAsJsonObject("documents").get("privay_and_policies") }

        // newsfeed
        get("get/post/categories") { data(all("post_categories")) }
        get("post/user") { paged(posts().filter { it.int("user_id") == uid }.map { post(it, uid) }) }
        get("posts/category/{id}") { paged(posts().filter { id() == 0 || it.int("category_id") == id() }.map { post(it, uid) }) }
        get("post/detail/{id}") { find("posts", id())?.let { data(post(it, uid)) } ?: missing("Post") }
        get("post/delete/{id}") { ownEdit("posts", id()) { p -> remove("posts") { it === p } } }
        post("post/upload/text") { savePost(null, "text") }
        post("post/upload/images") { savePost(null, "photo") }
        post("post/upload/video") { savePost(null, "video") }
        post("post/edit/text/{id}") { find("posts", id())?.let { savePost(it, it.str("type")) } ?: missing("Post") }
        post("post/edit/images/{id}") { find("posts", id())?.let { savePost(it, "photo") } ?: missing("Post") }
        post("post/edit/video/{id}") { find("posts", id())?.let { savePost(it, "video") } ?: missing("Post") }
        post("post/video/delete") { deleteMedia("video_path", "video_id[]") }
        post("post/items/delete") { deleteMedia("images", "image_id[]") }
        post("post/like") { vote("like") }
        post("post/unlike") { vote("unlike") }
        get("post/comments/{id}") { paged(all("comments").filter { it.int("post_id") == id() }.map { comment(it) }) }
        post("post/comments/create") {
            if (find("posts", body.int("post_id")) == null) return@post missing("Post")
            obj("id" to add("comments", obj("post_id" to body.int("post_id"), "user_id" to uid, "comment" to body.str("comment"),
                "created_at" to now(), "updated_at" to now())).int("id"), "message" to "Comment sent")
        }
        post("post/comments/reply") {
            if (find("comments", body.int("comment_id")) == null) return@post missing("Comment")
            obj("id" to add("replies", obj("comment_id" to body.int("comment_id"), "user_id" to uid, "comment" to body.str("comment"),
                "created_at" to now(), "updated_at" to now())).int("id"), "message" to "Reply sent")
        }
        post("post/comments/update/{id}") { ownEdit("comments", id()) { it.put("comment" to body.str("comment"), "updated_at" to now()) } }
        post("post/comments/reply/update/{id}") { ownEdit("replies", id()) { it.put("comment" to body.str("comment")) } }
        get("post/comments/delete/{id}") {
            ownEdit("comments", id()) { c -> remove("comments") { it === c }; remove("replies") { it.int("comment_id") == id() } }
        }
        get("post/comments/reply/delete/{id}") { ownEdit("replies", id()) { r -> remove("replies") { it === r } } }
        post("report") { add("reports", body.deepCopy().put("user_id" to uid)); msg("Reported, thank you") }

        // videos, series, playlists, sliders, favourites, search
        get("categories") { data(all("categories")) }
        get("videos/category/{id}") { paged(videos(1).filter { inCat(it, id()) }.map { it.with() }) }
        get("series/category/{id}") { paged(videos(2).filter { inCat(it, id()) }.map { it.with() }) }
        get("videos/detail/{id}") { videos(1).firstOrNull { it.int("id") == id() }?.let { data(video(it, uid)) } ?: missing("Video") }
        get("series/detail/{id}") { videos(2).firstOrNull { it.int("id") == id() }?.let { data(video(it, uid)) } ?: missing("Series") }
        get("videos/similar/{id}") { data(similar(videos(1).firstOrNull { it.int("id") == id() })) }
        get("series/similar/{id}") { data(similar(videos(2).firstOrNull { it.int("id") == id() })) }
        get("playlists/{type}") {
            paged(all("playlists").filter { args[0] !in listOf("1", "2", "3") || it.str("type") == args[0] }.map { p ->
                val items = p.ids("items").mapNotNull { find("videos", it)?.with() }
                p.with(when (p.str("type")) { "2" -> "series"; "3" -> "youtube"; else -> "video" } to items)
            })
        }
        get("playlists/detail/{id}") { paged(find("playlists", id())?.ids("items").orEmpty().mapNotNull { find("videos", it)?.with() }) }
        get("slider_images") { data(all("slider_images")) }
        get("popup_images") { data(all("popup_images")) }
        get("favourite/all") {
            data(mine("favourites").map { f ->
                obj("id" to f.int("id"), "video_id" to f.int("video_id").takeIf { it > 0 },
                    "serie_id" to f.int("serie_id").takeIf { it > 0 }, "video" to find("videos", f.int("video_id"))?.with(),
                    "series" to find("videos", f.int("serie_id"))?.with())
            })
        }
        post("favourite/add") {
            val v = body.int("video_id"); val s = body.int("serie_id")
            if (find("videos", v + s) == null) return@post missing("Content")
            val f = mine("favourites", "video_id", v).firstOrNull { it.int("serie_id") == s }
                ?: add("favourites", obj("user_id" to uid, "video_id" to v, "serie_id" to s))
            obj("message" to "Added to favourites", "id" to f.int("id"))
        }
        post("favourite/delete/{id}") {
            if (remove("favourites") { it.int("id") == id() && it.int("user_id") == uid }) obj("message" to "Removed", "id" to id())
            else missing("Favourite")
        }
        post("search_video") {
            val k = body.str("keyword").lowercase()
            fun hit(o: JsonObject) = k.isNotEmpty() &&
                listOf("title_en", "title_my", "name_en", "name_my").any { o.str(it).lowercase().contains(k) }
            val vs = all("videos")
            obj("content" to vs.filter { v -> hit(v) || (v.objs("casts") + v.objs("directors")).any(::hit) }.map { it.with() },
                "cast" to vs.flatMap { it.objs("casts") }.filter(::hit).distinctBy { it.int("id") },
                "director" to vs.flatMap { it.objs("directors") }.filter(::hit).distinctBy { it.int("id") })
        }

        // live TV and ads
        get("live_tv") { data(all("live_tv")) }
        get("tv_guides/{id}") { all("tv_guides").firstOrNull { it.int("channel_id") == id() }?.let { data(it) } ?: missing("Guide") }
        get("pre_roll") { data(all("ads").firstOrNull { it.int("type") == 1 }) }
        get("mid_roll") { data(all("ads").filter { it.int("type") == 2 }) }
        get("new_mid_roll") { data(all("new_mid_roll").map { m -> m.with("ads" to m.ids("ad_ids").mapNotNull { find("ads", it) }) }) }
        post("ads-watch") {
            val ad = find("ads", body.int("ads_id")) ?: return@post missing("Ad")
            ad.put("view_count" to ad.int("view_count") + 1)
            add("ads_watch", body.deepCopy().put("user_id" to uid)); msg("Recorded")
        }

        // podcasts
        get("categories/podcasts") { paged(all("podcast_categories").map { c ->
            c.with("podcasts" to all("podcasts").filter { it.int("category_id") == c.int("id") }.map { it.with() }) }) }
        get("podcasts/category/{id}") { paged(all("podcasts").filter { it.int("category_id") == id() }.map { it.with() }) }
        get("podcasts/{id}/detail") { find("podcasts", id())?.let { data(podcast(it, uid)) } ?: missing("Podcast") }
        get("podcast-episodes/{id}") { find("podcast_episodes", id())?.let { data(it.with()) } ?: missing("Episode") }
        get("podcast-sliders") { data(all("podcast_sliders")) }
        get("podcasts/{id}/favorites") { toggle("podcast_favourites", "podcast_id", id(), "podcasts") }
        get("favorite-podcasts") {
            paged(mine("podcast_favourites").mapNotNull { f -> find("podcasts", f.int("podcast_id"))?.let {
                obj("podcast_id" to it.int("id"), "image" to it.str("image"), "title_en" to it.str("title_en"),
                    "title_my" to it.str("title_my"), "created_at" to f.str("created_at")) } })
        }
        post("search-podcast") { data(all("podcasts").filter { p -> body.str("keyword").lowercase().let {
            it.isNotEmpty() && (p.str("title_en") + p.str("title_my") + p.str("writer")).lowercase().contains(it) } }.map { it.with() }) }

        // magazines
        get("categories/magazines") { paged(all("magazine_categories").map { c ->
            c.with("magazines" to all("magazines").filter { it.int("category_id") == c.int("id") }.map { magazine(it, uid) }) }) }
        get("magazines/category/{id}") { paged(all("magazines").filter { it.int("category_id") == id() }.map { magazine(it, uid) }) }
        get("magazines/{id}/detail") { find("magazines", id())?.let { data(magazine(it, uid)) } ?: missing("Magazine") }
        get("magazines/{id}/favorites") { toggle("magazine_favourites", "magazine_id", id(), "magazines") }
        get("favorite-magazines") {
            paged(mine("magazine_favourites").mapNotNull { find("magazines", it.int("magazine_id")) }.map { magazine(it, uid) })
        }
        get("available-year-magazine") {
            data(all("magazines").map { it.str("date").take(4).toInt() }.distinct().sortedDescending().map { obj("year" to it) })
        }
        post("search-magazine") {
            val months = java.time.Month.values().map { it.name.lowercase() }
            val (y, m, k) = listOf("year", "month", "keyword").map { body.str(it).trim().lowercase() }
            data(all("magazines").filter { g -> val mon = g.str("date").substring(5, 7).toInt()
                (y.isEmpty() || g.str("date").startsWith(y)) && (m.isEmpty() || m == months[mon - 1] || m.toIntOrNull() == mon) &&
                    (k.isEmpty() || (g.str("title_en") + g.str("title_my")).lowercase().contains(k))
            }.map { magazine(it, uid) })
        }
        get("one-time-purchase-lists") { data(all("one_time_purchases")) }

        // entitlement checks and downloads
        post("check/trans") {
            val b = body
            val item = when (b.str("type")) {
                "video" -> find("videos", b.int("video_id")); "series" -> episode(b.int("episode_id"))
                "podcast" -> find("podcast_episodes", b.int("podcast_episode_id")); "magazine" -> find("magazines", b.int("magazine_id"))
                else -> null
            }
            val url = item?.str("media")
            when {
                item == null -> refuse("Content not found")
                !entitled(item, uid) -> refuse("Please subscribe to get this content")
                else -> data(obj("streaming_url" to url, "download_url" to url, "mid_download_url" to url, "url" to url))
            }
        }
        post("download_video_quality") {
            val item = if (body.int("type") == 2) episode(body.int("episode_id")) else find("videos", body.int("video_id"))
            when {
                item == null -> missing("Content")
                !entitled(item, uid) -> refuse("Please subscribe to download this content")
                else -> obj("high_quality" to 1, "high_video_file_size" to "0.004 MB", "medium_quality" to 1,
                    "medium_video_file_size" to "0.004 MB", "high_video_url" to item.str("media"), "medium_video_url" to item.str("media"))
            }
        }
        post("download") {
            val item = downloadItem(body)
            when {
                item == null -> missing("Content")
                !entitled(item, uid) -> refuse("Please subscribe to download this content")
                else -> { add("downloads", body.deepCopy().put("user_id" to uid, "expire_date" to day(30))); msg("Download recorded") }
            }
        }
        post("download_lists") { data(all("downloads").filter { d -> d.int("user_id") == uid &&
            (body.str("device_id").isEmpty() || d.str("device_id") == body.str("device_id")) }.map { download(it) }) }
        get("download/{id}/delete") {
            if (remove("downloads") { it.int("id") == id() && it.int("user_id") == uid }) msg("Deleted") else missing("Download")
        }
        post("download_delete_all") { remove("downloads") { it.int("user_id") == uid && (body.str("device_id").isEmpty() ||
            it.str("device_id") == body.str("device_id")) }; msg("Deleted") }

        // billing stand-in: every payment is refused unless markPaid made the user paid
        get("subscriptions") { data(all("subscriptions")) }
        get("billing_history") { data(mine("billing").reversed().map { it.with() }) }
        get("subscriptions/{id}/detail") { find("subscriptions", id())?.let { data(it) } ?: missing("Operator") }
        post("kbz/payment") { kbzOrder("KBZPay") }
        // The screen reads both outcomes from a plain answer: error "false" when paid, else "true" with the reason.
        post("kbz/check_order") { kbzOrders[body.str("order_id")]?.takeIf { it.first == uid }?.let { (_, operator) ->
            pay("KBZPay order", operator).let { (if (it is Res) it.body else it) as JsonObject }
                .let { obj("error" to (it.str("code") != "000").toString(), "message" to it.str("message")) }
        } ?: refuse("KBZPay order not found") }
        post("magazine/kbz/payment") { kbzOrder("") }
        post("intern_purchase/android") { pay("Purchase", "Google Play") }
        post("restore_purchase/android") { pay("Purchase restore", "Google Play") }
        post("magazine/intern_purchase/android") { pay("Purchase") }
        post("ooredoo/payment") { pay("Ooredoo payment", "Ooredoo") }
        post("mytelpay/payment") { pay("MyTel Pay payment", "MyTel Pay") }
        post("mytelpay/magazine/payment") { pay("MyTel Pay payment") }
        post("qr_code") { pay("Promo code") }
        post("telenor/otp_generate") { otp(body.str("phone_no")); obj("message" to "OTP sent to ${body.str("phone_no")}") }
        post("telenor/otp_validate") { if (otpOk()) pay("Telenor subscription", "Telenor") else refuse("Wrong OTP") }
        post("mytel/pay_request") {
            otp(body.str("phone_no"))
            obj("code" to "000", "message_en" to "OTP sent", "message_my" to "OTP sent", "transactionId" to "T${nextId++}",
                "refTransactionId" to "R${nextId++}", "phone_no" to body.str("phone_no"), "package_id" to body.int("package_id"))
        }
        post("mytel/pay_confirm") { if (otpOk()) pay("MyTel subscription", "MyTel") else refuse("Wrong OTP") }
        get("unsub") { if (paid.remove(uid)) ok("Unsubscribed").also { user!!.remove("operator_type") } else refuse("No active subscription") }
    }
}
