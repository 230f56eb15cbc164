/*
 * Shows a modal dialog that asks for a name, starting with the given text, and passes the trimmed
 * entry to the caller. The header and button labels are fetched from the injected language view
 * model each time the dialog opens. The Yes button calls the callback only when the text is not
 * blank, then hides the keyboard and closes the dialog. The No button only hides the keyboard and
 * closes.
 */
package com.peldaza.music.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import com.peldaza.music.api.hideKeyboard
import com.peldaza.music.api.view_model.LanguageViewModel
import com.peldaza.music.databinding.DialogAddBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object AddDialog : KoinComponent {
    /**
     * Koin resolves this lazily on first access, so LanguageViewModel must be registered before
     * show is first called.
     */
    val languageViewModel: LanguageViewModel by inject()

    fun show(context: Context, name: String, clickListener: (String) -> Unit) {
        val dialog = Dialog(context)
        val binding: DialogAddBinding = DialogAddBinding.inflate(LayoutInflater.from(context))
        dialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Cancel is disabled, so Back and outside taps do nothing and only the two buttons
            // close the dialog.
            setCancelable(false)
            setContentView(binding.root)
            window!!.apply {
                val decor = decorView
                decor.setBackgroundResource(android.R.color.transparent)
                binding.editTextName.setText(name)
                // Hide the keyboard when the background layout takes focus
                binding.constraintLayout.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) hideKeyboard(decor, context)
                }
                binding.textViewYes.text = languageViewModel.getValue("create", context)
                binding.textViewNo.text = languageViewModel.getValue("close", context)
                binding.tvHeader1.text = languageViewModel.getValue("enter_album", context)
                show()
                binding.textViewYes.setOnClickListener {
                    // Input of "   " trims to empty, so the dialog stays open with no callback,
                    // while "  Rock " is passed as "Rock".
                    if (binding.editTextName.text.toString().trim() != "") {
                        clickListener(binding.editTextName.text.toString().trim())
                        hideKeyboard(decor, context)
                        dismiss()
                    }
                }
                binding.textViewNo.setOnClickListener {
                    hideKeyboard(decor, context)
                    dismiss()
                }
            }
        }
    }
}
