/*
 * Bundles device id, app id and Firebase token, the token read from SharePreference per
 * construction.
 */
package com.peldaza.music.api.request

import com.peldaza.music.api.APP_ID
import com.peldaza.music.api.SharePreference

class UpdateFirebaseRequest(
        var device_id: String = "",
        var firebase_token: String = SharePreference.firebase_token,
        var app_id: Int = APP_ID
)
