package com.galravia.app.ui;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galravia.app.R;

/**
 * this adapter lets the pager fragments
 * update their ui
 * when the currency state changes or a coin alert is toggled
 */
public abstract class BasePagerAdapter extends FragmentPagerAdapter {

    public BasePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * when the currency state is changed
     * this method notifies the pager fragments
     * to handle the state based on their logic
     */
    public void onCurrencyStateChanged(Context context, FragmentManager fragmentManager) {
        updateFragmentsByDeviceType(fragmentManager, context);
    }

    /**
     * A toggled alert refreshes the fragments through the same path as a currency change.
     */
    public void OnCoinAlertToggled(Context context, FragmentManager fm) {
        updateFragmentsByDeviceType(fm, context);
    }

    /**
     * The is_phone resource decides the device type, so subclasses can find fragments laid out
     * differently on phones and larger screens.
     */
    protected final void updateFragmentsByDeviceType(FragmentManager fm, Context context) {
        boolean isPhone = context.getResources().getBoolean(R.bool.is_phone);
        updateFragmentsFromTag(context, fm, isPhone);
    }

    /**
     * Subclasses find their fragments in fm by tag and update them.
     */
    public abstract void updateFragmentsFromTag(Context context, FragmentManager fm, boolean isPhone);
}
