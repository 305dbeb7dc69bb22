/*
 * Supplies two fixed tabs, order history and payment info, building a new fragment for each
 * position along with a matching title.
 */
package com.gallanix.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.gallanix.fragment.OrderHistoryFragment;
import com.gallanix.fragment.PaymentInfoFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // getCount returns 2, so only positions 0 and 1 are requested; any other position falls
        // through to null here and in getPageTitle.
        switch (position) {
            case 0:
                return new OrderHistoryFragment();
            case 1:
                return new PaymentInfoFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Order History";
            case 1:
                return "Payment Info";
        }
        return null;
    }
}
