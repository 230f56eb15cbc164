/*
 * Downloads translated texts for one language into local storage and reads them back by key.
 * getData collects the repository flow and, when result is 1, suffixes each item's text_code with
 * the requested language code before inserting it. It then reports through the callback. getValue
 * builds the same suffixed key from SharePreference.language_code and falls back to the app string
 * resource named by the key.
 */
package com.peldaza.music.api.view_model

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.dao.LanguageDao
import com.peldaza.music.api.model.Language
import com.peldaza.music.api.repo.LanguageRepo
import com.peldaza.music.api.request.LanguageRequest
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class LanguageViewModel(
    private val repository: LanguageRepo,
    private val dao: LanguageDao): ViewModel() {

    fun getData(request: LanguageRequest, completed: (message:String?, result: Boolean) -> Unit){
        viewModelScope.launch {
            repository.data(request)
                .onStart { }
                .catch { completed(it.message,false) }
                .collect {
                    if (it.result==1){
                        // store each text under "<code>_<language>"
                        it.data.forEach { item->
                            item.text_code = "${item.text_code}_${request.language_code}"
                            dao.insert(item)
                        }
                        // On success the callback's message slot carries the language code, not a
                        // server message.
                        completed(request.language_code,true)
                    }
                    else completed(it.message,false)
                }
        }

    }

    fun getValue(key:String,context: Context):String{
        // For example, key "title" with language code "en" looks up "title_en"; only when no row
        // exists does it read the string resource named "title".
        return dao.load("${key}_${SharePreference.language_code}")?.text_content?:context.getString(context.resources.getIdentifier(key,"string",context.packageName))
    }

    fun getOneValue(text_code: String):Language?{
        // Expects the already-suffixed code, such as "title_en"; returns null when nothing is
        // stored.
        return dao.load(text_code)
    }
}
