/*
 * Holds top-level helpers under the JVM class name UtilsKt. They mark chapters as downloaded from
 * the files in a directory, and delete a chapter file after the user confirms. They also save and
 * read integer lists in SharedPreferences as Gson JSON, open a store page, check the network, map
 * a number to a theme, and show toasts and snackbars. putIntList and loadIntList pair up through
 * the same key. markDownloaded and showDeleteDialog both use a ChapterModel's title as its file
 * name and change its isDownloaded flag.
 */
@file:JvmName("UtilsKt")

package com.Pelnevel.jeeadvancesolvedpapers.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.util.Log
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.Pelnevel.jeeadvancesolvedpapers.R
import com.Pelnevel.jeeadvancesolvedpapers.adapter.ChapterAdapter
import com.Pelnevel.jeeadvancesolvedpapers.model.ChapterModel
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File
import java.lang.reflect.Type

/**
 * A missing directory is created and nothing is marked. Otherwise each model whose title exactly
 * equals a file name is marked, and no flag is ever cleared here.
 */
fun markDownloaded(list: MutableList<ChapterModel>, directory: File) {
    if (!directory.exists()) {
        directory.mkdirs()
    } else {
        for (file in directory.listFiles()) {
            for (model in list) {
                if (file.name == model.title) {
                    model.isDownloaded = true
                }
            }
        }
    }
}



fun Context.openMarketPage(packagename: String) {
    val uri: Uri = Uri.parse("market://details?id=$packagename")
    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
    goToMarket.addFlags(
        Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK
    )
    // The market: scheme is tried first. If no app handles it, the web store address opens
    // instead, without the extra flags. Any other exception is ignored.
    try {
        startActivity(goToMarket)
    } catch (e: ActivityNotFoundException) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=$packagename")
            )
        )
    } catch (e: Exception) {
    }
}

fun SharedPreferences.loadIntList(key: String): ArrayList<Int> {
    val gson = Gson()
    val json: String? = getString(key, null)
    // The TypeToken keeps the list's element type, which generics would otherwise lose at runtime.
    // A key that was never written gives a new empty list.
    val type: Type = object : TypeToken<ArrayList<Int?>?>() {}.type
    return if (json != null) {
        gson.fromJson(json, type)
    } else {
        ArrayList()
    }
}

fun Context.isNetworkConnected(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
    // Returns false when there is no active network, and also when the active network is not yet
    // connected.
    return activeNetwork != null && activeNetwork.isConnected
}


fun SharedPreferences.Editor.putIntList(
    key: String,
    list: ArrayList<Int>
): SharedPreferences.Editor {
    val gson = Gson()
    val json = gson.toJson(list)
    // Returns the editor so calls can be chained. Nothing is stored until the caller applies or
    // commits it.
    return putString(key, json)
}

fun Context.setAppTheme(themeId : Int) {
    val theme = when(themeId) {
        1 -> { R.style.Red_theme }
        2 -> { R.style.Pink_theme }
        3 -> { R.style.Purple_theme }
        4 -> { R.style.Deep_Purple_theme }
        5 -> { R.style.Blue_theme }
        6 -> { R.style.Teal_theme }
        7 -> { R.style.Green_theme }
        8 -> { R.style.Amber_theme }
        9 -> { R.style.Orange_theme }
        10 -> { R.style.Deep_Orange_theme }
        11 -> { R.style.Brown_theme }
        12 -> { R.style.Grey_theme }
        13 -> { R.style.Dark_Grey_theme }
        else -> {
            R.style.Indigo_theme
        }
    }
    setTheme(theme)
}

fun Context.showDeleteDialog(list: MutableList<ChapterModel>, position: Int, file: File, adapter: ChapterAdapter?, directory: File) {
    MaterialDialog(this).show {
        title(text = getString(R.string.delete) + " " + list[position].title)
        message(R.string.areyousuredelete)
        // The positive button is labelled cancel and only dismisses the dialog; the negative "yes"
        // button performs the delete.
        positiveButton(R.string.cancel)
        negativeButton(R.string.yes) {
            try {
                // Flags are reset and the row is refreshed only if the file was actually removed.
                if (file.delete()) {
                    showToast(list[position].title + " " + getString(R.string.deleted))
                    list[position].isDownloaded = false
                    list[position].isSelected = false
                    adapter?.notifyItemChanged(position)
                }
                // An emptied directory is removed as well, and markDownloaded creates it again on
                // its next call.
                if (directory.listFiles().size == 0)
                    directory.delete()
            } catch (e: Exception) {
                Log.d("Error in delete", e.toString())
            }
        }
    }
}

fun Context.showToast(message: CharSequence) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()


fun Context.showSnackbar(coordinatorLayout : CoordinatorLayout,text : String) {
    Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_SHORT)
        .show()
}
