/*
 * Shows a modal dialog with a multi-line text field that starts with the given text and passes the
 * trimmed entry to the caller when it is not blank. The labels come from the injected language
 * view model. The Yes button forwards the text, hides the keyboard and closes the dialog. The No
 * button only hides the keyboard and closes.
 */
package com.peldaza.music.dialog

import android.app.Dialog
import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.Window
import com.peldaza.music.api.hideKeyboard
import com.peldaza.music.api.view_model.LanguageViewModel
import com.peldaza.music.databinding.DialogRequestBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object RequestDialog : KoinComponent {
    val languageViewModel: LanguageViewModel by inject()
    fun show(context: Context, name: String, clickListener: (String) -> Unit) {
        val dialog = Dialog(context)
        val binding: DialogRequestBinding = DialogRequestBinding.inflate(LayoutInflater.from(context))
        dialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // With cancel disabled, only the Yes button, when the text is not blank, and the No
            // button can close the dialog.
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
                binding.textViewYes.text = languageViewModel.getValue("yes", context)
                binding.textViewNo.text = languageViewModel.getValue("close", context)
                binding.tvHeader1.text = languageViewModel.getValue("enter_song", context)
                show()
                binding.editTextName.isSingleLine = false
                // The three flags are OR-ed into one mask: text class, capitalize each sentence's
                // first letter, and allow newlines. Together with isSingleLine = false, this lets
                // the field wrap and take Enter as a line break.
                binding.editTextName.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                binding.textViewYes.setOnClickListener {
                    // Text made only of spaces or newlines trims to empty, so nothing happens and
                    // the dialog stays open.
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
