// Stand-in for com.kennyc.bottomsheet's BottomSheetMenuDialogFragment: a dialog at the bottom listing a menu resource's items; a tap reports the item and closes it.
package com.kennyc.bottomsheet

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class BottomSheetMenuDialogFragment : DialogFragment() {

    private var items: List<MenuItem> = emptyList()
    private var listener: BottomSheetListener? = null
    private var obj: Any? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            items.filter { it.isVisible }.forEach { item ->
                addView(TextView(context).apply {
                    text = item.title
                    setPadding(48, 36, 48, 36)
                    setOnClickListener {
                        listener?.onSheetItemSelected(this@BottomSheetMenuDialogFragment, item, obj)
                        dismiss()
                    }
                })
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listener?.onSheetShown(this, obj)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // No caller reads the dismiss event, so it is always 0.
        listener?.onSheetDismissed(this, obj, 0)
    }

    /** Inflates the menu resource [sheet] at once, so callers can retitle menuItems before show. */
    class Builder(context: Context, sheet: Int, private val listener: BottomSheetListener, private val `object`: Any?) {

        val menuItems: List<MenuItem> = PopupMenu(context, View(context)).apply { inflate(sheet) }.menu
            .let { menu -> (0 until menu.size()).map { menu.getItem(it) } }

        /**
         * In this stub dark() changes nothing and returns the same builder, while the library's
         * dark() selects its dark sheet style.
         */
        fun dark(): Builder = this

        fun show(fragmentManager: FragmentManager): BottomSheetMenuDialogFragment =
            BottomSheetMenuDialogFragment().also {
                it.items = menuItems
                it.listener = listener
                it.obj = `object`
                it.show(fragmentManager, null)
            }
    }
}
