/*
 * Builds the fourth onboarding slide. The factory gives it ON_BOARDING_4 screen info, and the view
 * displays entry 3 of onboarding_title_arrays.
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

public class FrSliderBenefitItem3 extends FrBasic {

    @Override
    public EnumFragmentTag getCurrentEnumFragmentTag() {
        // Returns a null tag, matching the other onboarding slides.
        return null;
    }

    /**
     * screenInfo and the disabled onResume update are written to fields, not to the arguments
     * bundle, so an instance created any other way lacks them.
     */
    public static FrSliderBenefitItem3 newInstance() {
        Bundle args = new Bundle();
        FrSliderBenefitItem3 fragment = new FrSliderBenefitItem3();
        fragment.updateScreenInfoFromOnResume = false;

        fragment.screenInfo = new ScreenInfo(EnumScreenType.ONBOARDING, EnumScreenAttribute.ON_BOARDING_4.getNameString(), App.getReferer_screen_info());
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slider_benefit_item3, container, false);
        ((TextView) view.findViewById(R.id.item_image)).setText(getResources().getStringArray(R.array.onboarding_title_arrays)[3]);
        return view;
    }
}
