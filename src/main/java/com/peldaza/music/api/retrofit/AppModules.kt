/*
 * Builds the Koin dependency graph for the app. View models get their constructor arguments by
 * type through get(). Repositories share one Retrofit WebService, which runs on one shared
 * OkHttpClient. The DAOs all come from one Room database. Each single is created once on first
 * request, while each factory builds a new repository every time one is injected.
 */
package com.peldaza.music.api.retrofit

import androidx.room.Room
import com.peldaza.music.api.repo.AlbumListRepo
import com.peldaza.music.api.repo.LanguageRepo
import com.peldaza.music.api.repo.RequestRepo
import com.peldaza.music.api.repo.SongListRepo
import com.peldaza.music.api.repo.SongViewRepo
import com.peldaza.music.api.repo.UpdateFirebaseRepo
import com.peldaza.music.api.view_model.AlbumListViewModel
import com.peldaza.music.api.view_model.LanguageViewModel
import com.peldaza.music.api.view_model.PlayListSongViewModel
import com.peldaza.music.api.view_model.PlayListViewModel
import com.peldaza.music.api.view_model.RequestViewModel
import com.peldaza.music.api.view_model.SearchViewModel
import com.peldaza.music.api.view_model.SongListViewModel
import com.peldaza.music.api.view_model.SongViewViewModel
import com.peldaza.music.api.view_model.UpdateFirebaseViewModel
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val appModule = module {

    viewModel { SearchViewModel() }

    viewModel { RequestViewModel(get()) }

    viewModel { SongListViewModel(get(), get(), get()) }

    viewModel { AlbumListViewModel(get(), get(), get(), get()) }

    viewModel { PlayListSongViewModel(get(), get()) }

    viewModel { PlayListViewModel(get()) }

    viewModel { LanguageViewModel(get(), get()) }

    viewModel { UpdateFirebaseViewModel(get()) }

    viewModel { SongViewViewModel(get()) }

    single { createOkHttpClient() }

    // The property is read once, when the module is declared, so it must be set before that to
    // change the server the service uses.
    var serverUrl = System.getProperty("music.server.url", "https://music-api.example/apiv2/")

    // Retrofit rejects a base URL that does not end in '/', so an overriding property value needs
    // the trailing slash too.
    single { createWebService<WebService>(get(), serverUrl) }

    factory { RequestRepo(get()) }

    factory { SongListRepo(get()) }

    factory { AlbumListRepo(get()) }

    factory { LanguageRepo(get()) }

    factory { UpdateFirebaseRepo(get()) }

    factory { SongViewRepo(get()) }


    // Main-thread queries let DAO calls run on the UI thread. A schema version change with no
    // migration drops and recreates the tables, losing stored data.
    single {
        Room.databaseBuilder(
            androidApplication(),
            AppDatabase::class.java,
            "music_database"
        )
            .allowMainThreadQueries()
            .fallbackToDestructiveMigration()
            .build()
    }

    // DAOs are singletons taken from the single database instance.
    single { get<AppDatabase>().albumDao() }

    single { get<AppDatabase>().playListDao() }

    single { get<AppDatabase>().playListSongDao() }

    single { get<AppDatabase>().songDao() }

    single { get<AppDatabase>().languageDao() }

}

fun AppModules() = listOf(appModule)

/**
 * Connect and read are capped at 60 seconds each; other timeouts keep OkHttp defaults.
 */
fun createOkHttpClient(): OkHttpClient {
    return OkHttpClient.Builder()
        .connectTimeout(60L, TimeUnit.SECONDS)
        .readTimeout(60L, TimeUnit.SECONDS)
        .build()
}

/**
 * The function must be inline so that T can be reified, which lets T::class.java name the
 * interface Retrofit implements.
 */
inline fun <reified T> createWebService(okHttpClient: OkHttpClient, url: String): T {
    val retrofit = Retrofit.Builder()
        .baseUrl(url)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    return retrofit.create(T::class.java)
}
