package com.peldaza.music.video

import java.util.Comparator
import org.schabi.newpipe.extractor.InfoItem

//Comparator for sorting list of search results according to the name of the song
internal class InfoItemNameComparator : Comparator<InfoItem> {
    override fun compare(o1: InfoItem, o2: InfoItem): Int {
        // compareValues orders a null name before any non-null name.
        return compareValues(o1.name, o2.name)
    }
}
