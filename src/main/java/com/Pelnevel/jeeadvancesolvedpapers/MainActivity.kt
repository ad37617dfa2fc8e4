/*
 * Builds the main screen, applying the saved night-mode or color theme before super.onCreate so
 * the first inflation already uses it. onCreate then starts ads and the rate reminder, sets the
 * toolbar, shows MainFragment and, on the first launch only, opens the color picker. The drawer
 * toggle and navigation listener are attached later in onPostCreate, once the layout exists. A
 * tapped drawer item closes the drawer and runs handleMenuItem 500 ms later. Theme state lives in
 * shared preferences: the dark-mode flag is read in onCreate and by the change-color item, and it
 * is written only by the dark-mode dialog.
 */
package com.Pelnevel.jeeadvancesolvedpapers

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.View

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout

import androidx.browser.customtabs.CustomTabsIntent
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsMultiChoice

import com.Pelnevel.jeeadvancesolvedpapers.util.ShareHelper
import com.Pelnevel.jeeadvancesolvedpapers.util.openMarketPage
import com.Pelnevel.jeeadvancesolvedpapers.util.setAppTheme
import com.Pelnevel.jeeadvancesolvedpapers.util.showSnackbar
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.material.navigation.NavigationView
import hotchemi.android.rate.AppRate

class MainActivity : AppCompatActivity() {

    /**
     * Null until onPostCreate calls setupDrawer; onConfigurationChanged checks for this.
     */
    private var drawerToggle: ActionBarDrawerToggle? = null
    private val prefsName = "MyPrefsFile"
    /**
     * Preselection for the dark-mode dialog; showDarkModeDialog sets it to [0] when the saved flag
     * is on.
     */
    var selectedIndices = intArrayOf()
        private set

    /**
     * The rating prompt has no minimum install age, needs at least 4 launches and comes back one
     * day after "later"; each button press is passed to logValue.
     */
    private fun initRateReminder() {
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(4)
                .setRemindInterval(1)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener { which -> logValue(which) }
                .monitor()
        // Shows the dialog only if the counters kept by monitor() meet the conditions above.
        AppRate.showRateDialogIfMeetsConditions(this)
    }

    /**
     * Gets the id of a drawer item. Every outside launch sits in a try block, so a device with no
     * app to handle it ends the action quietly instead of crashing.
     */
    private fun handleMenuItem(item: Int) {
        when (item) {
            R.id.jee_main -> {
                openMarketPage("com.Pelnevel.jeemainsolvedpapers")
            }
            R.id.rd_sharma12 -> {
                openMarketPage("com.class12.rdsharmasolutions")
            }
            R.id.ncert_app -> {
                openMarketPage("com.solutions.ncertbooks")
            }
            R.id.moreapps ->

                try {
                    val market = Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=pub:ExamplePublisher"))

                    startActivity(market)

                } catch (E: Exception) {

                }

            R.id.dark_mode -> {
                showDarkModeDialog()
            }
            R.id.change_color -> {
                val prefs = this.getSharedPreferences(AppConfig.darkModePrefsName, Context.MODE_PRIVATE)
                val darkModeStatus = prefs.getBoolean(AppConfig.darkModeKey, false)
                // Color is changed only while night mode is off, because onCreate applies the
                // saved color only in that case.
                if (!darkModeStatus) ShareHelper.showColorPicker(this)
                else showSnackbar(findViewById<CoordinatorLayout>(ViewIds.coordinatorProductInfo), "Disable Night Mode to Change Color")
            }
            R.id.ic_share -> {
                ShareHelper.shareApp(this)
            }
            R.id.rate_us -> {
                ShareHelper.rateUs(this)
            }
            R.id.privacy -> {
                val builder = CustomTabsIntent.Builder()
                val customTabsIntent = builder.build()
                try {
                    customTabsIntent.launchUrl(this, Uri.parse("https://privacy.example/policy"))
                } catch (e: Exception) {

                }


            }
            R.id.correction -> {
                val send = Intent(Intent.ACTION_SENDTO).setData(Uri.fromParts("mailto", "support@publisher.example", null))
                send.putExtra(Intent.EXTRA_SUBJECT, "Jee Advanced Papers")
                try {
                    startActivity(Intent.createChooser(send, "Send email..."))
                } catch (e: Exception) {

                }


            }

            else -> {
            }
        }


    }

    private fun showMainFragment() {
        val fragment = MainFragment.newInstance()
        val transaction = supportFragmentManager.beginTransaction()
        // replace removes any fragment already in frame_main, such as one restored after
        // recreation, so only one MainFragment is shown.
        transaction.replace(R.id.frame_main, fragment)

        transaction.commit()

    }

    private fun setupToolbar(savedInstanceState: Bundle?) {
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)

        toolbar.title = "Jee Advanced Solved Papers"
    }

    /**
     * Ticking the single item saves true and switches to night mode; confirming with it unticked
     * saves false and switches to day mode. The saved flag is what onCreate and the change-color
     * item read later.
     */
    private fun showDarkModeDialog() {
        val prefs = this.getSharedPreferences(AppConfig.darkModePrefsName, Context.MODE_PRIVATE)
        val darkModeStatus = prefs.getBoolean(AppConfig.darkModeKey, false)
        if (darkModeStatus) selectedIndices = intArrayOf(0)
        val items = listOf("Apply Dark Mode")

        val darkModeDialog = MaterialDialog(this)
        darkModeDialog.listItemsMultiChoice(items = items, initialSelection = selectedIndices) { dialog, indices, text ->
            if (0 in indices) {
                val settings =
                        this@MainActivity.getSharedPreferences(AppConfig.darkModePrefsName, Context.MODE_PRIVATE)
                val editor = settings.edit()
                editor.putBoolean(AppConfig.darkModeKey, true)
                editor.apply()
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                val settings =
                        this@MainActivity.getSharedPreferences(AppConfig.darkModePrefsName, Context.MODE_PRIVATE)
                val editor = settings.edit()
                editor.putBoolean(AppConfig.darkModeKey, false)
                editor.apply()
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

            }
        }
        darkModeDialog.show()
    }

    /**
     * Needs the drawer layout and toolbar from setContentView, so it runs from onPostCreate.
     */
    private fun setupDrawer() {
        drawerToggle = DrawerToggle(
                this,
                findViewById(ViewIds.drawerLayout),
                findViewById(ViewIds.toolbar))

        // As a drawer listener, the toggle's indicator follows the drawer as it opens and closes.
        findViewById<DrawerLayout>(ViewIds.drawerLayout).addDrawerListener(drawerToggle as ActionBarDrawerToggle)

        drawerToggle?.setDrawerIndicatorEnabled(
                true
        )
        // Makes the indicator match whether the drawer is open right now.
        drawerToggle?.syncState()


    }

    private fun setupNavigationView() {
        if (findViewById<View>(ViewIds.navView) != null) {
            val navigationView = findViewById<View>(
                    ViewIds.navView
            ) as NavigationView?

            navigationView?.itemIconTintList = null

            //Setting the actions on creation of the activity
            navigationView?.setNavigationItemSelectedListener { menuItem ->
                val id = menuItem.itemId

                // Delay the action so that the drawer can close first
                Handler().postDelayed({
                    // The activity may finish during the 500 ms wait; the check keeps actions from
                    // starting on a finishing activity.
                    if (!isFinishing) {
                        handleMenuItem(item = id)
                    }
                }, 500)
                val drawer = findViewById<DrawerLayout>(
                        ViewIds.drawerLayout
                )
                drawer.closeDrawer(Gravity.START)
                // Returning false leaves the tapped item unmarked as selected.
                false
            }
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (drawerToggle != null) {
            // Passes the change on so the toggle can refresh its indicator; skipped while the
            // toggle is still null.
            drawerToggle!!.onConfigurationChanged(newConfig)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Theme and night mode must be set before super.onCreate and setContentView so the views
        // are inflated with them.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        val prefs = this.getSharedPreferences(AppConfig.darkModePrefsName, Context.MODE_PRIVATE)
        val darkModeStatus = prefs.getBoolean(AppConfig.darkModeKey, false)
        if (darkModeStatus) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        else {
            val sharedpreferences: SharedPreferences =
                    getSharedPreferences(AppConfig.colorPrefsName, Context.MODE_PRIVATE)
            // Yields 0 when no color has been saved, and setAppTheme gets that value as it is.
            val color = sharedpreferences.getInt(AppConfig.colorKey, 0)
            setAppTheme(color)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        MobileAds.initialize(this) { onAdInitialized(it) }

        initRateReminder()
        setupToolbar(savedInstanceState)

        showMainFragment()




        // The "my_first_color" flag is set to false right after the picker opens, so the picker
        // shows only on the first start even if the user dismisses it.
        val settings = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val firstStart = settings.getBoolean("my_first_color", true)
        if (firstStart) {
            ShareHelper.showColorPicker(this)
            //now edit the preference
            val editor = settings.edit()
            editor.putBoolean("my_first_color", false)
            editor.apply()
        }

    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setupDrawer()
        setupNavigationView()
        if (drawerToggle != null) {
            // Syncs again after setup so the indicator reflects the restored drawer state.
            drawerToggle!!.syncState()
        }
    }

    /**
     * Casts the given views to DrawerLayout and Toolbar, so the ids passed must point to those
     * types; R.string.close serves as both the open and the close description.
     */
    class DrawerToggle internal constructor(activity: MainActivity, drawer: View, toolbar: View) :
            ActionBarDrawerToggle(
                    activity,
                    drawer as DrawerLayout, toolbar as Toolbar,
                    R.string.close,
                    R.string.close
            )


    companion object {

        private fun onAdInitialized(status: InitializationStatus) {
        }

        private fun logValue(which: Int) {
            // Logs the number of the rate-dialog button that was pressed, tagged with this class's
            // name.
            Log.d(MainActivity::class.java.name, Integer.toString(which))
        }

        /**
         * Captures the whole window around view, not just view, through its root's drawing cache,
         * which is turned on only for the copy.
         */
        fun captureView(view: View): Bitmap {
            val rootView = view.rootView
            rootView.isDrawingCacheEnabled = true
            val bitmap = Bitmap.createBitmap(rootView.drawingCache)
            rootView.isDrawingCacheEnabled = false
            return bitmap
        }
    }


}
