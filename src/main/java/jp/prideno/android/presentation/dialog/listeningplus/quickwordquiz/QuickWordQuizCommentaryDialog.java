/*
 * Shows the commentary for one quick word quiz answer: the word, its part of speech, its Japanese
 * meaning and, when present, its phonetic symbol, with a button that plays the word's voice clip.
 * newInstance stores the values in the fragment arguments. onAttach reads them, takes the target
 * fragment as dismiss listener and loads the clip into an AudioPlayer, and onCreateDialog fills
 * the views. Playback follows the fragment's pause, resume and destroy callbacks. The dialog can't
 * be cancelled and closes through the next button, which notifies the listener once.
 */
package jp.prideno.android.presentation.dialog.listeningplus.quickwordquiz;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.io.IOException;

import jp.prideno.android.R;
import jp.prideno.android.audio.PlayerFactory;
import jp.prideno.android.util.ResourceUtils;
import jp.prideno.android.quickwordquiz.presenter.AudioPlayer;

public class QuickWordQuizCommentaryDialog extends DialogFragment {

    public interface QuickWordQuizDismissListener {
        void onDismissed(QuickWordQuizCommentaryDialog dialog);
    }

    /**
     * The voice path is not kept as a field; onAttach uses it once to load the player.
     */
    private String wordQuizBody;
    private String partOfSpeech;
    private String japanese;
    private String phoneticSymbol;
    private QuickWordQuizDismissListener listener;
    private AudioPlayer player;

    public static QuickWordQuizCommentaryDialog newInstance(
            Fragment targetFragment,
            String wordQuizBody,
            String voiceSoundPath,
            String partOfSpeech,
            String japanese,
            String phoneticSymbol
    ) {
        QuickWordQuizCommentaryDialog dialog = new QuickWordQuizCommentaryDialog();
        dialog.setTargetFragment(targetFragment, 0);
        Bundle args = new Bundle();
        args.putString("WORD_QUIZ_BODY", wordQuizBody);
        args.putString("VOICE_SOUND_PATH", voiceSoundPath);
        args.putString("PART_OF_SPEECH", partOfSpeech);
        args.putString("JAPANESE", japanese);
        args.putString("PHONETIC_SYMBOL", phoneticSymbol);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Makes repeated dismiss calls no-ops, so the listener is told at most once even after several
     * taps on next.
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

        Bundle args = getArguments();
        wordQuizBody = args.getString("WORD_QUIZ_BODY");
        partOfSpeech = args.getString("PART_OF_SPEECH");
        japanese = args.getString("JAPANESE");
        phoneticSymbol = args.getString("PHONETIC_SYMBOL");
        String voiceSoundPath = args.getString("VOICE_SOUND_PATH");

        // A target that isn't a QuickWordQuizDismissListener is ignored and leaves listener null.
        Fragment target = getTargetFragment();
        if (target != null && target instanceof QuickWordQuizDismissListener) {
            listener = (QuickWordQuizDismissListener) target;
        }

        // A load failure is only printed; the dialog still opens with the listening button wired
        // to this player.
        player = new AudioPlayer(new PlayerFactory());
        try {
            player.load(voiceSoundPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_listeningplus_quick_word_quiz_commentary);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        TextView bodyView = (TextView) dialog.findViewById(R.id.answer_body_text_view);
        TextView partOfSpeechView = (TextView) dialog.findViewById(R.id.part_of_speech_text_view);
        TextView japaneseView = (TextView) dialog.findViewById(R.id.japanese_text_view);

        bodyView.setText(wordQuizBody);
        partOfSpeechView.setText(partOfSpeech);
        japaneseView.setText(japanese);

        // A null or empty symbol leaves the phonetic view with whatever the layout gives it, and
        // the app typeface is not loaded.
        if (!TextUtils.isEmpty(phoneticSymbol)) {
            TextView phoneticSymbolView = (TextView) dialog.findViewById(R.id.phonetic_symbol_text_view);
            // The symbol is substituted as a format argument into the container string resource.
            String display = getString(R.string.listeningplus_quick_word_quiz_commentary__phonetic_symbol_container, phoneticSymbol);
            phoneticSymbolView.setText(display);
            Typeface typeface = ResourceUtils.getAppTypeface(getContext());
            phoneticSymbolView.setTypeface(typeface);
        }

        dialog.findViewById(R.id.listening_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.start();
            }
        });

        dialog.findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Consumes the back key's release so back doesn't close the dialog; together with
        // setCancelable(false) in onStart, the next button remains the way out.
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
        // as well as the fragment.
        setCancelable(false);
    }

}
