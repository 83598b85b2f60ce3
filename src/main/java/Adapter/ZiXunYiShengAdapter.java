/*
 * Shows a list of doctors, one row each, and from a row either opens that doctor's detail screen
 * or signs the current user into the IM service and opens a chat with that doctor. getView
 * inflates or recycles a row, binds the DoctorBean at that position and stores the bean as the tag
 * of the head image and the button, and the click handlers read the bean back from that tag. The
 * chat path calls login first. Only its success callback registers the contact profile callback
 * and starts the chatting activity, so it needs PublicData.loginService, PublicData.mIMKit and
 * PublicData.userDataBean to be set.
 */
package Adapter;

import Bean.DoctorBean;

import Comman.BitmapCache;
import Comman.CircleNetworkImage;
import Comman.PublicData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.example.xsjyk.R;
import com.example.xsjyk.Ysxq;

import java.util.ArrayList;

public class ZiXunYiShengAdapter extends BaseAdapter {

	/**
	 * Keeps a row's child views so a recycled row is rebound without calling findViewById again;
	 * one holder is made per inflated row and kept in that row's tag.
	 */
	public class ZiXunYiShengViewHolder {

		CircleNetworkImage headImageView;
		TextView nameTextView;
		TextView titleTextView;
		TextView hospitalNameTextView;
		TextView skillsTextView;
		TextView scoreTextView;
		Button zixunyishengitemButton;
	}

	LayoutInflater inflater;
	Context context;
	RequestQueue queue;
	ImageLoader imageLoader;

	private ArrayList<DoctorBean> allArrayList = new ArrayList<DoctorBean>();
	/**
	 * Used as the Context that starts both the detail activity and the chatting activity.
	 */
	private Activity activity;

	public ZiXunYiShengAdapter(Context context, ArrayList<DoctorBean> myList,
			Activity activity) {

		this.activity = activity;
		this.context = context;
		// The list is kept by reference, not copied, so the caller's later changes show once
		// notifyDataSetChanged is called; getCount, getItem and getView all read it directly.
		this.allArrayList = myList;
		inflater = LayoutInflater.from(context);
		// The adapters share one Volley queue, so its threads start once. Each adapter builds its
		// own image loader, so bitmaps cached by one adapter are not shared with another.
		queue = PublicData.imageQueue(context);
		imageLoader = new ImageLoader(queue, new BitmapCache());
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
		// The position doubles as the id, so an item's id shifts when items before it are inserted
		// or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ZiXunYiShengViewHolder holder = null;
		// A null convertView means there is no row to recycle, so a new row is inflated, its
		// children are looked up once and the holder goes into its tag. Otherwise the holder is
		// taken back from the tag.
		if (convertView == null) {

			holder = new ZiXunYiShengViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.zixunyisheng_item, null);

			holder.headImageView = (CircleNetworkImage) convertView
					.findViewById(R.id.zixunyishengitemadimg);

			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.zxysitemDoctorName);

			holder.titleTextView = (TextView) convertView
					.findViewById(R.id.zxysitemDoctorTitle);

			holder.hospitalNameTextView = (TextView) convertView
					.findViewById(R.id.zxysitemHosName);

			holder.skillsTextView = (TextView) convertView
					.findViewById(R.id.zxysitemSkills);

			holder.scoreTextView = (TextView) convertView
					.findViewById(R.id.zixunyishengitemscore);

			holder.zixunyishengitemButton = (Button) convertView
					.findViewById(R.id.zixunyishengGo);

			convertView.setTag(holder);

		} else {

			holder = (ZiXunYiShengViewHolder) convertView.getTag();
		}

		final DoctorBean tempBean = allArrayList.get(position);

		holder.nameTextView.setText(tempBean.getName());
		holder.titleTextView.setText(tempBean.getTitleText());
		holder.hospitalNameTextView.setText(tempBean.getHospitalName());
		holder.skillsTextView.setText(tempBean.getSkills());
		holder.scoreTextView.setText(tempBean.getScore());

		// The test is on ImgPath, but the URL loaded is ImgFullPath. With an empty path, the
		// doctor drawable is set as both default and error image and a null URL is passed instead
		// of loading anything.
		if (!tempBean.getImgPath().equals("")) {

			holder.headImageView.setImageUrl(tempBean.getImgFullPath(),
					imageLoader);
		} else {

			holder.headImageView.setDefaultImageResId(R.drawable.doctor);
			holder.headImageView.setErrorImageResId(R.drawable.doctor);
			holder.headImageView.setImageUrl(null, imageLoader);
		}

		// The bean is stored on the views so a click reads the doctor bound at that moment, which
		// stays correct when the row is recycled for another position.
		holder.headImageView.setTag(tempBean);
		holder.zixunyishengitemButton.setTag(tempBean);

		holder.headImageView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				DoctorBean tempFurtherConsultationBean = (DoctorBean) v
						.getTag();

				// The detail screen receives the bean serialized under the key "DoctorBean", so
				// the receiving activity has to read that same key.
				Intent intent = new Intent(activity, Ysxq.class);

				Bundle bundle = new Bundle();
				bundle.putSerializable("DoctorBean", tempFurtherConsultationBean);
				intent.putExtras(bundle);
				activity.startActivity(intent);

			}
		});

		holder.zixunyishengitemButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				final DoctorBean temp = (DoctorBean) v.getTag();

				// IM account ids carry a role prefix ("user" / "doctor")
				final String userid = "user"+PublicData.userDataBean.getId();
				final String showname = temp.getName();
				String password = "YOUR_IM_PASSWORD";

				// Login runs on every tap of the button. The chat opens only from onSuccess, so a
				// failed login shows the error text and leaves the current screen in place.
				YWLoginParam loginParam = YWLoginParam.createLoginParam(
						userid, password);
				
				PublicData.loginService.login(loginParam,
						new IWxCallback() {

							@Override
							public void onError(int arg0, String arg1) {
								
								// Shows the message string passed to the error callback as a short
								// toast.
								Toast.makeText(context, arg1, Toast.LENGTH_SHORT).show();
								
							}

							// Login progress is ignored.
							@Override
							public void onProgress(int arg0) {
								
							}

							@Override
							public void onSuccess(Object... arg0) {
								
								IYWContactService contactService = PublicData.mIMKit.getIMCore().getContactService();
								// The callback is registered again on each successful login and
								// replaces the earlier one. It answers with the requested userId, the
								// user's own name for the user and the tapped doctor's for any other.
								contactService.setContactProfileCallback(new IYWContactProfileCallback(){

									@Override
									public IYWContact onFetchContactInfo(
											final String userId) {
										
										IYWContact iywContact = new IYWContact() {
								               
											public String getUserId() {
								                  
												return userId;
								               
											}
												
											public String getShowName() {
								              
												return userId.equals(userid) ? PublicData.userDataBean.getUserName() : showname;
								               
											}
												
											public String getAvatarPath() {
								                   
												return null;
												
											}
												
											public String getAppKey() {
								                   
												return null;
												
											}
									
										};
								           return iywContact;
								       
											}

									@Override
									public Intent onShowProfileActivity(
											String arg0) {
										
										return null;
									}
									
								});
								
								// The doctor's id gets the "doctor" prefix, so a doctor with id 12
								// is chatted with as "doctor12".
								String target = "doctor"+temp.getId();
								
								Intent intent = PublicData.mIMKit.getChattingActivityIntent(target);
								activity.startActivity(intent);
								
							}
						});

			}
		});
		return convertView;
	}

}
