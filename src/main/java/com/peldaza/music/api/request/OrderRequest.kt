/*
 * Holds a single name, which is empty when none is passed.
 */
package com.peldaza.music.api.request

class OrderRequest(
        var name: String = ""
)
