/*
 * Switches the erase screen into mode 0. Panels are hidden, then the erase panel, header and erase
 * layout are shown, the title and auto-erase layout are hidden, and the brush label is set for
 * erasing.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class EraserModeClickListener implements View.OnClickListener {
	public final GPS_EraseActivity activity;

	@Override
	@SuppressLint({"WrongConstant"})
	public void onClick(View v) {
		// Runs first so that, among the panels, only the one shown next stays visible.
		this.activity.hideEraseViews();
		this.activity.eraseView.setVisibility(View.VISIBLE);
		this.activity.canvasView.setMode(0);
		this.activity.titleText.setVisibility(View.GONE);
		this.activity.headerLayout.setVisibility(View.VISIBLE);
		this.activity.autoEraseLayout.setVisibility(View.GONE);
		this.activity.eraseLayout.setVisibility(View.VISIBLE);
		this.activity.eraseSizeMessageText.setText("Eraser Brush Size :");
	}
}
