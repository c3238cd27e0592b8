/*
 * First editing screen after a photo is taken: it lays out a square photo preview with a control
 * area beneath it for music and a filter strip. It sends filter taps, touches on the photo and
 * music removal to small listener classes that write back into its package-visible fields. It also
 * reads and writes the shared photo state in PlayStateHolder. Next stores the title, subtitle and
 * filter and asks the callback to show the edit-text fragment. Back finishes the activity.
 */
package im.best.ui.picprocess.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.R;
import im.best.app.BestApplication;
import im.best.common.util.AppUtils;
import im.best.common.util.DisplayUtil;
import im.best.common.util.PlayStateHolder;
import im.best.common.util.imgfilter.FilterGalleryAdapter;
import im.best.common.util.imgfilter.config.FilterFactory;
import im.best.common.util.imgfilter.item.FilterItem;
import im.best.model.CameraPhoto;
import im.best.model.MusicListItem;
import im.best.settings.Prefs;
import im.best.ui.base.BaseFragment;
import im.best.ui.base.widget.HorizontalListView;
import im.best.ui.music.activity.MusicSearchActivity;
import im.best.ui.picprocess.callback.PicProcessCallback;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class PicProcessDealFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Log tag, package-visible so the listener classes can log under it.
	 */
	String tag = "PicProcessDealFragment";

	private RelativeLayout mainLayout;
	ImageView gpuImageView;
	private TextView nextButton;
	private HorizontalListView filterList;
	private View titleView;
	private ImageView backButton;

	private View rootView;

	private RelativeLayout controlLayout;
	RelativeLayout musicLayout;
	private ImageView pkImage;

	private TextView firstTip;

	private TextView musicNameText;
	/**
	 * Side of the square photo in pixels, equal to the screen width.
	 */
	private int photoSize;

	private FilterFactory filterFactory;
	private EditText subtitleEdit;
	private EditText titleEdit;
	GPUImage gpuImage;
	private LayoutInflater inflater;
	private PicProcessCallback callback;
	View musicView;

	private int screenHeight;
	/**
	 * Filter chosen last, set by FilterClickListener and written to the photo state on Next.
	 */
	int filterIndex = 0;
	FilterGalleryAdapter filterAdapter;
	List<FilterItem> filters;

	public void setCallback(PicProcessCallback callback) {
		this.callback = callback;
	}

	/**
	 * Must run after onCreateView, because setupViews looks up every view in rootView. The filter
	 * list has to exist before any filter tap, since FilterClickListener indexes it.
	 */
	public void initialize(Context context) {
		gpuImage = new GPUImage(getActivity());
		filterFactory = new FilterFactory();
		inflater = LayoutInflater.from(context);
		filters = filterFactory.createFilters(context);
		photoSize = getScreenWidth();
		screenHeight = DisplayUtil.getScreenHeight(getActivity());
		setupViews();
	}

	/**
	 * Needs a non-null music in the photo state and a musicView from setupViews; onResume checks
	 * the first.
	 */
	public void refreshMusic() {

		ImageView albumView = (ImageView) musicView
				.findViewById(R.id.music_item_album);
		TextView songNameView = (TextView) musicView
				.findViewById(R.id.music_item_songname);
		TextView artistNameView = (TextView) musicView
				.findViewById(R.id.music_item_artistname);
		TextView removeView = (TextView) musicView
				.findViewById(R.id.music_item_remove);
		// A view that still has a parent cannot be added again, so the row is detached first.
		// Removing a view that was never attached does nothing, which lets this method run on
		// every resume.
		musicLayout.removeView(musicView);
		RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		musicLayout.addView(musicView, mParams);
		MusicListItem music = PlayStateHolder.getMusicState().getMusic();
		Glide.with(getActivity()).load(music.getAlbumLogo()).into(albumView);
		songNameView.setText(music.getSongName());
		artistNameView.setText(music.getArtistName());

		removeView.setVisibility(View.VISIBLE);
		removeView.setOnClickListener(new MusicRemoveListener(this));
	}

	/**
	 * Layout is computed from the screen size instead of fixed sizes. The photo is a square as
	 * wide as the screen, under a 40 dp top bar, and the control area takes the height that is
	 * left.
	 */
	private void setupViews() {
		musicView = View.inflate(getActivity(), R.layout.music_item, null);
		mainLayout = (RelativeLayout) rootView
				.findViewById(R.id.pic_process_img_deal_mainlayout);
		gpuImageView = (ImageView) rootView
				.findViewById(R.id.pic_process_img_deal_gpuimage);
		nextButton = (TextView) rootView
				.findViewById(R.id.pic_process_img_deal_next);
		filterList = (HorizontalListView) rootView
				.findViewById(R.id.pic_process_img_deal_list);
		backButton = (ImageView) rootView
				.findViewById(R.id.pic_process_img_deal_back);

		controlLayout = (RelativeLayout) rootView
				.findViewById(R.id.pic_process_img_deal_control_layout);
		musicLayout = (RelativeLayout) rootView
				.findViewById(R.id.pic_process_img_control_music);
		musicNameText = (TextView) rootView
				.findViewById(R.id.pic_process_img_deal_music_name);
		pkImage = (ImageView) rootView
				.findViewById(R.id.pic_process_img_deal_pk_img);
		firstTip = (TextView) rootView.findViewById(R.id.camera_first_tip);

		// Example at density 3 on a 1080×1920 screen: 40 dp is 120 px, so 1920 − 120 − 1080 = 720
		// px for the controls.
		int controlLayoutHeight = screenHeight - DisplayUtil.dpToPx(getActivity(), 40) - photoSize;
		RelativeLayout.LayoutParams controlParam = new RelativeLayout.LayoutParams(
				photoSize, controlLayoutHeight);
		controlParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The top margin puts the control area right below the 40 dp bar and the photo.
		controlParam.setMargins(0, DisplayUtil.dpToPx(getActivity(), 40) + photoSize, 0, 0);
		controlLayout.setLayoutParams(controlParam);

		// The small square image is shown only when the shared state holds a photo ID, with a 100
		// dp square placed at the right edge.
		if (!TextUtils.isEmpty(PlayStateHolder.getMusicState().getPkedPhotoId())) {
			pkImage.setVisibility(View.VISIBLE);
			int pkLayoutHeight = DisplayUtil.dpToPx(getActivity(), 100);
			int pkImageOffset = DisplayUtil.dpToPx(getActivity(), 5);
			RelativeLayout.LayoutParams pkParam = new RelativeLayout.LayoutParams(
					pkLayoutHeight, pkLayoutHeight);
			pkParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			pkParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			pkParam.rightMargin = pkImageOffset;
			// In the example above the square is 300 px, so its top is 15 + 120 + 1080 − 300 = 915
			// px. Its bottom edge, at 1215 px, sits 5 dp below the photo's lower edge.
			pkParam.topMargin = pkImageOffset + DisplayUtil.dpToPx(getActivity(), 40)
					+ photoSize - pkLayoutHeight;

			pkImage.setLayoutParams(pkParam);
			pkImage.setPadding(1, 1, 1, 1);
			Glide
					.with(getActivity())
					.load(
							AppUtils.buildImageUrl(AppUtils.ImageType.PHOTO,
									PlayStateHolder.getMusicState()
											.getPkedPhotoUUId()))
					.placeholder(R.color.photo_placeholder_gray).into(pkImage);
		}

		// The vibrate preference decides whether the first-use tip is showing; tapping the music
		// name while it shows hides it and turns the preference off.
		if (Prefs.isVibrateEnabled()) {
			firstTip.setVisibility(View.VISIBLE);
		} else {
			firstTip.setVisibility(View.GONE);
		}

		// The music row gets a fifth of the control height and the filter strip four fifths; in
		// the example that is 144 and 576 px.
		LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(
				photoSize, 1 * controlLayoutHeight / 5, 1);

		musicLayout.setLayoutParams(mParam);

		LinearLayout.LayoutParams fParam = new LinearLayout.LayoutParams(
				photoSize, 4 * controlLayoutHeight / 5, 5);

		filterList.setLayoutParams(fParam);

		// The title and subtitle editors sit over the photo as a hidden square; Next still reads
		// their text.
		titleView = inflater.inflate(R.layout.pic_process_img_dealtitle, null);
		titleEdit = (EditText) titleView
				.findViewById(R.id.pic_process_img_dealtitle_title);
		subtitleEdit = (EditText) titleView
				.findViewById(R.id.pic_process_img_dealtitle_subtitle);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				photoSize, photoSize);
		mainLayout.addView(titleView, layoutParams);
		titleView.setVisibility(View.INVISIBLE);

		filterAdapter = new FilterGalleryAdapter(getActivity(),
				PlayStateHolder.getMusicState().getOriginalPhoto());
		filterList.setAdapter(filterAdapter);

		nextButton.setOnClickListener(this);
		musicLayout.setOnClickListener(this);

		gpuImageView.setLayoutParams(new RelativeLayout.LayoutParams(photoSize,
				photoSize));

		gpuImageView.setImageBitmap(PlayStateHolder.getMusicState()
				.getOriginalPhoto());

		// Starting with filter 0 and the original photo as the filtered one means a
		// press-and-release on the photo shows the unfiltered image until a filter is picked.
		PlayStateHolder.getMusicState().setFilterId(0);
		PlayStateHolder.getMusicState().setFilterPhoto(
				PlayStateHolder.getMusicState().getOriginalPhoto());

		backButton.setOnClickListener(this);
		gpuImageView.setOnTouchListener(new PhotoTouchListener(this));

		musicNameText.setOnClickListener(this);

		filterList.setOnItemClickListener(new FilterClickListener(this));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.pic_process_img_deal, null);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Instrumented
	@Override
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.pic_process_img_deal_back:
			Intent i = new Intent(); 
			Log.i(tag, "Jump============");
			Log.i(tag, "caller : 3");
			// The TuSDK starters put "caller" as an int; without it caller stays null.
			int callerCode = getActivity().getIntent().getIntExtra("caller", 0);
			String caller = callerCode == 0 ? null : String.valueOf(callerCode);
			if (!TextUtils.isEmpty(caller) && !caller.equals(String.valueOf(6))) {
				BestApplication.getInstance().returnToMain();
			}
			getActivity().finish();
			break;
		case R.id.pic_process_img_deal_next:
			// Title, subtitle and filter are stored before showEtFragment so the callback sees them.
			// setCallback must have been called first.
			CameraPhoto photo = PlayStateHolder.getMusicState();
			photo.setTitle(titleEdit.getText().toString());
			photo.setSubtitle(subtitleEdit.getText().toString());
			photo.setFilterId(filterIndex);
			callback.showEtFragment();
			onActionDone();

			break;

		case R.id.pic_process_img_deal_music_name:
			// The first tap only hides the tip and turns its preference off; the music search
			// opens once the tip is gone.
			if (firstTip.getVisibility() == View.GONE) {
				startActivity(new Intent(getActivity(), MusicSearchActivity.class));
			} else {
				firstTip.setVisibility(View.GONE);
				Prefs.setVibrateEnabled(false);
			}
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onResume() {
		// Runs on every return to this screen, for example from the music search, so a newly
		// chosen song shows up.
		if (PlayStateHolder.getMusicState().getMusic() != null) {
			refreshMusic();
		}
		super.onResume();
	}

}
