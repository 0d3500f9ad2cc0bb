/*
 * Binds the trip-generator checkboxes of the host activity and turns their checked states into
 * lists of integer filter codes. The constructor looks up each checkbox by id and passes all but
 * two to bindOption, which installs a click toggle and, on the legacy layout, also recolors and
 * retints. The amount and laundry options get their own listeners, which keep laundry disabled and
 * unchecked while amount is off. Each get...Filters method reads the live checked states at call
 * time, so results reflect every toggle since construction, and getAllFilters joins all eight
 * groups in a fixed order.
 */
package com.braverel.shopteo.modules.list.adding;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.View;
import android.widget.CheckedTextView;

import com.braverel.shopteo.App;
import com.braverel.shopteo.FeatureFlags;
import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.classes.BaseDrawerActivity;
import com.braverel.shopteo.utils.ViewUtils;

import java.util.ArrayList;

public class ListGeneratorFilters {
    private BaseDrawerActivity activity;
    /**
     * Package-private listener that hides the soft keyboard from whichever view it is attached to
     * once that view loses focus.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                ViewUtils.hideKeyboard(v);
            }
        }
    };
    /**
     * Copy of the constructor flag; the options frame's visibility is decided from it once, at the
     * end of the constructor.
     */
    private boolean optionsHidden;

    private CheckedTextView directionHome;
    private CheckedTextView directionAbroad;

    private CheckedTextView typeRecreation;
    private CheckedTextView typeBusiness;
    private CheckedTextView typeTrekking;
    private CheckedTextView typeTouring;

    private CheckedTextView transportAir;
    private CheckedTextView transportPublic;
    private CheckedTextView transportCar;

    /**
     * Declared as the AppCompat subclass, so the cast at lookup throws ClassCastException if the
     * layout inflates a plain CheckedTextView for this id.
     */
    private AppCompatCheckedTextView peopleMan;
    private CheckedTextView peopleWomen;
    private CheckedTextView peopleChild;
    private CheckedTextView peopleBaby;

    private CheckedTextView weatherHot;
    private CheckedTextView weatherWarm;
    private CheckedTextView weatherCold;
    private CheckedTextView weatherRain;

    private CheckedTextView accomodationHotel;
    private CheckedTextView accomodationHostel;
    private CheckedTextView accomodationCamp;

    private CheckedTextView placeCity;
    private CheckedTextView placeMountains;
    private CheckedTextView placeWater;
    private CheckedTextView placeDesert;
    private CheckedTextView placeTropic;
    private CheckedTextView placeBeach;

    private CheckedTextView activityBike;
    private CheckedTextView activityKayak;
    private CheckedTextView activitySail;
    private CheckedTextView activityRunning;
    private CheckedTextView activityWinter;
    private CheckedTextView activityHiking;
    private CheckedTextView activityDiving;
    private CheckedTextView activityParty;
    private CheckedTextView activityPhoto;

    /**
     * Final because they are assigned once in the constructor and never rebound; their listeners
     * are wired there too.
     */
    private final CheckedTextView optionSetAmount;
    private final CheckedTextView optionLaundry;

    /**
     * Every findViewById assumes the id exists in the activity's current content view; a null
     * result fails as soon as bindOption calls setOnClickListener on it, so the layout must be set
     * before this object is built.
     */
    public ListGeneratorFilters(BaseDrawerActivity activity, boolean optionsHidden) {
        this.activity = activity;
        this.optionsHidden = optionsHidden;
        directionHome = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_direction_home);
        // Passing true tints the drawables right away, so the boxes start in their tinted look
        // before any click.
        bindOption(directionHome, true);
        directionAbroad = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_direction_abroad);
        bindOption(directionAbroad, true);

        typeRecreation = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_type_recreation);
        bindOption(typeRecreation, true);
        typeBusiness = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_type_business);
        bindOption(typeBusiness, true);
        typeTrekking = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_type_trekking);
        bindOption(typeTrekking, true);
        typeTouring = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_type_touring);
        bindOption(typeTouring, true);

        transportAir = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_transport_air);
        bindOption(transportAir, true);
        transportPublic = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_transport_public);
        bindOption(transportPublic, true);
        transportCar = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_transport_car);
        bindOption(transportCar, true);

        peopleMan = (AppCompatCheckedTextView)activity.findViewById(R.id.list_generator_checkbox_people_man);
        bindOption(peopleMan, true);
        peopleWomen = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_people_women);
        bindOption(peopleWomen, true);
        peopleChild = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_people_child);
        bindOption(peopleChild, true);
        peopleBaby = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_people_baby);
        bindOption(peopleBaby, true);

        weatherHot = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_weather_hot);
        bindOption(weatherHot, true);
        weatherWarm = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_weather_warm);
        bindOption(weatherWarm, true);
        weatherCold = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_weather_cold);
        bindOption(weatherCold, true);
        weatherRain = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_weather_rain);
        bindOption(weatherRain, true);

        accomodationHotel = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_accomodation_hotel);
        bindOption(accomodationHotel, true);
        accomodationHostel = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_accomodation_hostel);
        bindOption(accomodationHostel, true);
        accomodationCamp = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_accomodation_camp);
        bindOption(accomodationCamp, true);

        placeCity = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_place_city);
        bindOption(placeCity, true);
        placeMountains = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_place_mountains);
        bindOption(placeMountains, true);
        placeWater = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_place_water);
        bindOption(placeWater, true);
        placeDesert = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_place_desert);
        bindOption(placeDesert, true);
        placeTropic = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_place_tropic);
        bindOption(placeTropic, true);
        placeBeach = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_place_beach);
        bindOption(placeBeach, true);

        activityBike = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_activity_bike);
        bindOption(activityBike, true);
        activityKayak = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_activity_kayak);
        bindOption(activityKayak, true);
        activitySail = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_activity_sail);
        bindOption(activitySail, true);
        activityRunning = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_activity_running);
        bindOption(activityRunning, true);
        activityWinter = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_activity_winter);
        bindOption(activityWinter, true);
        activityHiking = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_activity_hiking);
        bindOption(activityHiking, true);
        activityDiving = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_activity_diving);
        bindOption(activityDiving, true);
        activityParty = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_activity_party);
        bindOption(activityParty, true);
        activityPhoto = (CheckedTextView)activity.findViewById(R.id.list_generator_checkbox_activity_photo);
        bindOption(activityPhoto, true);

        // These two checkboxes are not passed through bindOption, so they get neither the shared
        // toggle listener nor drawable tinting; the amount and laundry options get their own
        // listeners below.
        optionSetAmount = (CheckedTextView) activity.findViewById(R.id.list_generator_checkbox_options_set_amount);
        optionLaundry = (CheckedTextView) activity.findViewById(R.id.list_generator_checkbox_options_laundry);
        optionSetAmount.setText(R.string.list_generator_option_set_amount);
        optionLaundry.setText(R.string.list_generator_option_laundry);
        // Laundry starts enabled only if amount is already checked, which can come only from the
        // layout's initial checked state.
        optionLaundry.setEnabled(optionSetAmount.isChecked());
        ViewUtils.hideKeyboard(optionLaundry);
        optionSetAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckedTextView option = (CheckedTextView)v;
                // A CheckedTextView does not flip its own state on click, so each listener here
                // toggles it by hand.
                option.setChecked(!option.isChecked());
                if (option.isChecked()) {
                    optionLaundry.setEnabled(true);
                } else {
                    // Turning amount off also unchecks laundry, so after any click on amount,
                    // isLaundrySet returns true only while isAmountSet does.
                    optionLaundry.setEnabled(false);
                    optionLaundry.setChecked(false);
                }
            }
        });

        // Laundry toggles freely while enabled; a disabled view gets no clicks, so it cannot be
        // checked while amount is off.
        optionLaundry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckedTextView option = (CheckedTextView)v;
                option.setChecked(!option.isChecked());
            }
        });

        // Visibility is set once here; changing optionsHidden later has no effect on the frame.
        View optionFrame = activity.findViewById(R.id.list_generator_options_frame);
        if (optionsHidden) {
            optionFrame.setVisibility(View.GONE);
        } else {
            optionFrame.setVisibility(View.VISIBLE);
        }
    }

    public String getTitle() {
        return "";
    }

    public int getDefaultOption(){
        return 1;
    }

    public boolean isAmountSet() {
        return optionSetAmount.isChecked();
    }

    public boolean isLaundrySet() {
        return optionLaundry.isChecked();
    }

    /**
     * Builds a new list on each call, one code per checked box; with man and child checked it
     * returns [100, 102], and with none checked it returns an empty list, never null.
     */
    public ArrayList<Integer> getPeopleFilters() {
        ArrayList<Integer> result = new ArrayList<>();
        if(peopleMan.isChecked()) result.add(100);
        if(peopleWomen.isChecked()) result.add(101);
        if(peopleChild.isChecked()) result.add(102);
        if(peopleBaby.isChecked()) result.add(103);
        return result;
    }

    /**
     * Same pattern: with air and car checked the result is [201, 203].
     */
    public ArrayList<Integer> getTransportFilters() {
        ArrayList<Integer> result = new ArrayList<>();
        if(transportAir.isChecked()) result.add(201);
        if(transportPublic.isChecked()) result.add(202);
        if(transportCar.isChecked()) result.add(203);
        return result;
    }

    public ArrayList<Integer> getWeatherFilters() {
        ArrayList<Integer> result = new ArrayList<>();
        if(weatherHot.isChecked()) result.add(301);
        if(weatherWarm.isChecked()) result.add(302);
        if(weatherCold.isChecked()) result.add(303);
        if(weatherRain.isChecked()) result.add(304);
        return result;
    }

    /**
     * Codes are appended in beach, desert, mountains, tropic, water, city order, which is not
     * numeric: with mountains and beach checked the result is [703, 701].
     */
    public ArrayList<Integer> getPlaceFilters() {
        ArrayList<Integer> result = new ArrayList<>();
        if(placeBeach.isChecked()) result.add(703);
        if(placeDesert.isChecked()) result.add(704);
        if(placeMountains.isChecked()) result.add(701);
        if(placeTropic.isChecked()) result.add(705);
        if(placeWater.isChecked()) result.add(702);
        if(placeCity.isChecked()) result.add(706);
        return result;
    }

    /**
     * The order is not numeric here either, since running (811) comes third and diving (807)
     * precedes hiking (806): bike plus running gives [801, 811], hiking plus diving gives [807,
     * 806].
     */
    public ArrayList<Integer> getActivityFilters() {
        ArrayList<Integer> result = new ArrayList<>();
        if(activityBike.isChecked()) result.add(801);
        if(activityKayak.isChecked()) result.add(802);
        if(activityRunning.isChecked()) result.add(811);
        if(activitySail.isChecked()) result.add(803);
        if(activityWinter.isChecked()) result.add(805);
        if(activityDiving.isChecked()) result.add(807);
        if(activityHiking.isChecked()) result.add(806);
        if(activityParty.isChecked()) result.add(809);
        if(activityPhoto.isChecked()) result.add(810);
        return result;
    }

    // Toggles the option on click; the legacy layout also recolors its text
    public void bindOption(final CheckedTextView option, final boolean tintEnabled) {
        // Initial tint so an option bound with tinting matches its state before the first click.
        if(tintEnabled) {
            ViewUtils.tintCompoundDrawables(option);
        }
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the captured option rather than v; both are the same view
                // because the listener is set on option itself.
                boolean wasChecked = option.isChecked();
                option.setChecked(!wasChecked);
                // Outside the legacy layout only the checked state changes; text color and
                // drawables are left as they are.
                if(FeatureFlags.isLegacyLayout()) {
                    if(option.isChecked()){
                        option.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.colorGeneratorItemActiveText));
                    }
                    else {
                        option.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.colorGeneratorItemInactiveText));
                    }
                    // Retints after the text color change, only for options bound with tinting
                    // enabled.
                    if(tintEnabled) {
                        ViewUtils.tintCompoundDrawables(option);
                    }
                }

            }
        });
    }

    /**
     * Home then abroad; with both checked the result is [401, 402].
     */
    public ArrayList<Integer> getDirectionFilters() {
        ArrayList<Integer> result = new ArrayList<>();
        if(directionHome.isChecked()) result.add(401);
        if(directionAbroad.isChecked()) result.add(402);
        return result;
    }

    /**
     * Adds recreation, trekking, business, touring in that order, so business plus recreation
     * gives [501, 503].
     */
    public ArrayList<Integer> getTypeFilters() {
        ArrayList<Integer> result = new ArrayList<>();
        if(typeRecreation.isChecked()) result.add(501);
        if(typeTrekking.isChecked()) result.add(502);
        if(typeBusiness.isChecked()) result.add(503);
        if(typeTouring.isChecked()) result.add(504);
        return result;
    }

    /**
     * With hotel and camp checked the result is [601, 603].
     */
    public ArrayList<Integer> getAccomodationFilters() {
        ArrayList<Integer> result = new ArrayList<>();
        if(accomodationHotel.isChecked()) result.add(601);
        if(accomodationHostel.isChecked()) result.add(602);
        if(accomodationCamp.isChecked()) result.add(603);
        return result;
    }

    /**
     * Concatenates people, transport, weather, direction, type, accommodation, place, activity,
     * calling each getter once; with man, car and abroad checked the result is [100, 203, 402].
     * Duplicates cannot occur because each code belongs to one box.
     */
    public ArrayList<Integer> getAllFilters() {
        ArrayList<Integer> result = new ArrayList<>();
        result.addAll(getPeopleFilters());
        result.addAll(getTransportFilters());
        result.addAll(getWeatherFilters());
        result.addAll(getDirectionFilters());
        result.addAll(getTypeFilters());
        result.addAll(getAccomodationFilters());
        result.addAll(getPlaceFilters());
        result.addAll(getActivityFilters());
        return result;
    }
}
