package Comman;

import Bean.DoctorAdviceBean;
import Bean.DoctorDiagnosisBean;
import Bean.MedicalRecordAllDetailBean;
import Bean.PatientInfoBean;
import Bean.ProvinceCityBean;
import Bean.UserDataBean;
import Bean.VisitLogBean;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWIMKit;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.xsjyk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Settings, the signed-in user, state shared between screens, and small helpers.
 */
public class PublicData {
	/**
	 * Base URL of the backend, without a trailing slash.
	 */
	public static String serviceURL = "http://127.0.0.1:8080";
	public static String showVersionNameString = "1.0";

	public static UserDataBean userDataBean;
	public static boolean isLoginBoolean = false;
	public static boolean isSelectProviceBoolean = false;
	public static ProvinceCityBean proviceBean;
	public static ProvinceCityBean cityBean;

	public static String chaxunHos;
	public static String chaxunPatient;
	public static String chaxunNum;
	public static PatientInfoBean PatientInfoBean;
	public static ArrayList<VisitLogBean> VisitLogBeans = new ArrayList<VisitLogBean>();
	public static ArrayList<DoctorDiagnosisBean> DoctorDiagnosisBeans = new ArrayList<DoctorDiagnosisBean>();
	public static ArrayList<DoctorAdviceBean> DoctorAdviceBeans = new ArrayList<DoctorAdviceBean>();
	public static ArrayList<MedicalRecordAllDetailBean> medicalRecordAllDetailBeans = new ArrayList<MedicalRecordAllDetailBean>();
	public static ArrayList<MedicalRecordAllDetailBean> selectmedicalRecordAllDetailBeans = new ArrayList<MedicalRecordAllDetailBean>();

	public static YWIMKit mIMKit;
	public static IYWLoginService loginService;

	private static final String[] WEEK_NAMES = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	private static final String[] MONTH_NAMES = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二" };
	private static RequestQueue imageQueue;
	private static final Pattern DATE_FIELD_PATTERN = Pattern.compile("^/Date\\((-?\\d+)\\)/$");

	/**
	 * null and the text "null" become "", anything else is returned unchanged.
	 */
	public static String returnFieldValue(String value) {
		if (value == null || value.equals("null")) {
			return "";
		}
		return value;
	}

	/**
	 * Makes the status bar translucent; the content view still starts below it.
	 */
	public static void setTranslucentStatus(Window window, Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().findViewById(android.R.id.content).setFitsSystemWindows(true);
		}
	}

	/**
	 * Colours the status bar with the app's header colour.
	 */
	public static void setStatusBarTintDrawable(Window window, Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(activity.getResources().getColor(R.color.color17));
		}
	}

	/**
	 * Closes the activity; the previous screen slides back in from the left.
	 */
	public static void Finish(Activity activity) {
		activity.finish();
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	/**
	 * Transition for a screen just started; the calling activity stays open.
	 */
	public static void ToLeft(Activity activity) {
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * Transition for a screen just started; the calling activity stays open.
	 */
	public static void ToUp(Activity activity) {
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * Moves the cursor to the end of the text.
	 */
	public static void setSelection(EditText editText) {
		editText.setSelection(editText.getText().length());
	}

	/**
	 * True when every character is a Chinese character, and for "".
	 */
	public static boolean checkNameChese(String name) {
		return name.matches("[\\u4e00-\\u9fa5]*");
	}

	/**
	 * The name with every character that checkNameChese refuses taken out, wherever it sits.
	 */
	public static String removeNotChinese(String name) {
		return name.replaceAll("[^\\u4e00-\\u9fa5]", "");
	}

	/**
	 * The one Volley queue that the list adapters load their pictures through, started once; an
	 * adapter has no lifecycle to stop a queue of its own at.
	 */
	public static RequestQueue imageQueue(Context context) {
		if (imageQueue == null) {
			imageQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return imageQueue;
	}

	public static int Dp2Px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	/**
	 * Year, month or day ("Year", "Month", "Day") of a text starting with y-M-d, as a number
	 * without leading zeros; "" when the text has no such date.
	 */
	public static String getDateFormat(String dateText, String part) {
		Date date = StringToDate(dateText);
		if (date == null) {
			return "";
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		if (part.equals("Year")) {
			return String.valueOf(calendar.get(Calendar.YEAR));
		}
		if (part.equals("Month")) {
			return String.valueOf(calendar.get(Calendar.MONTH) + 1);
		}
		if (part.equals("Day")) {
			return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		}
		return "";
	}

	/**
	 * Month number "1" to "12" (leading zeros allowed) as a Chinese numeral, e.g. "3" gives "三";
	 * other text is returned unchanged.
	 */
	public static String intMonthToString(String month) {
		try {
			int number = Integer.parseInt(month.trim());
			if (number >= 1 && number <= 12) {
				return MONTH_NAMES[number - 1];
			}
		} catch (NumberFormatException e) {
		}
		return month;
	}

	/**
	 * Weekday of a y-M-d date text, e.g. "星期一"; "" when the text has no such date.
	 */
	public static String returnWeekfromDate(String dateText) {
		Date date = StringToDate(dateText);
		if (date == null) {
			return "";
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * Midnight of a y-M-d date (zero-padded or not; any text after the date is ignored), or null
	 * when the text does not start with one.
	 */
	public static Date StringToDate(String dateText) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(dateText);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Epoch milliseconds as a decimal string to "yyyy-MM-dd HH:mm:ss".
	 */
	public static String FormatTime(String stamp) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(stamp.trim())));
	}

	/**
	 * "/Date(epoch ms)/" to "yyyy-MM-dd HH:mm:ss"; any other text is returned unchanged.
	 */
	public static String FormatTimeHasDateField(String text) {
		Matcher matcher = DATE_FIELD_PATTERN.matcher(text.trim());
		if (!matcher.matches()) {
			return text;
		}
		return FormatTime(matcher.group(1));
	}

	/**
	 * The bitmap in the file, or null when there is none.
	 */
	public static Bitmap getDiskBitmap(String path) {
		if (!new File(path).exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * Writes the bitmap as PNG into the app's folder before returning.
	 */
	public static void SaveBitmap(Bitmap bitmap, String fileName) {
		File file = new File(getthissystemfolderpath() + fileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The app's folder on external storage, with its trailing separator; created if missing.
	 */
	public static String getthissystemfolderpath() {
		String folderString = Environment.getExternalStorageDirectory().getPath() + "/XSJYK/";
		File folder = new File(folderString);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return folderString;
	}
}
