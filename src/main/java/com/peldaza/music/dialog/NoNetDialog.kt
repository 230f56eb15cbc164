/*
 * Shows a modal notice in the Theme_Dialog style that cannot be cancelled and has a localized
 * description and one close button. Its texts are set right after show(), from the injected
 * language view model.
 */
package com.peldaza.music.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import com.peldaza.music.R
import com.peldaza.music.api.view_model.LanguageViewModel
import com.peldaza.music.databinding.DialogNoNetBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object NoNetDialog : KoinComponent {
    val languageViewModel: LanguageViewModel by inject()
    fun show(context: Context) {
        val dialog = Dialog(context, R.style.Theme_Dialog)
        val binding: DialogNoNetBinding = DialogNoNetBinding.inflate(LayoutInflater.from(context))
        dialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(false)
            setContentView(binding.root)
            window!!.apply {
                val decor = decorView
                decor.setBackgroundResource(android.R.color.transparent)
                show()
                binding.textViewYes.text =
                    languageViewModel.getValue("close", context)
                binding.textViewDescription.text =
                    languageViewModel.getValue("no_net", context).replace("\\n", System.lineSeparator())
                binding.textViewYes.setOnClickListener {
                    dismiss()
                }
            }
        }
    }
}
