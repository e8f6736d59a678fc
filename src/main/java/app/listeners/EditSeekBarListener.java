/*
 * Feeds seek bar changes into the edit activity's adjustment settings. While the user drags, only
 * the slider label follows. On release, the progress is stored in the field that adjustType
 * selects, and then the filters are reapplied.
 */
package app.listeners;

import android.widget.SeekBar;

import com.ralsator.sticker.activity.EditActivity;

public final class EditSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EditActivity activity;

    public EditSeekBarListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress changes (fromUser false) leave the label alone.
        if (fromUser) {
            activity.updateSliderLabel(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Required to implement this method
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // An adjustType of 1 to 7 selects exposure through vignette. Any other value stores
        // nothing, but the label is still refreshed and the filters are still reapplied.
        switch (activity.adjustType) {
            case 1:
                activity.exposure = progress;
                break;
            case 2:
                activity.contrast = progress;
                break;
            case 3:
                activity.sharpness = progress;
                break;
            case 4:
                activity.highlights = progress;
                break;
            case 5:
                activity.shadows = progress;
                break;
            case 6:
                activity.temperature = progress;
                break;
            case 7:
                activity.vignette = progress;
                break;
        }
        activity.updateSliderLabel(seekBar.getProgress());
        // Filters run once per release, not on every progress step.
        activity.applyFilters();
    }
}
