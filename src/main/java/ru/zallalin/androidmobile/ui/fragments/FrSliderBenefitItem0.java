/*
 * Builds the first onboarding slide. The factory records onboarding screen info with attribute
 * ON_BOARDING_1, and the view shows entry 0 of onboarding_title_arrays.
 */
package ru.zallalin.androidmobile.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute;
import ru.zallalin.androidmobile.data.EnumScreenType;
import ru.zallalin.androidmobile.data.samples.ScreenInfo;
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag;

public class FrSliderBenefitItem0 extends FrBasic {
    @Override
    public EnumFragmentTag getCurrentEnumFragmentTag() {
        // A null tag means this page is not tracked as a navigable screen.
        return null;
    }

    /**
     * Use this factory, not the constructor. screenInfo and updateScreenInfoFromOnResume are plain
     * fields, not arguments, so only instances built here carry them. Turning the onResume update
     * off keeps this fixed onboarding screen info in place.
     */
    public static FrSliderBenefitItem0 newInstance() {
        Bundle args = new Bundle();
        FrSliderBenefitItem0 fragment = new FrSliderBenefitItem0();
        fragment.updateScreenInfoFromOnResume = false;

        fragment.screenInfo = new ScreenInfo(EnumScreenType.ONBOARDING, EnumScreenAttribute.ON_BOARDING_1.getNameString(), App.getReferer_screen_info());
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slider_benefit_item0, container, false);
        ((TextView) view.findViewById(R.id.item_image)).setText(getResources().getStringArray(R.array.onboarding_title_arrays)[0]);
        return view;
    }
}
