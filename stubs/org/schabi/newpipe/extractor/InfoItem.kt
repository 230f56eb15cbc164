// Stand-in for NewPipe extractor's InfoItem: a search result with its name and url.
package org.schabi.newpipe.extractor

open class InfoItem(val url: String, val name: String)
