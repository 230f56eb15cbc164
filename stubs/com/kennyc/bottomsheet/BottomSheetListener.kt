// Stand-in for com.kennyc.bottomsheet's BottomSheetListener: told when a sheet shows, when an item is tapped and when it closes.
package com.kennyc.bottomsheet

import android.view.MenuItem

interface BottomSheetListener {
    fun onSheetShown(bottomSheet: BottomSheetMenuDialogFragment, `object`: Any?)

    fun onSheetItemSelected(bottomSheet: BottomSheetMenuDialogFragment, item: MenuItem, `object`: Any?)

    fun onSheetDismissed(bottomSheet: BottomSheetMenuDialogFragment, `object`: Any?, dismissEvent: Int)
}
