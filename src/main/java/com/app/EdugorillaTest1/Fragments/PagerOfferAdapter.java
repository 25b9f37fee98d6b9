package com.app.EdugorillaTest1.Fragments;

import androidx.fragment.app.Fragment;

/**
 * An offer page that prepareSlider creates with its "data" argument. Nothing shows it.
 */
public class PagerOfferAdapter extends Fragment {
}
