/*
 * Adapts a list of records to device rows, each showing the show name, the address and an icon
 * chosen by the channel count, with the selection marker always visible. A fresh row is inflated
 * for every position. The mode given to the three-argument constructor is only stored; getView
 * does not read it, and the two-argument constructor leaves it at 0.
 */
package com.GarlaDor.Device;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GarlaDor.R;

import java.util.HashMap;
import java.util.List;

/**
 * 设备列表的BaseAdapter
 * 
 * 
 */
public class MyListAdapter extends BaseAdapter {
	HashMap<Integer, View> views;
	private final int FAVORITE = 3;
	private final int DEVICELIST = 1;
	private final int EDITFAVORITE = 2;
	private int isEdit;// 1代表在devicelist操作，2代表在favorite编辑，3代表在favorite操作
	private int mChannel = 0;
	private List<Record> records;
	private LayoutInflater inflater;

	public MyListAdapter(Activity c, List<Record> records) {
		this.inflater = LayoutInflater.from(c);
		this.records = records;
	}

	public MyListAdapter(Activity c, List<Record> records, int isEdit) {
		this.inflater = LayoutInflater.from(c);
		this.records = records;
		this.isEdit = isEdit;
	}

	public int getCount() {
		return records.size();
	}

	public Object getItem(int position) {

		return records.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;

		// convertView is ignored, so each call inflates a new row.
		view = inflater.inflate(R.layout.devicelist_item_new, null);
		TextView itemtitle = (TextView) view.findViewById(R.id.itemtitle_new);
		TextView itemaddress = (TextView) view
				.findViewById(R.id.itemAddress_new);
		RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.mylistItem_new);
		ImageView itemSelected = (ImageView) view
				.findViewById(R.id.itemselected_new);
		// The marker is shown on every row whatever the mode.
		itemSelected.setVisibility(View.VISIBLE);
		ImageView itemImage = (ImageView) view.findViewById(R.id.itemicon_new);
		Record record = (Record) getItem(position);
		itemtitle.setText(record.getSn());
		itemaddress.setText(record.getAd());
		// Throws NumberFormatException when the record's max channel is not numeric. The buckets
		// go up to 1, 4, 8, 16, 24 and 32, so a count of 10 shows dvr_16.
		int maxchannel = Integer.parseInt(record.getMC());
		if (maxchannel <= 1) {
			itemImage.setBackgroundResource(R.drawable.dvr_1);
		} else if (maxchannel <= 4) {
			itemImage.setBackgroundResource(R.drawable.dvr_4);
		} else if (maxchannel <= 8) {
			itemImage.setBackgroundResource(R.drawable.dvr_8);
		} else if (maxchannel <= 16) {
			itemImage.setBackgroundResource(R.drawable.dvr_16);
		} else if (maxchannel <= 24) {
			itemImage.setBackgroundResource(R.drawable.dvr_24);
		} else if (maxchannel <= 32) {
			itemImage.setBackgroundResource(R.drawable.dvr_32);
		}
		return view;
	}

}
