package com.CyreNex.FelicidadFondosDePantallayWallpaper;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * Base of the app's screens: lays out the content through the setContentView() hook and shows
 * the title, and Up where a parent screen can be reached, in the action bar.
 */
public abstract class AndromoActivity extends Activity {

    protected String getActivityTitleForAnalytics() {
        return getTitle().toString();
    }

    protected abstract String getActivityTypeForAnalytics();

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /** The screens that Up may return to: the app's home screen. */
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected abstract boolean isDetailActivity();

    protected boolean isParentReachable() {
        return new ParentHelper().isReachable(this, "material");
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected abstract void setContentView();

    public void onDelayedAdLoad() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        ActionBar actionBar = getActionBar();
        if (actionBar != null && isToolbarEnabled()) {
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> parentClass = item.getItemId() == android.R.id.home ? ParentHelper.findParentClass(this) : null;
        if (parentClass != null) {
            // Up returns to the parent screen that is already in the stack, or starts it
            startActivity(new Intent(this, parentClass).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class ParentHelper {

        /** Whether a parent screen named in the activity's parent class names can be loaded. */
        public boolean isReachable(AndromoActivity activity, String themeName) {
            return findParentClass(activity) != null;
        }

        static Class<?> findParentClass(AndromoActivity activity) {
            for (String className : activity.getParentClassNamesArray()) {
                if (!className.equals(activity.getClass().getName())) {
                    try {
                        return Class.forName(className);
                    } catch (ClassNotFoundException e) {
                        // Try the next name
                    }
                }
            }
            return null;
        }
    }
}
