/*
 * Base for fragments that report page views to Umeng analytics: onResume starts and onPause ends a
 * page under getPageName, which defaults to the runtime class's simple name.
 */
package com.jalsaria.yc.base;

import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        // The host must be an AppCompatActivity; setActionBar, which does nothing here, is called
        // only when the host has an action bar.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) setActionBar(actionBar);
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    protected void setActionBar(ActionBar actionBar) {
    }

    protected String getPageName() {
        return getClass().getSimpleName();
    }
}
