/*
 * Second screen of photo publishing: it shows the filtered photo with a text box and sends the
 * post. Tapping the photo saves the draft text and goes back, either by finishing the activity or
 * by asking the activity to show the filter screen. Send saves the text, hands the theme and
 * filter IDs to the callback and closes every activity except the main one. Back opens a confirm
 * dialog whose two buttons are handled by StayDialogListener and ExitDialogListener. The two share
 * toggles flip their icons and store their state in Prefs.
 */
package im.best.ui.picprocess.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.R;
import im.best.app.BestApplication;
import im.best.common.util.PlayStateHolder;
import im.best.model.CameraPhoto;
import im.best.settings.Prefs;
import im.best.ui.base.BaseFragment;
import im.best.ui.base.widget.CustomDialog;
import im.best.ui.picprocess.activity.PicProcessActivity;
import im.best.ui.picprocess.callback.PicProcessCallback;

public class PicProcessEtFragment extends BaseFragment {

	private String tag = "PicProcessEtFragment";

	private View rootView;
	private ImageView photoView;
	private EditText textEdit;
	private ImageView backButton;
	private TextView sendButton;
	private ImageView weiboButton;
	private ImageView momentButton;

	/**
	 * Both toggles start off for each new fragment instance, whatever Prefs last stored.
	 */
	private boolean weiboSelected = false;
	private boolean momentSelected = false;
	private PicProcessCallback callback;
	private PicProcessActivity activity;

	/**
	 * Must be set before the photo is tapped while the photo state has no tag, since that path
	 * calls showDealFragment on it.
	 */
	public void setActivity(PicProcessActivity activity) {
		this.activity = activity;
	}

	private void init() {
		bindViews();
	}

	private void bindViews() {

		sendButton = (TextView) rootView
				.findViewById(R.id.pic_process_img_et_send);
		photoView = (ImageView) rootView
				.findViewById(R.id.pic_process_img_et_img);
		textEdit = (EditText) rootView
				.findViewById(R.id.pic_process_img_deal_txt_edit);
		sendButton.setOnClickListener(this);
		backButton = (ImageView) rootView
				.findViewById(R.id.pic_process_img_et_back);
		backButton.setOnClickListener(this);
		photoView.setOnClickListener(this);

		weiboButton = (ImageView) rootView.findViewById(R.id.et_weibo);
		momentButton = (ImageView) rootView.findViewById(R.id.et_moment);
		weiboButton.setOnClickListener(this);
		momentButton.setOnClickListener(this);

		// Restores a saved draft, such as the text stored when the user tapped the photo to go
		// back.
		String text = PlayStateHolder.getMusicState().getText();
		if (!TextUtils.isEmpty(text)) {
			textEdit.setText(text);
		}
	}

	public void setCallback(PicProcessCallback callback) {
		this.callback = callback;
	}

	
	/**
	 * Clears the text box; refreshPreview then fills it from the draft.
	 */
	public void resetView() {
		textEdit.setText("");
	}

	public void refreshPreview() {
		CameraPhoto photo = PlayStateHolder.getMusicState();
		photoView.setImageBitmap(photo.getFilterPhoto());

		textEdit.setText(PlayStateHolder.getMusicState().getText());
		// Moves the cursor to the end of the restored text so typing continues after it.
		textEdit.setSelection(textEdit.length());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.pic_process_img_et, null);
		init();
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
		if (v.getId() == R.id.pic_process_img_et_img) {
			PlayStateHolder.getMusicState().setText(textEdit.getText().toString());
			// Which way back is taken depends on whether the photo state carries a tag: with one
			// the activity is finished, without one the filter screen is shown again.
			if( PlayStateHolder.getMusicState().getTag() != null) {
				getActivity().finish();
			} else {
				this.activity.showDealFragment();
			}
			onActionDone();
		} else if (v.getId() == R.id.pic_process_img_et_send) {
			// Saving the text before submitPhoto lets the callback read its final value. setCallback
			// must have been called.
			PlayStateHolder.getMusicState().setText(textEdit.getText().toString());
			callback.submitPhoto(PlayStateHolder.getMusicState().getThemeId(), PlayStateHolder.getMusicState().getFilterId());
			BestApplication.getInstance().finishActivitiesExceptMain();
			onActionDone();
		} else if (v.getId() == R.id.pic_process_img_et_back) {
			CustomDialog.Builder builder = new CustomDialog.Builder(
					getActivity());
			builder.setTitle("提示");
			builder.setMessage("你还没有发布状态,确定不发布吗?");
			builder.setCancelButton("再看看", new StayDialogListener(this));
			builder.setConfirmButton("不发了", new ExitDialogListener(this));

			builder.create().show();
		} else if (v.getId() == R.id.et_weibo) {
			// Each tap inverts the flag, swaps the icon between gray and colored, and writes the
			// new value through Prefs.
			if (weiboSelected) {
				weiboButton.setImageResource(R.drawable.share_weibo_gray);
				weiboSelected = false;
			} else {
				weiboButton.setImageResource(R.drawable.share_weibo_red);
				weiboSelected = true;
			}
			Prefs.setLocationEnabled(weiboSelected);
		} else if (v.getId() == R.id.et_moment) {
			if (momentSelected) {
				momentButton.setImageResource(R.drawable.share_weixin_gray);
				momentSelected = false;
			} else {
				momentButton.setImageResource(R.drawable.share_weixin_green);
				momentSelected = true;
			}
			Prefs.setAutoPlayEnabled(momentSelected);
		}
		// Runs after every branch, including the dialog and toggle cases, so BaseFragment sees
		// every click.
		super.onClick(v);
		NBSEventTraceEngine.onClickEventExit();
	}

}
