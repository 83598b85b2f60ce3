// Stand-in for the IM SDK's chat screen: lists the messages typed here; views built in code.
package com.alibaba.mobileim;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;

import java.util.ArrayList;

/**
 * Builds the chat screen in code, with tags (title, messages, input, send, voice, face, replybar)
 * for finding its views. Sent text is added to this screen's own list and cleared from the input,
 * with blank text dropped, but it is not delivered to the target, unlike the SDK's chat screen,
 * which sends it through the IM service.
 */
public class StubChatActivity extends Activity {
	public static final String EXTRA_TARGET = "target";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String target = getIntent().getStringExtra(EXTRA_TARGET);

		TextView title = new TextView(this);
		title.setTag("title");
		title.setTextSize(18);
		title.setPadding(24, 24, 24, 24);
		title.setText(showName(target));

		final ArrayList<String> messages = new ArrayList<String>();
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, messages);
		ListView list = new ListView(this);
		list.setTag("messages");
		list.setAdapter(adapter);

		Button voice = new Button(this);
		voice.setTag("voice");
		voice.setText("语音");
		final EditText input = new EditText(this);
		input.setTag("input");
		input.setHint("输入消息");
		Button face = new Button(this);
		face.setTag("face");
		face.setText("表情");
		Button send = new Button(this);
		send.setTag("send");
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String text = input.getText().toString();
				if (text.trim().length() > 0) {
					messages.add(text);
					adapter.notifyDataSetChanged();
					input.setText("");
				}
			}
		});

		LinearLayout replyBar = new LinearLayout(this);
		replyBar.setTag("replybar");
		replyBar.addView(voice);
		replyBar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		replyBar.addView(face);
		replyBar.addView(send);

		IMChattingPageUI ui = chattingPageUI();
		if (ui != null) {
			voice.setVisibility(ui.needHideVoiceView() ? View.GONE : View.VISIBLE);
			face.setVisibility(ui.needHideFaceView() ? View.GONE : View.VISIBLE);
			replyBar.setVisibility(ui.needHideChattingReplyBar() ? View.GONE : View.VISIBLE);
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(title);
		root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(replyBar);
		setContentView(root);
	}

	private String showName(String target) {
		IYWContactProfileCallback callback = YWAPI.getIMKitInstance().getIMCore().getContactService().getContactProfileCallback();
		IYWContact contact = callback == null ? null : callback.onFetchContactInfo(target);
		return contact == null || contact.getShowName() == null ? target : contact.getShowName();
	}

	private static IMChattingPageUI chattingPageUI() {
		Class<?> advice = AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT);
		if (advice == null) {
			return null;
		}
		try {
			return (IMChattingPageUI) advice.getConstructor(Pointcut.class).newInstance(new Pointcut());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
