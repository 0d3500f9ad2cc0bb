package com.braverel.shopteo.common;

import com.braverel.shopteo.App;
import com.braverel.shopteo.R;
import com.braverel.shopteo.model.DbContract;

public class CategoryIcons {

    /**
     * Id 0 stands for "no category"; CategoryCache drops it from lists and maps deleted categories
     * to it.
     */
    public static final int NO_CATEGORY_ID = Integer.parseInt("0");
    /**
     * Parsed from DbContract.Limits.maxValue when the class loads, so a non-numeric value there
     * fails class initialisation.
     */
    public static final int CHECKED_GROUP_ID = Integer.parseInt(DbContract.Limits.maxValue);
    public static final int EMPTY_CATEGORY_ID = NO_CATEGORY_ID;

	/**
	 * Order matters: getIconRes maps position 1 to the first entry, so inserting an entry shifts
	 * every stored icon position after it.
	 */
	private static Integer[] ICON_RES_IDS = {
			R.drawable.icon_main_water_small_src,
			R.drawable.icon_main_mountains_small_src,
			R.drawable.icon_main_winter_small_src,
			R.drawable.icon_main_abroad_small_src,
			R.drawable.icon_main_child_small_src,
			R.drawable.icon_main_tent_small_src,

			R.drawable.icon_other_bagpack_small_src,
			R.drawable.icon_other_bike_small_src,
			R.drawable.icon_other_love_small_src,
			R.drawable.icon_other_sail_small_src,
			R.drawable.icon_other_kayak_small_src,
			R.drawable.icon_other_world_small_src,
			R.drawable.icon_other_highmountains_small_src,
			R.drawable.icon_other_desert_small_src,
			R.drawable.icon_other_tropic_small_src
	};

	/**
	 * iconPosition -> 1 (instead of 0)
	 * if iconPosition > ICON_RES_IDS.length -> default icon will be returned
	 */
	public static Integer getIconRes(int iconPosition) {
		// Positions start at 1; position 0 gives index -1, which falls back to the default icon.
		int index = iconPosition - 1; // index -> 0 (instead of 1)
		int iconResId = R.drawable.ic_template_default_icon_src;
		// Any position beyond the table, e.g. 16 with 15 entries, falls back to the default icon.
		if (index >= 0 && index < ICON_RES_IDS.length) {
			iconResId = ICON_RES_IDS[index];
		}
		return iconResId;
	}

	public enum SelectionMode {
		SINGLE, MULTI, WHOLE_LIST, ALL_LISTS
	}

	/**
	 * Looked up through App.getAppContext() when this class first loads, so App must have its context
	 * before any unit name is used, and the strings keep that locale's values.
	 */
	public static class UnitNames {
		public static final String UNIT_DEFAULT = App.getAppContext().getResources().getString(R.string.item_property_unit_default);
		public static final String UNIT_KG = App.getAppContext().getResources().getString(R.string.item_property_unit_kg);
		public static final String UNIT_DAG = App.getAppContext().getResources().getString(R.string.item_property_unit_dag);
		public static final String UNIT_G = App.getAppContext().getResources().getString(R.string.item_property_unit_g);
		public static final String UNIT_L = App.getAppContext().getResources().getString(R.string.item_property_unit_l);
		public static final String UNIT_ML = App.getAppContext().getResources().getString(R.string.item_property_unit_ml);
		public static final String UNIT_PIECE = App.getAppContext().getResources().getString(R.string.item_property_unit_piece);
	}

	public enum FeedbackType {
		LEAVE_FEEDBACK
	}
}
