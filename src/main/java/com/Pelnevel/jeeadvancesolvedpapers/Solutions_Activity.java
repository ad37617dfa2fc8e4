/*
 * Hosts one of two list screens in the frame_main container, chosen by an int index extra. An
 * index of 0, or a missing extra, shows PaperFragment; 2 shows PdfListFragment; any other value
 * leaves the container empty. onCreate applies the saved colour theme before super.onCreate unless
 * dark mode is on, then inflates the layout, configures the toolbar and places the fragment.
 */
package com.Pelnevel.jeeadvancesolvedpapers;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.Pelnevel.jeeadvancesolvedpapers.util.UtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class Solutions_Activity extends AppCompatActivity {
    /**
     * Hides the action bar's own title, shows an up arrow, sets a fixed toolbar title, and routes
     * the navigation click through onBackPressed.
     */
    private final void setupToolbar()
    {
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        ((Toolbar) findViewById(ViewIds.toolbar)).setTitle("JEE Advanced Solved Papers");

        ((Toolbar) findViewById(ViewIds.toolbar)).setNavigationOnClickListener( v -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            onBackPressed();
        });
    }

    private final void showFragment() {
        FragmentTransaction transaction;
        Fragment fragment;
        int intExtra = getIntent().getIntExtra(AppConfig.INSTANCE.getIndexKey(), 0);
        // An index of 1, for example, returns here without starting any transaction.
        if (intExtra != 0) {
            if (intExtra == 2) {
                fragment = new PdfListFragment();
            } else {
                return;
            }
        } else {
            fragment = new PaperFragment();
        }
        transaction = getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "supportFragmentManager.beginTransaction()");
        // replace removes any fragment already in frame_main before adding the new one.
        transaction.replace(R.id.frame_main, fragment).commit();
    }

    @Override
    protected void onCreate(Bundle bundle) {

        if(!getSharedPreferences
                (AppConfig.INSTANCE.getDarkModePrefsName(), Context.MODE_PRIVATE)
                .getBoolean(AppConfig.INSTANCE.getDarkModeKey(),false))
        {
            int i = getSharedPreferences(AppConfig.INSTANCE.getColorPrefsName(), Context.MODE_PRIVATE)
                    .getInt(AppConfig.INSTANCE.getColorKey(), 0);

            UtilsKt.setAppTheme(this, i);
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        setupToolbar();
        showFragment();
    }
}
