/*
 * Shows the answer to a word quiz with its part of speech, Japanese meaning and an optional
 * phonetic symbol, and plays the word's voice sound on request, in a dialog that the back key
 * cannot close. newInstance stores the values in the arguments. onAttach reads them, picks up the
 * target fragment as listener and creates a SoundPlayer loaded from the voice path. onCreateDialog
 * fills the views from those fields and wires the listening and next buttons. The dialog owns the
 * player: it pauses and resumes it with onPause and onResume and releases it in onDestroy, while
 * dismiss notifies the listener at most once.
 */
package jp.prideno.android.presentation.dialog.dailylesson.quiz;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.io.IOException;

import jp.prideno.android.R;
import jp.prideno.android.audio.PlayerFactory;
import jp.prideno.android.dailylesson.quiz.presenter.SoundPlayer;
import jp.prideno.android.util.ResourceUtils;

public class WordQuizCommentaryDialog extends DialogFragment
{
    /**
     * Callback for the target fragment, called from dismiss() before the dialog closes.
     */
    public interface WordQuizListener {
        void onWordQuizDismissed(WordQuizCommentaryDialog dialog);
    }

    /**
     * Makes a repeated dismiss return early, so the listener is told once.
     */
    private boolean dismissed = false;
    private String wordQuizBody;
    private String partOfSpeech;
    private String japanese;
    private String phoneticSymbol;
    private WordQuizListener listener;
    /**
     * Created in onAttach; play, pause, resume and release all assume it is set.
     */
    private SoundPlayer voicePlayer;

    /**
     * voiceSoundPath lives only in the arguments; onAttach reads it to load the player and keeps
     * no field for it.
     */
    public static WordQuizCommentaryDialog newInstance(Fragment targetFragment, String wordQuizBody, String voiceSoundPath, String partOfSpeech, String japanese, String phoneticSymbol) {

        WordQuizCommentaryDialog wordQuizCommentaryDialog = new WordQuizCommentaryDialog();
        wordQuizCommentaryDialog.setTargetFragment(targetFragment, 0);

        Bundle args = new Bundle();

        args.putString("WORD_QUIZ_BODY", wordQuizBody);
        args.putString("VOICE_SOUND_PATH", voiceSoundPath);
        args.putString("PART_OF_SPEECH", partOfSpeech);
        args.putString("JAPANESE", japanese);
        args.putString("PHONETIC_SYMBOL", phoneticSymbol);

        wordQuizCommentaryDialog.setArguments(args);

        return wordQuizCommentaryDialog;
    }

    @Override
    public void dismiss() {
        if (dismissed)
            return;
        dismissed = true;
        // Null when the target fragment does not implement WordQuizListener; the dialog then
        // closes without a callback.
        if (listener != null)
            listener.onWordQuizDismissed(this);
        super.dismiss();
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        Bundle args = getArguments();

        this.wordQuizBody = args.getString("WORD_QUIZ_BODY");
        this.partOfSpeech = args.getString("PART_OF_SPEECH");
        this.japanese = args.getString("JAPANESE");
        this.phoneticSymbol = args.getString("PHONETIC_SYMBOL");
        String playPath = args.getString("VOICE_SOUND_PATH");

        Fragment parentFragment = getTargetFragment();
        if (parentFragment != null && parentFragment instanceof WordQuizListener) {
            listener = (WordQuizListener) parentFragment;
        }

        // A new player is made on each attach; a load IOException is printed and the dialog still
        // opens, with the listening button calling play regardless.
        this.voicePlayer = new SoundPlayer(new PlayerFactory());
        try {
            voicePlayer.load(playPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_dailylesson_word_quiz_commentary);

        // アニメーションを適用させる
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.windowAnimations = R.style.DialogAnimation;

        TextView answerBodyTextView = (TextView) dialog.findViewById(R.id.answer_body_text_view);
        TextView partOfSpeechTextView = (TextView) dialog.findViewById(R.id.part_of_speech_text_view);
        TextView japaneseTextView = (TextView) dialog.findViewById(R.id.japanese_text_view);

        answerBodyTextView.setText(wordQuizBody);
        partOfSpeechTextView.setText(partOfSpeech);
        japaneseTextView.setText(japanese);

        // TextUtils.isEmpty covers both null and "", so in either case the phonetic view keeps its
        // layout default.
        if (!TextUtils.isEmpty(phoneticSymbol)) {

            TextView phoneticSymbolTextView = (TextView) dialog.findViewById(R.id.phonetic_symbol_text_view);

            // The symbol is formatted into a string resource and drawn in the app typeface from
            // ResourceUtils.
            phoneticSymbolTextView.setText(
                    getString(R.string.dailylesson_word_quiz_commentary__phonetic_symbol_container, phoneticSymbol)
            );
            phoneticSymbolTextView.setTypeface(ResourceUtils.getAppTypeface(getContext()));
        }

        dialog.findViewById(R.id.listening_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the sound loaded in onAttach.
                voicePlayer.play();
            }
        });

        dialog.findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The back key is consumed so that it cannot close the dialog
        dialog.setOnKeyListener( new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Other keys, and the back key's down event, return false and are handled as
                // usual.
                if ((event.getAction() == KeyEvent.ACTION_UP) &&
                        (keyCode == KeyEvent.KEYCODE_BACK)) {
                    return true;
                }
                return false;
            }
        });

        return dialog;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Also blocks cancelling by a touch outside the dialog.
        setCancelable(false);
    }

    @Override
    public void onDestroy() {

        // Releasing here ends the player created in onAttach; it is not used after this.
        this.voicePlayer.release();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Paused before super.onPause and resumed after super.onResume, so playback follows the
        // dialog's foreground state.
        voicePlayer.pause();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        voicePlayer.resume();
    }
}
