// Stand-in for NewPipe extractor's Page: the address of one result page.
package org.schabi.newpipe.extractor

class Page(val url: String)
