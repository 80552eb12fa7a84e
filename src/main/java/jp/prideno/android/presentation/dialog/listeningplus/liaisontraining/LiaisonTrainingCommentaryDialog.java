/*
 * Shows the teacher's commentary on one liaison training answer: a right or wrong remark, the
 * reason when wrong, the English body rendered from HTML, its Japanese text and a commentary, plus
 * a button that plays a voice clip. newInstance packs the values into the fragment arguments.
 * onAttach reads them back, takes the target fragment as dismiss listener and prepares the audio,
 * and onCreateDialog builds the views from those fields. The audio player follows the fragment's
 * pause, resume and destroy callbacks. The dialog can't be cancelled and closes through the next
 * button, which notifies the listener once.
 */
package jp.prideno.android.presentation.dialog.listeningplus.liaisontraining;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.RequestCreator;

import java.io.IOException;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.audio.PlayerFactory;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;
import jp.prideno.android.liaisontraining.AudioPlayer;

public class LiaisonTrainingCommentaryDialog extends DialogFragment {

    /**
     * Implemented by the target fragment to hear when this dialog closes through dismiss.
     */
    public interface LiaisonTrainingDismissListener {
        void onDismissed(LiaisonTrainingCommentaryDialog dialog);
    }

    private String teacherImageUrl;
    private String voiceSoundPath;
    private boolean correct;
    private String reason;
    private String htmlBody;
    private String bodyJapanese;
    private String commentary;
    private LiaisonTrainingDismissListener listener;
    private AudioPlayer player;

    /**
     * All values travel in the arguments Bundle under fixed keys that onAttach reads back; the
     * request code 0 is not checked anywhere in this class.
     */
    public static LiaisonTrainingCommentaryDialog newInstance(
            Fragment targetFragment,
            String teacherImageUrl,
            String voiceSoundPath,
            boolean correct,
            String reason,
            String htmlBody,
            String bodyJapanese,
            String commentary
    ) {
        LiaisonTrainingCommentaryDialog dialog = new LiaisonTrainingCommentaryDialog();
        dialog.setTargetFragment(targetFragment, 0);
        Bundle args = new Bundle();
        args.putString("TEACHER_IMAGE_URL", teacherImageUrl);
        args.putString("VOICE_SOUND_PATH", voiceSoundPath);
        args.putBoolean("IS_CORRECT", correct);
        args.putString("REASON", reason);
        args.putString("HTML_BODY", htmlBody);
        args.putString("BODY_JAPANESE", bodyJapanese);
        args.putString("COMMENTARY", commentary);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Guards dismiss so the listener is told at most once, even if the next button is tapped twice
     * before the dialog goes away.
     */
    private boolean dismissed = false;

    @Override
    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (listener != null) {
            listener.onDismissed(this);
        }
        super.dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Assumes the instance came from newInstance; a dialog created any other way has no
        // arguments, and getArguments returns null here.
        Bundle args = getArguments();
        teacherImageUrl = args.getString("TEACHER_IMAGE_URL");
        voiceSoundPath = args.getString("VOICE_SOUND_PATH");
        correct = args.getBoolean("IS_CORRECT");
        reason = args.getString("REASON");
        htmlBody = args.getString("HTML_BODY");
        bodyJapanese = args.getString("BODY_JAPANESE");
        commentary = args.getString("COMMENTARY");

        Fragment target = getTargetFragment();
        // A target that doesn't implement the listener interface is ignored, leaving listener null
        // so dismiss just closes.
        if (target != null && target instanceof LiaisonTrainingDismissListener) {
            listener = (LiaisonTrainingDismissListener) target;
        }

        // The player is created and its source prepared on attach, before any view exists; an
        // IOException is only printed and the dialog still opens.
        player = new AudioPlayer(new PlayerFactory());
        try {
            player.prepareSource(voiceSoundPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_liaison_training_commentary);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        ImageView teacherImageView = (ImageView) dialog.findViewById(R.id.teacher_image_view);
        TextView teacherCommentTextView = (TextView) dialog.findViewById(R.id.teacher_comment_text_view);
        LinearLayout reasonContainerView = (LinearLayout) dialog.findViewById(R.id.reason_container);
        TextView reasonTextView = (TextView) dialog.findViewById(R.id.reason_text_view);
        TextView bodyView = (TextView) dialog.findViewById(R.id.body_text_view);
        TextView bodyJapaneseView = (TextView) dialog.findViewById(R.id.japanese_text_view);
        TextView commentaryView = (TextView) dialog.findViewById(R.id.commentary_text_view);

        // A correct answer hides the whole reason block; a wrong one shows the ng remark and fills
        // the reason text view.
        if (correct) {
            teacherCommentTextView.setText(R.string.listeningplus_liaisontraining_commentary__ok);
            reasonContainerView.setVisibility(View.GONE);
        } else {
            teacherCommentTextView.setText(R.string.listeningplus_liaisontraining_commentary__ng);
            reasonTextView.setText(reason);
        }

        PrideNo application = (PrideNo) getActivity().getApplication();

        // Loads the teacher image through the shared Picasso instance and passes it through
        // ColorCircleTransformation with the bg_icon_mydrill colour before setting it into the
        // image view.
        RequestCreator request = PicassoProvider.getInstance(application).load(teacherImageUrl);
        request.transform(new ColorCircleTransformation(ContextCompat.getColor(getContext(), R.color.bg_icon_mydrill)));
        request.into(teacherImageView);

        // htmlBody is parsed as HTML, so markup in it shows as styled text instead of raw tags.
        bodyView.setText(Html.fromHtml(htmlBody));
        bodyJapaneseView.setText(bodyJapanese);
        commentaryView.setText(commentary);

        dialog.findViewById(R.id.listening_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        player.play();
                    }
                });
        dialog.findViewById(R.id.next_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

        // Returns true for the back key's release, consuming it so back does nothing here; other
        // key events pass through, and setCancelable(false) in onStart keeps the dialog open
        // either way.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK;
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
        // Pausing here and resuming in onResume keeps the clip from playing while the fragment is
        // paused.
        player.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        player.resume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called after the base onStart, when the dialog exists, so the setting reaches the dialog
        // as well as the fragment and back or outside touches don't cancel it.
        setCancelable(false);
    }

}
