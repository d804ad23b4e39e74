package com.GarlaDor;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The rows of the main menu, in the order of AcMain's switch: device list, video list, picture
 * list, options, about.
 */
public class MainCategoryAdapter extends ArrayAdapter<String> {
	public MainCategoryAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1,
				context.getResources().getStringArray(R.array.main_category));
	}
}
