package com.mivorio.dev700274.app744158;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the screen's theme, sets up its layout and action bar, and
 * adds the About item to its options menu.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected abstract String getActivityType();

    protected boolean isAdSupported() {
        return true;
    }

    /**
     * A content screen shows the up arrow in its action bar.
     */
    protected boolean isContentActivity() {
        return false;
    }

    protected abstract boolean isFeatureEnabled();

    protected abstract void setMainLayout();

    /**
     * The theme the manifest gives this screen, or the application's theme when it gives none.
     * Public, as the platform's ContextThemeWrapper declares it.
     */
    public int getThemeResId() {
        try {
            return getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only when this activity's component is missing from the manifest.
            return R.style.AppTheme;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which builds the window from the theme; set later, the window
        // keeps its old look.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
    }

    /**
     * Subclasses call this themselves; the layout goes in before the action bar is looked up.
     */
    protected void initActivity() {
        setMainLayout();
        ActionBar actionBar = getSupportActionBar();
        // A theme without an action bar leaves it null; the title and up arrow are then skipped.
        if (actionBar != null) {
            actionBar.setTitle(getActivityTitle());
            actionBar.setDisplayHomeAsUpEnabled(isContentActivity());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.about_menu, menu);
        // Icons take the action bar's text colour.
        ActionBar actionBar = getSupportActionBar();
        // The action bar's themed context can differ from the activity's, as with a dark bar on a
        // light screen.
        TypedArray colors = (actionBar != null ? actionBar.getThemedContext() : this)
                .obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        // White when the theme gives no primary text colour.
        int color = colors.getColor(0, Color.WHITE);
        // TypedArrays are pooled, so each one is recycled once read.
        colors.recycle();
        for (int i = 0; i < menu.size(); i++) {
            MenuIconTinter.tintMenuIcon(menu.getItem(i), color);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items the helper leaves unhandled go to the platform.
        return NavigationHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    /**
     * Tells whether the device has a named feature.
     */
    static class FeatureHelper {
        boolean isEnabled(Activity activity, String feature) {
            return activity.getPackageManager().hasSystemFeature(feature);
        }
    }
}
