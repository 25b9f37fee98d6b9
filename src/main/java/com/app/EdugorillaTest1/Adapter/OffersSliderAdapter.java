/*
 * Feeds a ViewPager2 with one offer fragment per banner. FragmentStateAdapter creates pages on
 * demand, so createFragment can be called again for the same position when a page is recreated.
 */
package com.app.EdugorillaTest1.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.app.EdugorillaTest1.Fragments.OffersFragment;
import com.app.EdugorillaTest1.Modals.SliderModal;

import java.util.ArrayList;

/**
 * The pages of the offer slider: page i shows banner i.
 */
public class OffersSliderAdapter extends FragmentStateAdapter {

    public ArrayList<SliderModal> list;

    public OffersSliderAdapter(@NonNull FragmentActivity fragmentActivity, ArrayList<SliderModal> list) {
        super(fragmentActivity);
        this.list = list;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Only the image URL and the position reach the fragment; the banner's other fields stay
        // in this list.
        return OffersFragment.newInstance(list.get(position).getImage_url(), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
