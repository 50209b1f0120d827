package app.listeners;

import android.app.Activity;

import com.belvavik.preweddingphoto.couplesuit.activity.CoupleTraditionalLayout;
import com.belvavik.preweddingphoto.couplesuit.activity.FreeCropActivity;

/**
 * Runnable for processing crop result.
 * Retrieves the cropped bitmap and assigns it to the appropriate person (man/girl).
 * Also handles UI reset and dialog dismissal.
 */
public class CropResultRunnable implements Runnable {
    public final FreeCropActivity activity;

    public CropResultRunnable(FreeCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Assign cropped image to appropriate person based on pick target
        if (CoupleTraditionalLayout.pickTarget == 1) {
            CoupleTraditionalLayout.boyOriginal = activity.getCroppedBitmap(activity.cropSource);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (CoupleTraditionalLayout.pickTarget == 2) {
            CoupleTraditionalLayout.girlOriginal = activity.getCroppedBitmap(activity.cropSource);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        // This cleanup runs in every case, also after finish(), because finish() does not end this
        // method.
        activity.cropImageView.setImageBitmap(null);
        activity.resetCrop();
        activity.loadingDialog.dismiss();
    }
}
