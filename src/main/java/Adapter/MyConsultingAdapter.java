/*
 * Lists the user's consultations, one row per bean, showing the doctor name, the message and the
 * start time. A click logs the current user into the IM kit held in PublicData. Only from the
 * login's success callback does it open the chat activity addressed to that row's doctor; a failed
 * login shows the error text in a toast. The login runs again on every click.
 */
package Adapter;

import Bean.MyConsultingBean;

import Comman.PublicData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.example.xsjyk.R;

import java.util.ArrayList;

public class MyConsultingAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context context;
	private Activity activity;

	/**
	 * The constructor keeps the caller's list by reference, so this initializer's empty list is
	 * discarded.
	 */
	private ArrayList<MyConsultingBean> allArrayList = new ArrayList<MyConsultingBean>();

	public MyConsultingAdapter(Context c,
			ArrayList<MyConsultingBean> myConsultingBeans, Activity v) {
		activity = v;
		context = c;
		allArrayList = myConsultingBeans;
		inflater = LayoutInflater.from(c);
	}

	public int getCount() {
		return allArrayList.size();
	}

	public Object getItem(int position) {
		return allArrayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		MyConsultingViewHolder myConsultingViewHolder;
		// A new row caches its three text views in the holder tag, and a recycled row reuses them.
		if (convertView == null) {
			myConsultingViewHolder = new MyConsultingViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.myconsulting_item, null);

			myConsultingViewHolder.keFuNickNameTextView = (TextView) convertView
					.findViewById(R.id.myconsultingtitle);
			myConsultingViewHolder.msgTextView = (TextView) convertView
					.findViewById(R.id.myconsultingcontent);
			myConsultingViewHolder.beginTimeTextView = (TextView) convertView
					.findViewById(R.id.BeginTimeText);

			convertView.setTag(myConsultingViewHolder);

		} else {
			myConsultingViewHolder = (MyConsultingViewHolder) convertView
					.getTag();

		}
		MyConsultingBean myConsultingBean = allArrayList.get(position);
		myConsultingViewHolder.keFuNickNameTextView.setText(myConsultingBean
				.getDoctorName());
		myConsultingViewHolder.msgTextView.setText(myConsultingBean.getMsg());
		myConsultingViewHolder.beginTimeTextView.setText(myConsultingBean
				.getBeginTimeText());
		// The bean rides on the start-time view, so a recycled row's listener reads the
		// consultation it currently shows.
		myConsultingViewHolder.beginTimeTextView.setTag(myConsultingBean);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				TextView beginTimeTextView=(TextView)v.findViewById(R.id.BeginTimeText);
				// This is final so the anonymous login callback can still read it when the login
				// completes.
				final MyConsultingBean myConsultingBean=(MyConsultingBean)beginTimeTextView.getTag();
				// The IM account id is the user's id with a "user" prefix, and the chat target
				// below uses the doctor's id with a "doctor" prefix.
				String userid = "user" + PublicData.userDataBean.getId();
				String password = "PASSWORD_PLACEHOLDER";
				final IYWLoginService loginService = PublicData.mIMKit
						.getLoginService();
				YWLoginParam loginParam = YWLoginParam.createLoginParam(userid,
						password);
				// Log in to the IM service, then open the chat with the doctor
				loginService.login(loginParam, new IWxCallback() {
							@Override
							public void onSuccess(Object... arg0) {
								String target = "doctor"
										+ myConsultingBean.getDoctorId();
								// The chat intent comes from the IM kit, addressed to the prefixed
								// doctor id of the clicked row.
								Intent intent = PublicData.mIMKit
										.getChattingActivityIntent(target);
								activity.startActivity(intent);
							}

							@Override
							public void onProgress(final int arg0) {

							}



							@Override
							public void onError(int code, String errstr) {
								// The toast shows whatever error text the login service passes in.
								Toast.makeText(activity, errstr, Toast.LENGTH_SHORT).show();
							}

						});
			}
		});

		return convertView;
	}

	/**
	 * Holds the row's views for reuse.
	 */
	public class MyConsultingViewHolder {

		TextView keFuNickNameTextView;
		TextView beginTimeTextView;
		TextView msgTextView;
		ImageView faceImageView;
	}

}
