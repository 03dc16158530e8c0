/*
 * Wraps a DrawerLayout and its ActionBarDrawerToggle so an activity can open or close the
 * start-side drawer, handle Back, and run a one-shot action once the drawer has finished closing.
 * The toggle is built once but only attached as a listener between onResume and onPause, so close
 * callbacks fire only while it is attached. closeDrawer stores the callback, and the toggle's
 * onDrawerClosed runs it and then clears it.
 */
package com.lanvetec.app.utils;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lanvetec.app.R;

public class DrawerManager {
    private final DrawerLayout mDrawer;
    private final ActionBarDrawerToggle mDrawerToggle;
    /**
     * Pending one-shot action: closeDrawer sets it and it is cleared after it runs. A second
     * closeDrawer call before the drawer has closed replaces it.
     */
    private DrawerClosedCallback mClosedCallback;

    public DrawerManager(Activity activity, DrawerLayout drawer, Toolbar toolbar) {
        mDrawer = drawer;
        mDrawerToggle = new ActionBarDrawerToggle(activity, drawer, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                if (mClosedCallback != null) {
                    mClosedCallback.onDrawerClosed();
                    mClosedCallback = null;
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }
        };
    }

    public void onResume() {
        if (mDrawer != null) {
            mDrawer.addDrawerListener(mDrawerToggle);
        }
    }

    public void onPause() {
        if (mDrawer != null) {
            mDrawer.removeDrawerListener(mDrawerToggle);
        }
    }

    public void openDrawer() {
        if (mDrawer != null) {
            mDrawer.openDrawer(GravityCompat.START);
        }
    }

    public void closeDrawer(DrawerClosedCallback closedCallback) {
        if (mDrawer != null) {
            mClosedCallback = closedCallback;
            mDrawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Returns false when it used Back to close an open drawer. Returns true when the caller should
     * handle Back itself, which includes the case where there is no drawer.
     */
    public boolean onBackPressed() {
        boolean result = true;
        if (mDrawer != null && isDrawerOpen()) {
            mDrawer.closeDrawer(GravityCompat.START);
            result = false;
        }
        return result;
    }

    public boolean isDrawerOpen() {
        return mDrawer.isDrawerOpen(GravityCompat.START);
    }

    public ActionBarDrawerToggle getDrawerToggle() {
        return mDrawerToggle;
    }

    public interface DrawerClosedCallback {
        void onDrawerClosed();
    }
}
