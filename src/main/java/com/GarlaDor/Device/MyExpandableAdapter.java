/*
 * Builds an expandable list with one group per record and one child row per channel. The
 * constructor precomputes the group labels, the child counts and the channel names into arrays,
 * and getChild and getChildrenCount read only those arrays. Each child row has an edit icon that
 * opens a rename dialog. A non-empty name is written into the arrays and into the matching
 * records, and the list is then redrawn. Group rows read their record from
 * StreamData.myHistoryRecList at the same position, so that list needs at least as many entries as
 * records.
 */
package com.GarlaDor.Device;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.GarlaDor.R;
import com.GarlaDor.StreamData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 扩展的BaseExpandableListAdapter
 * 
 * 
 */
public class MyExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<Record> records;
	/**
	 * Label per group: the record's show name, or its address when the show name is null.
	 */
	private String groups[];
	/**
	 * Child count per group, parsed from the record's max channel string.
	 */
	private int childrenCount[];
	/**
	 * Channel display names per group; each row has 64 slots, more than the 32 that getMC allows.
	 */
	private String children[][];
	private LayoutInflater inflater;
	private Activity activity;

	public MyExpandableAdapter(Activity context, List<Record> list) {
		super();
		try {
			System.out.println("list:"+list.size());
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.records = list;
			Log.w("MyExpandableAdapter", "records.size() is:"+records.size());
			groups = new String[records.size()];
			childrenCount = new int[records.size()];
			// Sized per record before the loop so each index i below has a slot.
			children = new String[records.size()][64];
			for (int i = 0; i < records.size(); i++) {
				if (records.get(i).getSn()!=null) {
					groups[i] = records.get(i).getSn();
				}
				else {
					groups[i] = records.get(i).getAd();
				}			
				// A non-numeric max channel throws NumberFormatException, which the catch at the
				// end absorbs, so this and every later group keep a null label and a zero count.
				childrenCount[i] = Integer.parseInt(records.get(i).getMC());
				for (int j = 0; j < Integer.parseInt(records.get(i).getMC());  j++) {
					// A stored channel name is used when the record's list reaches position j;
					// otherwise a default name is made.
					if (records.get(i).getChannels()!=null&&records.get(i).getChannels().size()>j) {
						children[i][j] = records.get(i).getChannels().get(j);
					}
					else {
						// Numbers are padded to two digits: j = 0 gives the channel prefix plus
						// "01", and j = 9 gives the prefix plus "10".
						if (j<9) {
							children[i][j] = context.getResources().getString(R.string.channel_CH)+"0"+(j + 1);						
						}
						else {
							children[i][j] = context.getResources().getString(R.string.channel_CH)+(j + 1);							
						}
					}
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Object getChild(int groupPosition, int childPosition) {
		Log.w("getChild groupPosition", "groupPosition is:"+groupPosition+" childPosition is:"+childPosition);
		// Can return null when the constructor stopped early for that group.
		return children[groupPosition][childPosition];
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public int getChildrenCount(int groupPosition) {
		return childrenCount[groupPosition];
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused.
		View view = inflater.inflate(R.layout.childlistitem, null);
		TextView mTextView = (TextView) view.findViewById(R.id.cTextView);
		Object temobj = getChild(groupPosition, childPosition);
		String Viewtext="";
		// A null child is shown as empty text.
		if (temobj != null) {
			 Viewtext = temobj.toString();
		}
		     
		Log.w("getChildView", "getChildView is "+Viewtext);
		if (Viewtext != null) {
			mTextView.setText(Viewtext);
		}
		ImageView edit = (ImageView) view.findViewById(R.id.editChannel);
		edit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				View view = LayoutInflater.from(context).inflate(R.layout.edit_channelname, null);
				final EditText editText = (EditText) view.findViewById(R.id.channelName);
				editText.setText(getChild(groupPosition, childPosition).toString());
				new AlertDialog.Builder(context).setTitle(R.string.edit).setView(view)
				.setPositiveButton(R.string.Okao, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// An empty or all-space name keeps the dialog open. Dialog's mShowing is
						// set false, so the dismiss that follows the button click finds it already
						// marked closed and leaves it on screen for another try.
						if ("".equals(editText.getText().toString().trim())) {
							
							try {
								Field field = dialog.getClass()
										.getSuperclass().getDeclaredField(
												"mShowing");
								field.setAccessible(true);
								//将mShowing变量设为false，表示对话框已关闭
								field.set(dialog, false);
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							Toast.makeText(context, context.getResources().getString(R.string.channelnonull), 300).show();			
						}
						else {
							// mShowing is set back to true so this click closes the dialog, even
							// after an earlier empty attempt set it to false.
							try {
								Field field = dialog.getClass()
										.getSuperclass().getDeclaredField(
												"mShowing");
								field.setAccessible(true);
								//将mShowing变量恢复为true，使对话框可以关闭
								field.set(dialog, true);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// The new name goes to four copies: this array, this record's channel
							// list, and every record with the same show name in the history and
							// playback lists. A list without an entry at childPosition is first
							// filled with the names shown.
							children[groupPosition][childPosition] =editText.getText().toString().trim();
							// channels pads the list up to childPosition first, so this set never
							// runs past the list's end.
							channels(records.get(groupPosition), groupPosition, childPosition).set(childPosition, editText.getText().toString().trim());
							for (int j = 0; j < StreamData.myHistoryRecList.size(); j++) {
								// Matching is by show name. TextUtils.equals treats two nulls as
								// equal, so records without a show name match each other.
								if (TextUtils.equals(StreamData.myHistoryRecList.get(j).getSn(), records.get(groupPosition).getSn())) {
									channels(StreamData.myHistoryRecList.get(j), groupPosition, childPosition).set(childPosition, editText.getText().toString().trim());
								}
							}
							for (int i = 0; i < StreamData.myPlaybacksRecList.size(); i++) {
								if (TextUtils.equals(StreamData.myPlaybacksRecList.get(i).getSn(), records.get(groupPosition).getSn())) {
									channels(StreamData.myPlaybacksRecList.get(i), groupPosition, childPosition).set(childPosition, editText.getText().toString().trim());
								}
							}
							// Redraws the rows so the new name from the children array appears.
							notifyDataSetChanged();
						}
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					// Cancel also restores mShowing, so the dialog closes even after an empty
					// attempt.
					public void onClick(DialogInterface dialog, int which) {
						try {
							Field field = dialog.getClass()
									.getSuperclass().getDeclaredField(
											"mShowing");
							field.setAccessible(true);
							//将mShowing变量恢复为true，使对话框可以关闭
							field.set(dialog, true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).show();
			}
			
		});
		return view;
	}

	public Object getGroup(int groupPosition) {
		return records.get(groupPosition);
	}

	public int getGroupCount() {
		return records.size();
	}

	public long getGroupId(int groupPosition) {
		// Positions are used as ids, which hasStableIds reports as stable.
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.devicelist_item, null);
		TextView itemtitle = (TextView) view.findViewById(R.id.itemtitle);
		TextView itemaddress = (TextView) view.findViewById(R.id.itemAddress);
		ImageView itemImage = (ImageView) view.findViewById(R.id.itemicon);
		// The group's record comes from the history list, not from records.
		Record record = StreamData.myHistoryRecList.get(groupPosition);
		itemtitle.setText(record.getSn());
		itemaddress.setText(record.getAd());
		// The icon is picked by the smallest bucket that holds the count: "6" gives dvr_8 and "1"
		// or less gives dvr_1. A count above 32 sets no icon, but getMC caps the count at 32.
		int maxchannel = Integer.parseInt(record.getMC());
		if (maxchannel<=1) {
			itemImage.setBackgroundResource(R.drawable.dvr_1);
		}else if (maxchannel<=4) {
			itemImage.setBackgroundResource(R.drawable.dvr_4);
		}else if (maxchannel<=8) {
			itemImage.setBackgroundResource(R.drawable.dvr_8);
		}else if (maxchannel<=16) {
			itemImage.setBackgroundResource(R.drawable.dvr_16);
		}else if (maxchannel<=24) {
			itemImage.setBackgroundResource(R.drawable.dvr_24);
		}else if (maxchannel<=32) {
			itemImage.setBackgroundResource(R.drawable.dvr_32);
		}
		return view;
	}

	/**
	 * The record's channel list, made or filled with the group's shown names up to childPosition.
	 */
	private List<String> channels(Record record, int groupPosition, int childPosition) {
		// Makes the record's list when it is null, then appends this group's shown names until
		// childPosition exists. Example: with one stored name and childPosition 3,
		// children[g][1..3] are appended, and the caller then replaces index 3. History and
		// playback records are padded with this adapter's group names too.
		if (record.getChannels() == null) {
			record.setChannels(new ArrayList<String>());
		}
		while (record.getChannels().size() <= childPosition) {
			record.getChannels().add(children[groupPosition][record.getChannels().size()]);
		}
		return record.getChannels();
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public boolean hasStableIds() {
		return true;
	}

}
