/*
 * Holds a language code, defaulting to the code stored in SharePreference when constructed.
 */
package com.peldaza.music.api.request

import com.peldaza.music.api.SharePreference

class LanguageRequest(
        var language_code: String = SharePreference.language_code
)
