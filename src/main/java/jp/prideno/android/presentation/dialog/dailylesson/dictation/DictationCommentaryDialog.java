/*
 * Shows the teacher's verdict on one dictation answer in a dialog that back presses and outside
 * touches cannot close. The dialog carries teacher and character icons, the answer body rendered
 * from HTML, its Japanese text, and a button that replays a voice clip. newInstance packs every
 * value into the arguments bundle, and onAttach unpacks them into fields, takes the target
 * fragment as dismiss listener and loads the clip into an AudioPlayer. onCreateDialog then builds
 * the views from those fields. The player lives from attach to destroy and is paused and resumed
 * with the fragment.
 */
package jp.prideno.android.presentation.dialog.dailylesson.dictation;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.dailylesson.dictation.control.AudioPlayer;
import jp.prideno.android.audio.PlayerFactory;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;

public class DictationCommentaryDialog extends DialogFragment {
    /**
     * Implemented by the target fragment to learn when the next button or a direct dismiss() call
     * closes the dialog; the dialog passes itself as the argument.
     */
    public interface CommentaryDismissListener {
        void onCommentaryDismissed(DictationCommentaryDialog self);
    }

    /**
     * Created in onAttach and released in onDestroy; only the listening button plays it.
     */
    private AudioPlayer voicePlayer;
    private CommentaryDismissListener listener;

    private String teacherImageUrl;
    private String characterImagePath;
    private String voiceSoundPath;
    private boolean isCorrect;
    private String reason;
    private String htmlBody;
    private String bodyJapanese;

    /**
     * Keeps the listener from being called more than once per instance.
     */
    private boolean dismissed = false;

    /**
     * The target fragment is stored with request code 0 and becomes the dismiss listener only if
     * it implements CommentaryDismissListener. The values go into arguments rather than straight
     * into fields, because onAttach reads them back on every attach, including after the fragment
     * is recreated.
     */
    public static DictationCommentaryDialog newInstance(Fragment targetFragment,
                                                        String teacherImageUrl,
                                                        String characterImagePath,
                                                        String voiceSoundPath,
                                                        boolean isCorrect,
                                                        String reason,
                                                        String htmlBody,
                                                        String bodyJapanese) {
        DictationCommentaryDialog result = new DictationCommentaryDialog();
        result.setTargetFragment(targetFragment, 0);
        Bundle args = new Bundle();
        args.putString("TEACHER_IMAGE_URL", teacherImageUrl);
        args.putString("CHARACTER_IMAGE_PATH", characterImagePath);
        args.putString("VOICE_SOUND_PATH", voiceSoundPath);
        args.putBoolean("IS_CORRECT", isCorrect);
        args.putString("REASON", reason);
        args.putString("HTML_BODY", htmlBody);
        args.putString("BODY_JAPANESE", bodyJapanese);
        result.setArguments(args);
        return result;
    }

    @Override
    public void dismiss() {
        // Notify the listener only once, even if dismiss is called repeatedly
        if (dismissed) {
            return;
        }
        // The flag is set before the listener runs, so a listener that calls dismiss again returns
        // at once instead of notifying twice.
        dismissed = true;
        if (listener != null) {
            listener.onCommentaryDismissed(this);
        }
        super.dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // getArguments is used without a null check, so instances must come from newInstance, and
        // these keys must match the ones written there.
        Bundle args = getArguments();
        teacherImageUrl = args.getString("TEACHER_IMAGE_URL");
        characterImagePath = args.getString("CHARACTER_IMAGE_PATH");
        voiceSoundPath = args.getString("VOICE_SOUND_PATH");
        isCorrect = args.getBoolean("IS_CORRECT");
        reason = args.getString("REASON");
        htmlBody = args.getString("HTML_BODY");
        bodyJapanese = args.getString("BODY_JAPANESE");

        // If the target fragment does not implement the interface, listener stays null and dismiss
        // closes the dialog without any notification.
        Fragment fragment = getTargetFragment();
        if (fragment != null && fragment instanceof CommentaryDismissListener) {
            listener = (CommentaryDismissListener)fragment;
        }


        // A new player is made on each attach; if the voice file cannot be loaded, only the stack
        // trace is printed and the dialog still opens.
        voicePlayer = new AudioPlayer(new PlayerFactory());
        try {
            voicePlayer.load(voiceSoundPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain Dialog with the app theme instead of the DialogFragment default, so the
        // layout and window animation are set here by hand.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_dailylesson_dictation_commentary);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        ImageView teacherImageView = (ImageView)dialog.findViewById(R.id.teacher_image_view);
        TextView teacherCommentTextView = (TextView)dialog.findViewById(R.id.teacher_comment_text_view);
        ImageView characterIconImageView = (ImageView)dialog.findViewById(R.id.character_icon_image_view);
        LinearLayout reasonContainer = (LinearLayout)dialog.findViewById(R.id.reason_container);
        TextView reasonTextView = (TextView)dialog.findViewById(R.id.reason_text_view);
        TextView bodyTextView = (TextView)dialog.findViewById(R.id.body_text_view);
        TextView japaneseTextView = (TextView)dialog.findViewById(R.id.japanese_text_view);

        // A correct answer hides the whole reason container; a wrong one fills the reason text and
        // leaves the container as the layout defines it.
        if (isCorrect) {
            teacherCommentTextView.setText(R.string.dailylesson_dictation_commentary__ok);
            reasonContainer.setVisibility(View.GONE);
        } else {
            teacherCommentTextView.setText(R.string.dailylesson_dictation_commentary__ng);
            reasonTextView.setText(reason);
        }

        PrideNo app = (PrideNo)getActivity().getApplication();
        // Both icons use the same coloured circle crop; the teacher image loads from a URL, the
        // character icon from a local file path.
        PicassoProvider.getInstance(app)
                .load(teacherImageUrl)
                .transform(new ColorCircleTransformation(ContextCompat.getColor(app, R.color.bg_icon_listening)))
                .into(teacherImageView);

        PicassoProvider.getInstance(app)
                .load(new File(characterImagePath))
                .transform(new ColorCircleTransformation(ContextCompat.getColor(app, R.color.bg_icon_listening)))
                .into(characterIconImageView);

        // htmlBody is parsed so that its markup shows as styled text, while bodyJapanese is set as
        // plain text.
        bodyTextView.setText(Html.fromHtml(htmlBody));
        japaneseTextView.setText(bodyJapanese);

        dialog.findViewById(R.id.listening_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voicePlayer.play();
            }
        });

        // Goes through the overridden dismiss so the listener is told.
        dialog.findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return dialog;
    }

    @Override
    public void onDestroy() {
        voicePlayer.release();
        super.onDestroy();
    }

    /**
     * Pauses before super and resumes after super, so audio stops while the fragment is in the
     * background and continues when it returns.
     */
    @Override
    public void onPause() {
        voicePlayer.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        voicePlayer.resume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, after the dialog exists, so the next button is the only control on
        // screen that closes it.
        setCancelable(false);
    }
}
