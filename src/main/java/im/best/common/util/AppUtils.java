/*
 * Static helpers used across the app: they build server, push-site and CDN URLs from AppConfig,
 * map org.json objects and arrays onto model classes through one shared Jackson mapper, format
 * timestamps and durations for display, and wrap small file, bitmap, network and dialog tasks. The
 * text-linking helper puts hashtag and mention link listeners on a TextView and, for captions
 * ending in the expand marker, a photo-popup listener. These three listeners share the static
 * suppressPhotoPopup flag, so a tap on a link is kept from also opening the popup. Many helpers
 * catch exceptions, print the stack trace and return null, false or a fallback string instead of
 * throwing.
 */
package im.best.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.growingio.android.sdk.collection.GrowingIO;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

import im.best.R;
import im.best.common.util.crypto.Encryptor;
import im.best.model.LocationInfo;
import im.best.model.MediaInfo;
import im.best.model.UserSession;
import im.best.settings.AppConfig;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
	
	// Set when a link inside the text was clicked, so the following text click does not open the photo popup
	static boolean suppressPhotoPopup = false;
	
	/**
	 * Returns a random UUID in its 36-character hyphenated text form.
	 */
	public static String randomUuid(){
		UUID uuid=UUID.randomUUID();
		String uuidstr = uuid.toString();
		return uuidstr;
	}
	
	/**
	 * Encrypts through Encryptor, then Base64-encodes with the DEFAULT flags, which wrap the
	 * output every 76 characters and end it with a newline; returns null if either step throws.
	 */
	public static String encryptToBase64(String data){
		String encryptedBase64 = null;
		try{
			byte[] encrypt = Encryptor.encrypt(data);
			Log.d("encrypt", encrypt.toString());
            encryptedBase64 = new String(Base64.encode(encrypt, Base64.DEFAULT));
        } catch (Exception e){
                e.printStackTrace();
        }
		return encryptedBase64;
	}
	
	/**
	 * Serialises any bean with a new default ObjectMapper, not the shared one; on a Jackson or I/O
	 * error the stack trace is printed and null is returned.
	 */
	public static String toJson(Object obj) {
		ObjectMapper mapper = new ObjectMapper();
		String s = null;
		StringWriter writer = new StringWriter();
		try {
			mapper.writeValue(writer, obj);
			s = writer.toString();
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s;
	}
	
	/**
	 * Tags the analytics session with the current user's id under the custom key user_id; with no
	 * session it does nothing, so it only takes effect once a session exists.
	 */
	public static void bindGrowingUserId()
	{
		UserSession session = UserSession.current();
		if(session != null)
		{
			GrowingIO.getInstance().setCS1("user_id", session.user_id);
		}
	}
	
	/**
	 * AppConfig.enabled switches from the domain name to the IP host; partialUrl is appended with
	 * no separator added.
	 */
	public static String buildApiUrl(String partialUrl)
	{
		String url = "";
		if (!AppConfig.enabled) // domain name
			url = AppConfig.serverUrl + partialUrl;
		else // IP address
			url = AppConfig.serverIp + partialUrl;
		
		return url;
	}
	
	/**
	 * Same switch as buildApiUrl, but over the push host pair.
	 */
	public static String buildSiteUrl(String partialUrl)
	{
		String url = "";
		if (!AppConfig.enabled) // domain name
			url = AppConfig.pushUrl + partialUrl;
		else // IP address
			url = AppConfig.pushIp + partialUrl;
		
		return url;
	}
	
	/**
	 * Tries the server, redirect and push hosts in that order and replaces every occurrence of the
	 * first one found with its IP counterpart, e.g. serverUrl + "/a" becomes serverIp + "/a". CDN
	 * URLs and URLs containing none of the hosts return null. url must not be null.
	 */
	public static String rebaseUrl(String url)
	{
		String partialUrl = null;
		
		if (url.indexOf(AppConfig.serverUrl) != -1)
			partialUrl = url.replace(AppConfig.serverUrl, AppConfig.serverIp);
		else if (url.indexOf(AppConfig.redirectUrl) != -1)
			partialUrl = url.replace(AppConfig.redirectUrl, AppConfig.redirectIp);
		else if (url.indexOf(AppConfig.pushUrl) != -1)
			partialUrl = url.replace(AppConfig.pushUrl, AppConfig.pushIp);
		else if (url.indexOf(AppConfig.cdnUrl) != -1)
			partialUrl = null;
		
		return partialUrl;
	}
	
	/**
	 * Shared by every parse helper below and by loadCityList; each sets it to ignore unknown JSON
	 * properties before reading, so model classes may leave out fields the server sends.
	 */
	public static ObjectMapper mapper = new ObjectMapper();
	/**
	 * Converts the org.json object to text and reads that with Jackson; a null body or a mapping
	 * error gives null.
	 */
	public static <T> T parseObject(JSONObject body, Class<T> t) {
		
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		T obj = null;
		try {

			if (body != null) {

				obj = mapper.readValue(body.toString().getBytes(), t);
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return obj;
	}
	
	/**
	 * Maps the sub-object stored under field to t; as a side effect it stores the body's
	 * entitlement_id in UserSession.
	 */
	public static <T> T parseNestedObject(JSONObject body, String field, Class<T> t) {
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		T obj = null;
		try {

			// Kept in its own try so that a body without entitlement_id still has its nested field
			// parsed.
			UserSession.setEntitlement_id(body.getInt("entitlement_id"));
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			if (body != null) {
				// getJSONObject throws JSONException when field is missing or is not an object,
				// which leaves obj null.
				obj = mapper.readValue(body.getJSONObject(field).toString().getBytes(), t);
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return obj;
	}
	
	/**
	 * Reads the array under field as an ArrayList of t; the caller casts the returned Object,
	 * which is null on any JSON or mapping error.
	 */
	public static Object parseNestedList(JSONObject body, String field, Class<?> t) {
		Object obj = null;
		
		try {
			// Going through getString and re-parsing accepts a field holding either a real array
			// or a string that contains array JSON; a missing field throws JSONException and
			// returns null.
			JSONArray list = new JSONArray(body.getString(field));
			if (list != null)
			{
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				
				// The parametric type is needed because reading into plain ArrayList.class would
				// produce a list of maps rather than of t.
				JavaType javaType = mapper.getTypeFactory().constructParametricType(ArrayList.class, t);
				
				obj = mapper.readValue(list.toString().getBytes(), javaType);
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return obj;

	}
	
	/**
	 * Same mapping as parseNestedList, for a bare array; body must not be null.
	 */
	public static Object parseList(JSONArray body, Class<?> t) {
		Object obj = null;
		
		try {
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				
			JavaType javaType = mapper.getTypeFactory().constructParametricType(ArrayList.class, t);
				
			obj = mapper.readValue(body.toString().getBytes(), javaType);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return obj;

	}
	
	/**
	 * Looks up this app's own package entry; on failure it prints the trace and returns null.
	 */
	private static PackageInfo getPackageInfo2(Context context)
	{
		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);

			pi = packageInfo;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return pi;
	}
	
	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	
	/**
	 * True only when the field holds no characters; text made only of spaces counts as not empty.
	 */
	public static boolean isTextEmpty(EditText t)
	{
		return t.getText().toString() == null || t.getText().toString().isEmpty();
	}
	
	/**
	 * Joins the redirect host with loginPath; getBackupCdnUrl joins the same host with faqPath.
	 */
	public static String getCdnUrl() {
		return AppConfig.redirectUrl + AppConfig.loginPath;
	}
	
	public static String getBackupCdnUrl() {
		return AppConfig.redirectUrl + AppConfig.faqPath;
	}
	
	/**
	 * Chooses the folder and file extension in buildImageUrl and buildPlainImageUrl; SONG gives an
	 * .mp4 path.
	 */
	public enum ImageType
	{
		PHOTO, AVATAR, COVER, SONG, TOPIC_SMALL, TOPIC_THUMBNAIL
	}
	
	/**
	 * Builds cdnUrl/<folder>/<key><ext>, e.g. (PHOTO, "k1") gives cdnUrl + "/photo/k1.jpg". AVATAR
	 * also gets an imageView2 query with width and height 100, the only difference from
	 * buildPlainImageUrl. A null type returns the bare cdnUrl.
	 */
	public static String buildImageUrl(ImageType type, String key)
	{
		String url = AppConfig.cdnUrl;
		if (type == ImageType.PHOTO)
			url += "/photo/" + key + ".jpg";
		else if (type == ImageType.AVATAR)
			url += "/avatar/" + key + ".jpg?imageView2/2/w/100/h/100";
		else if (type == ImageType.COVER)
			url += "/cover/" + key + ".jpg";
		else if (type == ImageType.SONG)
			url = AppConfig.cdnUrl + "/song/" + key + ".mp4";
		else if (type == ImageType.TOPIC_SMALL)
			url += "/topic/small/" + key + ".jpg";
		else if (type == ImageType.TOPIC_THUMBNAIL)
			url += "/topic/thumbnail/" + key + ".jpg";

		return url;
	}
	
	/**
	 * Same paths as buildImageUrl, but it never appends a query string.
	 */
	public static String buildPlainImageUrl(ImageType type, String key)
	{
		String url = AppConfig.cdnUrl;
		if (type == ImageType.PHOTO)
			url += "/photo/" + key + ".jpg";
		else if (type == ImageType.AVATAR)
			url += "/avatar/" + key + ".jpg";
		else if (type == ImageType.COVER)
			url += "/cover/" + key + ".jpg";
		else if (type == ImageType.SONG)
			url+= "/song/" + key + ".mp4";
		else if (type == ImageType.TOPIC_SMALL)
			url += "/topic/small/" + key + ".jpg";
		else if (type == ImageType.TOPIC_THUMBNAIL)
			url += "/topic/thumbnail/" + key + ".jpg";

		return url;
	}
	
	public static String formatElapsedTime(String ts, boolean shortText) {

		// ts is in seconds; appending three zeros turns it into milliseconds as text, e.g. "123"
		// becomes 123000.
		String ts2 = ts + "000";
		
		String todayTimeStr = null;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat shortSimpleDateFormat = new SimpleDateFormat("yy-MM-dd");
		// Parsed outside the try, so a non-numeric ts throws NumberFormatException to the caller.
		Date date = new Date(Long.valueOf(ts2));
		
		long hours_mill = 1000*60*60;
		long days_mill = hours_mill*24;
		
		long current_time_mill = System.currentTimeMillis();
		
		try {
			long totalTimeMillis = current_time_mill - Long.valueOf(ts2);
			// Splits the difference into whole days, remaining hours and remaining minutes; e.g.
			// 26 h 5 min gives days 1, hours 2, minutes 5.
			long days = totalTimeMillis / (1000 * 60 * 60 * 24);
			long hours = (totalTimeMillis % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
			long minutes = (totalTimeMillis % (1000 * 60 * 60 * 24) % (1000 * 60 * 60)) / (1000 * 60);

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);

			// Only this branch returns a relative label; with shortText false the method falls
			// through to the fixed fallback string.
			if (shortText) {
				// Years come from integer division, so 400 days shows "1 years" and 730 days shows
				// "2 years".
				if (days > 365) {
					todayTimeStr = (days / 365) + " years";
				} else if (days > 0) {
					todayTimeStr = days + " days";
				} else {
					if (hours > 0) {
						todayTimeStr = hours + " hours"; 
					} else {
						// Under one full minute, including a ts in the future (negative counts),
						// the label is "1 min".
						if (minutes > 0)
							todayTimeStr = minutes + " mins";
						else
							todayTimeStr = "1 min";
					}
				}
				return todayTimeStr;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// only the short form is produced here
		return "未知";

	}
	
	public static String formatTimeAgo(String ts, boolean shortText) {
		return formatTimeSpan(ts, shortText, true);
	}
	
	public static String formatTimeUntil(String ts, boolean shortText) {
		return formatTimeSpan(ts, shortText, false);
	}
	
	/**
	 * backward measures now minus ts (time ago); otherwise it measures ts minus now (time until).
	 * An empty or null ts returns the one-minute label without parsing.
	 */
	public static String formatTimeSpan(String ts, boolean shortText, boolean backward) {
		
		String totalTimeStr = null;
		
		if (TextUtils.isEmpty(ts)) {
			totalTimeStr = "1 分钟";
		}
	
		else {

			String ts2 = ts + "000";
			
			String todayTimeStr = null;
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat shortSimpleDateFormat = new SimpleDateFormat("yy-MM-dd");
			// This runs before the try, so a non-numeric ts throws NumberFormatException to the
			// caller instead of giving the fallback.
			Date date = new Date(Long.valueOf(ts2));
			
			long hours_mill = 1000*60*60;
			long days_mill = hours_mill*24;
			
			long current_time_mill = System.currentTimeMillis();
			
			try {
				// A ts on the wrong side of now makes every count zero or negative, so the
				// under-one-minute label is chosen in both forms.
				long totalTimeMillis = backward ? (current_time_mill - Long.valueOf(ts2)) : (Long.valueOf(ts2) - current_time_mill);
				long days = totalTimeMillis / (1000 * 60 * 60 * 24);
				long hours = (totalTimeMillis % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
				long minutes = (totalTimeMillis % (1000 * 60 * 60 * 24) % (1000 * 60 * 60)) / (1000 * 60);
	
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				
				// Calendar fields of ts in the device's default time zone; the month gets +1
				// because Calendar.MONTH starts at zero.
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH) + 1;
				int day = calendar.get(Calendar.DAY_OF_MONTH);
	
				if (shortText) {
					if (days > 365) {
						todayTimeStr = (days / 365) + " 年";
					} else if (days > 0) {
						todayTimeStr = days + " 天";
					} else {
						if (hours > 0) {
							todayTimeStr = hours + " 小时"; 
						} else {
							if (minutes > 0)
								todayTimeStr = minutes + " 分钟";
							else
								todayTimeStr = "1 分钟";
						}
					}
					
				} else {
					// The long form turns from relative counts into calendar dates: the full date
					// above 365 days, month and day above 3 days, then day, hour or minute counts,
					// and a fixed label under one minute.
					if (days > 365) {
						todayTimeStr = year + "年" + month + "月" + day + "日";
					} else if (days > 3) {
						todayTimeStr = month + "月" + day + "日";
					} else if (days > 0) {
						todayTimeStr = days + "天前";
					} else {
						if (hours > 0) {
							todayTimeStr = hours + "小时前"; 
						} else {
							if (minutes > 0)
								todayTimeStr = minutes + "分钟前";
							else
								todayTimeStr = "刚刚";
						}
					}
				}
				
				totalTimeStr = todayTimeStr;
			} catch (Exception e) {
				e.printStackTrace();
				totalTimeStr = "未知";
			}
		}
		return totalTimeStr;

	}
	
	/**
	 * Reads assets/citydata.json, parses it and maps the array under the key zh-Hans to
	 * LocationInfo objects with the shared mapper; a mapping error returns null.
	 */
	public static ArrayList<LocationInfo> loadCityList(Context context)
	{
		Resources resources = context.getResources();
		InputStream is = null;
		try {
			is = resources.getAssets().open("citydata.json");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
 		
		ArrayList<LocationInfo> cityList = null;
		String dataStr = readStreamToString(is);
		// The whole asset is already in dataStr, so the stream is closed before parsing.
		try { is.close(); } catch (Exception e) { e.printStackTrace(); }
		JSONObject jdata = null;
		try {
			jdata = new JSONObject(dataStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			JSONArray countries = jdata.getJSONArray("zh-Hans");
			if (countries != null)
			{
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				
				JavaType javaType = mapper.getTypeFactory().constructParametricType(ArrayList.class, LocationInfo.class);
				cityList = mapper.readValue(countries.toString().getBytes(), javaType);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return cityList;
	}
	
	/**
	 * Joins the lines after readLine has stripped their terminators, so JSON still parses but
	 * words at line ends run together; it uses the default charset, UTF-8 on Android. An I/O error
	 * returns whatever was read up to that point.
	 */
	public static String readStreamToString(InputStream inStream) {
		String ret = "";
		
		  try {
				InputStreamReader isr = new InputStreamReader(inStream);
				BufferedReader br = new BufferedReader(isr);

				String line;

				while((line=br.readLine())!=null){
					ret +=line;
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		  
		return ret;
	}
	
	/**
	 * A missing directory makes createNewFile throw, which returns false; an existing file is not
	 * an error, and the FileOutputStream then truncates it. Returns true only after write
	 * finishes; errors on close are printed but do not change the result.
	 */
	public static boolean writeBytesToFile(String devicePath, String fileName, byte[] bytes)
	{
		boolean success = false;
		File file = new File(devicePath + "/" + fileName);
		try {
			file.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
			return success;
		}
		
		OutputStream os = null;
		try {
			os = new FileOutputStream(file);
			os.write(bytes);
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				os.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return success;
	}
	
	public static byte[] compressBitmapToJpeg(Bitmap bitmap)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 50 trades detail for size; JPEG keeps no alpha, so transparent pixels lose their
		// transparency.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
	    byte[] imageBuffer = baos.toByteArray();
	    return imageBuffer;
	}
	
	public static void applyCustomFont(Context context, TextView textView)
	{
		// Loads the typeface from assets on every call; createFromAsset throws if the font file is
		// missing.
		Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/quadranta-bold.otf"); 
		textView.setTypeface(type);
	}
	
	public static void linkifyText(Context context, TextView textView) {
		// A null view skips the popup branch and keeps the link listeners from setting
		// suppressPhotoPopup.
		linkifyTextWithActions(context, textView, "", null);
	}
	
	public static void linkifyTextWithActions(Context context, TextView textView, String photoId, View view) {

		// Drops any earlier click listener, so a TextView reused for other text does not keep a
		// popup listener from before.
		textView.setOnClickListener(null);
		
		List<Link> aaa = new ArrayList<Link>();
        // Matches # followed by ASCII letters, digits, underscore, hyphen or CJK ideographs U+4E00
        // to U+9FA5; e.g. in "#cat_1 hi" the link is "#cat_1". The mention pattern below is the
        // same with @.
        Link hashtag = new Link(Pattern.compile("#[0-9a-zA-Z\\u4e00-\\u9fa5_-]+"));
        hashtag.setTextColor(Color.parseColor("#f95548"));
        hashtag.setHighlightAlpha(0f);
        hashtag.setUnderlined(false);
        
        hashtag.setOnClickListener(new TagClickListener(view, context));
        
        Link mention = new Link(Pattern.compile("@[0-9a-zA-Z\\u4e00-\\u9fa5_-]+"));
        mention.setTextColor(Color.parseColor("#f95548"));
        mention.setHighlightAlpha(0f);
        mention.setUnderlined(false);
        
        mention.setOnClickListener(new MentionClickListener(view, context));
        
        aaa.add(hashtag);
        aaa.add(mention);
        
	        LinkBuilder.on(textView).addLinks(
	        		aaa).build();
	    	
	    // The popup listener is added only when an item view is given and the text ends with the
	    // expand marker; a link tap also counts as a click on the TextView, which is why the link
	    // listeners set the flag.
	    if (view != null && textView.getText().toString().endsWith("...▼")) {
	    	textView.setOnClickListener(new PhotoPopupClickListener(context, photoId, view));
	    }
	}
	
	public static String formatDateTime(long time)
	{
		// Month-day hour:minute in the device's default time zone, without a year.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		String date = format.format( new java.util.Date(time) );
		return date;
	}
	
	public static String formatDuration(long duration)
	{
		// duration is in milliseconds; minutes are not capped at 60 and are not padded, seconds
		// are padded to two digits, e.g. 3725000 gives "62:05".
		int iDuration = (int)duration / 1000;
		int minute = iDuration / 60;
		
		String sMinute = "" + minute;
		int second = iDuration % 60;
		String sSecond = second < 10 ? "0" + (iDuration % 60) : (iDuration % 60) + "";
		return sMinute + ":" + sSecond;
	}
	
	/**
	 * 转换图片成圆形
	 * 
	 * @param bitmap
	 *            传入Bitmap对象
	 */
	public static Bitmap toCircleBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, width, height);
		// Paints an opaque circle, then SRC_IN keeps the image only where that circle has alpha.
		// The circle is centred at (radius, radius), so a non-square image is cut at its top-left:
		// 200x100 gives a 100-pixel circle on the left and leaves the rest transparent.
		float radius = Math.min(width, height) / 2f;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawCircle(radius, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
	
	public static boolean isServiceRunning(Context mContext, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 40 reported services are compared by fully qualified class name; newer
		// Android releases report only the caller's own services here.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(40);
		if (!(serviceList.size() > 0)) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().toString().equals(className) == true) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}
	/**
	 * Keeps the list order and copies null ids as null; allMedia must not be null.
	 */
	public static ArrayList<String> extractPhotoIds(List<MediaInfo> allMedia) {
		ArrayList<String> photoIds = new ArrayList<String>();
		for (MediaInfo media : allMedia) {
			photoIds.add(media.photo_id);
		}
		return photoIds;
	}

	/**
	 * Starts the image's load animation at once and hides the message view when msg is empty. It
	 * wraps the dialog_view layout in a dialog with the loading_dialog style that the back key can
	 * cancel; the caller still has to call show().
	 */
	public static android.app.Dialog createLoadingDialog(Context context, String msg) { 
         LayoutInflater inflater = LayoutInflater.from(context); 
         View v = inflater.inflate(R.layout.best_progressdialog, null);// 得到加载view 
         LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局 
         ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img); 
         TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);//提示文字 
         // 加载动画 
         Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation( 
                 context, R.anim.load_animation); 
         // 使用ImageView显示动画 
         spaceshipImage.startAnimation(hyperspaceJumpAnimation); 
         tipTextView.setText(msg);// 设置加载信息 
         if (TextUtils.isEmpty(msg)) {
        	tipTextView.setVisibility(View.GONE);
         }

         android.app.Dialog loadingDialog = new android.app.Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog 

         loadingDialog.setCancelable(true);// 是否可以按“返回键”消失 
         loadingDialog.setContentView(layout, new LinearLayout.LayoutParams( 
                 LinearLayout.LayoutParams.FILL_PARENT, 
                 LinearLayout.LayoutParams.FILL_PARENT));//设置布局 
         return loadingDialog; 
	}
	
	public static boolean isWifiConnected(Context context) {
        boolean xReturn = false;
	        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo itemNetworkInfo = connectivityManager.getActiveNetworkInfo();
	        // True only when an active network exists, is connected or connecting, and has type 1,
	        // the value of ConnectivityManager.TYPE_WIFI; mobile data or no network give false.
	        xReturn = itemNetworkInfo != null && itemNetworkInfo.isConnectedOrConnecting();
	        if (xReturn) {
	           xReturn = itemNetworkInfo.getType() == 1? true:false;
	        }
        return xReturn;
    }
	
	/**
	 * True for an empty or null code, or for the single fixed code matching AppConfig.environment
	 * 0 or 1; any other environment accepts only empty input.
	 */
	public static boolean isBlankOrTestCode(String verifycode)
	{
		return TextUtils.isEmpty(verifycode)
				|| (AppConfig.environment == 0 && verifycode.equals("1517"))
				|| (AppConfig.environment == 1 && verifycode.equals("3691"));
	}

    public static void showToastOnUiThread(Context context, String msg) {
        // context must be an Activity or the cast throws ClassCastException; posting through
        // runOnUiThread lets worker threads call this.
        Activity activity = (Activity)context;
        activity.runOnUiThread(new ToastRunnable2(context, msg));
    }

    public static String getVersionName(Context context) {
        return getPackageInfo2(context).versionName;
    }
    
    /**
     * A directory is always emptied recursively, with every nested file and subdirectory deleted;
     * delete decides only whether path itself is then removed, so false clears a folder but keeps
     * it. The directory goes only if the pass left it empty; exceptions are printed and stop the
     * walk.
     */
    public static void deleteFileOrDir(String path, boolean delete) {
		try {
			if (!TextUtils.isEmpty(path)) {
				File f = new File(path);
				if (f.isDirectory()) {
					File[] files = f.listFiles();
					for (int i = 0; i < files.length; i++) {
						deleteFileOrDir(files[i].getAbsolutePath(), true);
					}
				}
				
				if (delete) {
					if (!f.isDirectory()) {
						f.delete();
					} else {
						File[] files = f.listFiles();
						if (files.length == 0) {
							f.delete();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
