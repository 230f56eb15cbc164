/*
 * Paged keyword query with app id; the defaults give page zero, ten per page and an empty keyword.
 */
package com.peldaza.music.api.request

import com.peldaza.music.api.APP_ID

class SongOpenRequest(
        var page: Int = 0,
        var keyword: String = "",
        var page_size: Int = 10,
        var app_id: Int = APP_ID
)
