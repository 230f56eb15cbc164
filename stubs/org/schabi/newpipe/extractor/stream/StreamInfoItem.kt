// Stand-in for NewPipe extractor's StreamInfoItem: a video result, duration in seconds.
package org.schabi.newpipe.extractor.stream

import org.schabi.newpipe.extractor.InfoItem

class StreamInfoItem(url: String, name: String, val duration: Long) : InfoItem(url, name)
