/*
 * Groups drawer and reader actions that hand off to other apps or restyle this one. These are
 * sharing the app's store link through the system chooser, opening its market page, and picking a
 * colour theme. The picker writes the chosen index to shared preferences, which a screen reads in
 * onCreate before inflating its views, as the video list does.
 */
package com.Pelnevel.jeeadvancesolvedpapers.util

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.Pelnevel.jeeadvancesolvedpapers.AppConfig
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems

/**
 * Share, rate and colour-theme actions of the drawer and the readers.
 */
object ShareHelper {

    /**
     * Names of the colour themes, in the order of the ids that setAppTheme takes.
     */
    private val colorNames = listOf(
        "Indigo", "Red", "Pink", "Purple", "Deep Purple", "Blue", "Teal",
        "Green", "Amber", "Orange", "Deep Orange", "Brown", "Grey", "Dark Grey"
    )

    @JvmStatic
    fun shareApp(context: Context) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
        // The link is built from the running package name, so each build shares the listing for
        // its own application id.
        send.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.packageName)
        context.startActivity(Intent.createChooser(send, "Share via"))
    }

    @JvmStatic
    fun rateUs(context: Context) = context.openMarketPage(context.packageName)

    /**
     * The chosen colour's id is saved where every screen reads it, and this screen is created
     * again so that it shows.
     */
    @JvmStatic
    fun showColorPicker(activity: Activity) {
        MaterialDialog(activity).show {
            title(text = "Choose a Colour")
            // index is the position in colorNames, from 0 for Indigo to 13 for Dark Grey, and is
            // stored as is. A screen's onCreate passes it to setAppTheme.
            listItems(items = colorNames) { _, index, _ ->
                activity.getSharedPreferences(AppConfig.colorPrefsName, Context.MODE_PRIVATE)
                    .edit().putInt(AppConfig.colorKey, index).apply()
                // apply writes to disk in the background but updates the in-memory preferences at
                // once, so the recreated screen already reads the new index. recreate reruns
                // onCreate, where the saved colour is applied; without it the theme would change
                // only on the next start.
                activity.recreate()
            }
        }
    }
}
