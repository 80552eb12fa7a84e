/*
 * Lets the user choose a study target time as whole hours plus a quarter-hour step and reports the
 * choice, in seconds, to a listener. newInstance stores the starting time in the arguments,
 * onAttach turns it into a Duration and finds the listener, and onCreateDialog builds two pickers
 * seeded from that Duration. The set button rejects a zero total with a toast, and otherwise
 * reports the seconds and dismisses. The cancel button reports a cancel and dismisses.
 */
package jp.prideno.android.presentation.dialog.studytarget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.Locale;

import jp.prideno.android.R;
import jp.prideno.android.timing.Duration;
import jp.prideno.android.presentation.view.Button;

public class CustomizeStudyTargetTimeDialog extends DialogFragment {

  public static final String KEY_STUDY_TARGET_TIME = "keystudytargettimesec";


  /**
   * Callback for the result: onTargetTimeSet gets the picked total in seconds and onCancel is sent
   * when the cancel button is used.
   */
  public interface StudyTargetTimeListener {
    void onTargetTimeSet(CustomizeStudyTargetTimeDialog dialog, double seconds);
    void onCancel(CustomizeStudyTargetTimeDialog dialog);
  }

  /**
   * The target fragment becomes the preferred listener in onAttach, and the starting time travels
   * in the arguments so it is present again when the dialog is recreated.
   */
  public static CustomizeStudyTargetTimeDialog newInstance(Fragment fragment, double targetTimeSec) {
    CustomizeStudyTargetTimeDialog instance = new CustomizeStudyTargetTimeDialog();
    instance.setTargetFragment(fragment, 0);
    Bundle args = new Bundle();
    args.putDouble(KEY_STUDY_TARGET_TIME, targetTimeSec);
    instance.setArguments(args);
    return instance;
  }

  /**
   * Resolved in onAttach and used by both button listeners, so it must be set before any click can
   * happen.
   */
  private StudyTargetTimeListener listener;
  private NumberPicker hoursPicker;
  private NumberPicker minutesPicker;
  /**
   * Holds the last error toast so the next one can cancel it first instead of queueing behind it.
   */
  private Toast toast;
  private Duration targetTime;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Looks for the listener on the target fragment first and falls back to the host context. If
    // neither implements the interface, attaching fails at once.
    Fragment fragment = getTargetFragment();
    if (fragment != null && fragment instanceof StudyTargetTimeListener) {
      listener = (StudyTargetTimeListener) fragment;
    } else if (context instanceof StudyTargetTimeListener) {
      listener = (StudyTargetTimeListener) context;
    } else {
      throw new ClassCastException("activity or fragment must implement OnDismissListener");
    }
    Bundle args = getArguments();
    if (args != null) {
      // onCreateDialog reads targetTime, so the dialog relies on the arguments that newInstance
      // sets.
      targetTime = Duration.fromSeconds(args.getDouble(KEY_STUDY_TARGET_TIME));
    }
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
    );
    dialog.setContentView(R.layout.dialog_customize_study_target_time);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

    hoursPicker = (NumberPicker) dialog.findViewById(R.id.hours_picker);
    hoursPicker.setMaxValue(99);
    hoursPicker.setMinValue(0);
    hoursPicker.setFormatter(new NumberPicker.Formatter() {
      @Override
      public String format(int value) {
        // Locale.US keeps the two-digit padding in ASCII digits, so 7 is shown as "07".
        return String.format(Locale.US, "%02d", value);
      }
    });
    hoursPicker.setValue(targetTime.getHours());

    // Minutes are picked in 15-minute steps.
    minutesPicker = (NumberPicker) dialog.findViewById(R.id.minutes_picker);
    minutesPicker.setMaxValue(100);
    minutesPicker.setMinValue(0);
    minutesPicker.setFormatter(new NumberPicker.Formatter() {
      @Override
      public String format(int scrollState) {
        return String.format(Locale.US, "%02d", scrollState * 15);
      }
    });
    // The stored index is the minutes divided by 15 with integer division, so 50 minutes gives
    // index 3, which is shown as "45".
    minutesPicker.setValue(targetTime.getMinutes() / 15);
    // Narrowing the range to 0..3 leaves the four choices 00, 15, 30 and 45, and with wrapping on
    // the wheel loops from 45 back to 00.
    minutesPicker.setMaxValue(3);
    minutesPicker.setWrapSelectorWheel(true);

    Button setButton = (Button) dialog.findViewById(R.id.set_button);
    setButton.setOnClickListener(setClickListener);
    Button cancelButton = (Button) dialog.findViewById(R.id.cancel_button);
    cancelButton.setOnClickListener(cancelClickListener);

    return dialog;
  }

  private View.OnClickListener setClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Turns the wheel index back into minutes. For example, index 2 gives 30, so 1 hour and
      // index 2 becomes Duration(1, 30).
      int minutes = minutesPicker.getValue() * 15;
      // A total of 0h 00m is refused, and the dialog stays open with an error toast.
      if (hoursPicker.getValue() == 0 && minutes == 0) {
        if (toast != null) {
          toast.cancel();
        }
        toast = Toast.makeText(getContext(), R.string.customize_study_target_time__error_message, Toast.LENGTH_SHORT);
        toast.show();
      } else {
        listener.onTargetTimeSet(CustomizeStudyTargetTimeDialog.this, new Duration(hoursPicker.getValue(), minutes).toSeconds());
        onDismiss(getDialog());
      }
    }
  };

  private View.OnClickListener cancelClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      listener.onCancel(CustomizeStudyTargetTimeDialog.this);
      onDismiss(getDialog());
    }
  };

}
