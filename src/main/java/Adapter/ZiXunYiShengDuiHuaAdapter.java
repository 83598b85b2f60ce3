/*
 * Shows a chat transcript as a list, where each ChatBean becomes a left or right bubble chosen by
 * its type string and holds either a fixed picture or text chosen by its image-or-content flag.
 * getItemViewType and getView read the same type string. Because of this, a recycled row handed to
 * getView was inflated for the same side, and the holder in its tag has that side's views filled
 * in. A new row uses the left layout for "0" and the right layout for "1".
 */
package Adapter;

import Bean.ChatBean;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xsjyk.R;

import java.util.ArrayList;

public class ZiXunYiShengDuiHuaAdapter extends BaseAdapter {

	/**
	 * Holds views for both sides, but only the three fields of the inflated side are set, and the
	 * other three stay null.
	 */
	public class ViewHolder {

		ImageView dialogueleftHeadimgImageView;
		ImageView dialogueleftImgImageView;
		TextView dialogueleftContenTextView;
		ImageView dialoguerightHeadimgImageView;
		ImageView dialoguerightImgImageView;
		TextView dialoguerightContenTextView;
	}

	LayoutInflater inflater;
	Context context;

	private ArrayList<ChatBean> allArrayList = new ArrayList<ChatBean>();
	private Activity activity;

	public ZiXunYiShengDuiHuaAdapter(Context context,
			ArrayList<ChatBean> myList, Activity activity) {

		this.activity = activity;
		this.context = context;
		// Kept by reference, so the caller's changes to the list appear after
		// notifyDataSetChanged.
		this.allArrayList = myList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return allArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return allArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// One view type per side, so a recycled row always comes from the same side's layout.
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// "1" maps to view type 1 and every other value maps to 0, which keeps the result within 0
		// to 1 as the count of two requires; for example "0" gives 0.
		return allArrayList.get(position).getTypeString().equals("1") ? 1 : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ChatBean tempBean = allArrayList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {

			holder = new ViewHolder();

			// The layout comes from this row's own type, and the new holder gets only that side's
			// views.
			if (tempBean.getTypeString().equals("0")) {

				convertView = LayoutInflater.from(context).inflate(
						R.layout.dialogueleft_item, null);

				holder.dialogueleftHeadimgImageView = (ImageView) convertView
						.findViewById(R.id.dialogueLeftHeadimg);

				holder.dialogueleftImgImageView = (ImageView) convertView
						.findViewById(R.id.dialogueLeftImg);

				holder.dialogueleftContenTextView = (TextView) convertView
						.findViewById(R.id.dialogueLeftContent);

			}

			if (tempBean.getTypeString().equals("1")) {

				convertView = LayoutInflater.from(context).inflate(
						R.layout.dialogueright_item, null);

				holder.dialoguerightHeadimgImageView = (ImageView) convertView
						.findViewById(R.id.dialogueRightHeadimg);

				holder.dialoguerightImgImageView = (ImageView) convertView
						.findViewById(R.id.dialogueRightImg);

				holder.dialoguerightContenTextView = (TextView) convertView
						.findViewById(R.id.dialogueRightContent);
			}

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// Every row is bound, recycled or new.
			if (tempBean.getTypeString().equals("0")) {

				// Flag "0" shows the fixed chatimg picture and hides the text, and flag "1" does
				// the reverse. Both visibilities are set each time because a recycled row may have
				// been showing the other kind.
				if (tempBean.getIsImgOrContentString().equals("0")) {

					holder.dialogueleftImgImageView.setVisibility(View.VISIBLE);
					holder.dialogueleftContenTextView.setVisibility(View.GONE);
					holder.dialogueleftImgImageView.setImageDrawable(activity
							.getResources().getDrawable(R.drawable.chatimg));

				}

				if (tempBean.getIsImgOrContentString().equals("1")) {

					holder.dialogueleftImgImageView.setVisibility(View.GONE);
					holder.dialogueleftContenTextView.setVisibility(View.VISIBLE);
					holder.dialogueleftContenTextView.setText(tempBean.getContentString());

				}
			}

			if (tempBean.getTypeString().equals("1")) {

				if (tempBean.getIsImgOrContentString().equals("0")) {

					holder.dialoguerightImgImageView.setVisibility(View.VISIBLE);
					holder.dialoguerightContenTextView.setVisibility(View.GONE);
					holder.dialoguerightImgImageView.setImageDrawable(activity
							.getResources().getDrawable(R.drawable.chatimg));

				}

				if (tempBean.getIsImgOrContentString().equals("1")) {

					holder.dialoguerightImgImageView.setVisibility(View.GONE);
					holder.dialoguerightContenTextView.setVisibility(View.VISIBLE);
					holder.dialoguerightContenTextView.setText(tempBean.getContentString());

				}
			}

		return convertView;
	}

}
