package app.listeners;

import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class TaskStartClickListener implements View.OnClickListener {
    public final GPS_EraseActivity eraseActivity;

    @Override
    public void onClick(View v) {
        // A new EraseTask is built with a null argument on every click, after the erase views are
        // hidden.
        eraseActivity.hideEraseViews();
        eraseActivity.new EraseTask(null).execute(new Void[0]);
    }

}
