/*
 * Shows the list of quick word quiz answers beside the teacher image, fading the content in after
 * its first layout and out again before closing. newInstance stores the image URL and the answers,
 * as a parcelable list, in the arguments. onAttach reads them back, creates a SoundPlayer and
 * takes the target fragment as dismiss listener, and onCreateDialog builds the views and hands the
 * answers to QuickWordQuizAnswerAdapter. A tap on a row's voice button loads that answer's clip
 * into the shared player and starts it. The next button, the close image and the back key all go
 * through dismiss, which runs the fade-out once and only then notifies the listener and closes.
 */
package jp.prideno.android.presentation.dialog.listeningplus.quickwordquiz;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.util.ArrayList;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.audio.PlayerFactory;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;
import jp.prideno.android.util.ViewAnimations;
import jp.prideno.android.domain.valueobject.QuickWordQuizAnswer;
import jp.prideno.android.quickwordquiz.presenter.SoundPlayer;

public class ResultAnswerListDialog extends DialogFragment {

    public interface ResultAnswerListDismissListener {
        void onDismissed(ResultAnswerListDialog dialog);
    }

    private String teacherImageUrl;
    private ArrayList<QuickWordQuizAnswer> answers;
    private ResultAnswerListDismissListener listener;
    private QuickWordQuizAnswerAdapter adapter;
    /**
     * One player shared by all rows; each voice tap loads a new clip into it.
     */
    private SoundPlayer player;
    /**
     * The view that fades in and out; it is set in onCreateDialog, so dismiss relies on the dialog
     * having been built.
     */
    private FrameLayout container;

    public static ResultAnswerListDialog newInstance(
            Fragment targetFragment,
            String teacherImageUrl,
            ArrayList<QuickWordQuizAnswer> answers
    ) {
        ResultAnswerListDialog dialog = new ResultAnswerListDialog();
        dialog.setTargetFragment(targetFragment, 0);
        Bundle args = new Bundle();
        args.putString("TEACHER_IMAGE_URL", teacherImageUrl);
        args.putParcelableArrayList("QUICK_WORD_QUIZ_ANSWERS", answers);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Does nothing for a null path; on a load failure the exception is printed and start is still
     * called.
     */
    private void playVoiceSound(String voiceSoundRelativePath) {
        if (voiceSoundRelativePath != null) {
            try {
                player.load(voiceSoundRelativePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            player.start();
        }
    }

    /**
     * Set before the fade-out starts, so a second tap during the animation is ignored instead of
     * starting another fade and closing twice.
     */
    private boolean dismissed = false;

    @Override
    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        ViewAnimations.fadeOut(container, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener is told, and the base dismiss runs, only once the fade has
                // finished, so the content stays on screen through the animation.
                if (listener != null) {
                    listener.onDismissed(ResultAnswerListDialog.this);
                }
                ResultAnswerListDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Bundle args = getArguments();
        teacherImageUrl = args.getString("TEACHER_IMAGE_URL");
        answers = args.getParcelableArrayList("QUICK_WORD_QUIZ_ANSWERS");

        player = new SoundPlayer(new PlayerFactory());

        Fragment target = getTargetFragment();
        if (target != null && target instanceof ResultAnswerListDismissListener) {
            listener = (ResultAnswerListDismissListener) target;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_quickwordquiz_result_answer_list);

        container = (FrameLayout) dialog.findViewById(R.id.container);
        ImageView teacherImageView = (ImageView) dialog.findViewById(R.id.teacher_image_view);
        ListView answerListView = (ListView) dialog.findViewById(R.id.answer_list_view);

        // The fade-in waits for the first global layout so the container has been measured; later
        // layout passes return early through firstLayout, since the listener is never removed.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean firstLayout = true;

            @Override
            public void onGlobalLayout() {
                if (!firstLayout) {
                    return;
                }
                firstLayout = false;
                ViewAnimations.fadeIn(container, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Makes the container visible only as the fade starts, undoing the
                        // INVISIBLE set below.
                        container.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });

        // Hidden until its first layout so the content doesn't appear fully before the fade-in
        // begins.
        container.setVisibility(View.INVISIBLE);

        RequestCreator teacherImageRequest = PicassoProvider.getInstance((PrideNo) getActivity().getApplication()).load(teacherImageUrl);
        teacherImageRequest.transform(new ColorCircleTransformation(ContextCompat.getColor(getContext(), R.color.bg_icon_mydrill)));
        teacherImageRequest.into(teacherImageView);

        // The adapter receives the list read from the arguments, and each voice tap is routed back
        // to playVoiceSound with that answer's path.
        adapter = new QuickWordQuizAnswerAdapter(getActivity(), answers);
        adapter.setVoiceClickListener(new QuickWordQuizAnswerAdapter.VoiceClickListener() {
            @Override
            public void onVoiceClick(QuickWordQuizAnswer answer) {
                playVoiceSound(answer.getVoiceSoundRelativePath());
            }
        });

        answerListView.setAdapter(adapter);

        dialog.findViewById(R.id.next_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        dialog.findViewById(R.id.close_button_image_view)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

        // Unlike the commentary dialogs, back closes this one: its release runs the animated
        // dismiss and is consumed so the dialog doesn't also close itself without the fade; other
        // key events pass through.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        return dialog;
    }

    @Override
    public void onDestroy() {
        player.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause and resume follow the fragment's lifecycle, and the release in onDestroy frees the
        // player created in onAttach.
        player.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        player.resume();
    }

}
