/*
 * Runs one narikiri speaking session screen: the user speaks phrases as selected skit characters
 * and the screen shows their recognition results. The fragment is a passive view driven by
 * NarikiriSpeakingPresenter. onAttach injects the presenter and passes it the characters, subtitle
 * language and movies from the arguments set by newInstance. createContentView then wires every
 * button, mic, bonus and dialog callback to presenter methods, and the presenter calls back the
 * public show/set/timer/mic methods here. Finished results and exit requests go to the host
 * through ScreenTransition. Most panels start INVISIBLE and are faded or slid in on request,
 * becoming VISIBLE when their animation starts.
 */
package jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.audio.SoundEffect;
import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.entity.PronounceMovie;
import jp.prideno.android.domain.entity.SkitCharacter;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingResultSummary;
import jp.prideno.android.domain.valueobject.PhonemeError;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingBonus;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingError;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingResult;
import jp.prideno.android.domain.valueobject.SubtitleLanguage;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;
import jp.prideno.android.narikiri.presenter.NarikiriSpeakingPresenter;
import jp.prideno.android.presentation.dialog.PauseDialog;
import jp.prideno.android.presentation.dialog.dailylesson.narikirispeaking.PardonDialog;
import jp.prideno.android.presentation.dialog.dailylesson.narikirispeaking.PhonemeErrorDialog;
import jp.prideno.android.presentation.fragment.dailylesson.DailyLessonPausableFragment;
import jp.prideno.android.presentation.view.LessonToolbar;
import jp.prideno.android.presentation.view.RecognizerMicView;
import jp.prideno.android.presentation.view.TimerView;
import jp.prideno.android.presentation.view.dailylesson.narikirispeaking.BonusView;
import jp.prideno.android.presentation.view.dailylesson.narikirispeaking.CharactersIndexView;
import jp.prideno.android.presentation.view.dailylesson.narikirispeaking.PhraseTextView;
import jp.prideno.android.presentation.view.dailylesson.narikirispeaking.PhraseView;
import jp.prideno.android.util.BitmapLoader;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.util.ResourceUtils;
import jp.prideno.android.util.ViewAnimations;

/**
 * なりきりスピーキングモジュール
 */
public class NarikiriSpeakingFragment extends DailyLessonPausableFragment
        implements PardonDialog.PardonDismissListener, PhonemeErrorDialog.CommentaryMovieLinkClickListener {

    /**
     * Contract the host Context must implement; onAttach throws ClassCastException otherwise. It
     * receives the two ways this screen ends: submitted results or a confirmed exit.
     */
    public interface ScreenTransition {

        /**
         * Receives the phrases, the per-phrase recognition results and the time allowed, exactly
         * as the presenter handed them to submitResults.
         */
        void onResultsSubmitted(NarikiriSpeakingFragment fragment,
                                ArrayList<Phrase> phrases,
                                SparseArray<RecognizeSpeakingResult> results,
                                long timeAvailableMs);

        void onExitConfirmed(NarikiriSpeakingFragment fragment);

    }

    /**
     * Argument key for the selected characters; newInstance writes it and onAttach reads it back.
     */
    private static final String BUNDLE_KEY_SELECTED_CHARACTERS = "SELECTED_CHARACTERS";

    private static final String BUNDLE_KEY_SELECTED_LANGUAGE_ID = "SELECTED_LANGUAGE_ID";

    /**
     * Argument key for the pronunciation movies that phoneme-error dialogs can link to.
     */
    private static final String BUNDLE_KEY_PRONOUNCE_MOVIES = "PRONOUNCE_MOVIES";

    private ImageView backgroundImageView;

    private ImageView characterImageView;

    private BonusView bonusView;

    private LinearLayout footerContainer;

    private PhraseView phraseView;

    private RecognizerMicView micView;

    private LinearLayout nextButton;

    private LinearLayout beforeButton;

    /**
     * Shows each selected character and whether it is completed; the presenter moves the selection
     * with selectNext/selectPrevious.
     */
    private CharactersIndexView charactersIndexView;

    private TextView nameTextView;

    private View nameTextBackground;

    private FrameLayout timerContainer;

    private TimerView timerView;

    /**
     * Clickable full-screen layer behind the tutorial; tapping it hides the tutorial.
     */
    private View tutorialBackground;

    private RelativeLayout tutorialContainer;

    private ImageView tutorialTeacherImageView;

    private ImageView helpButton;

    /**
     * Assigned in onAttach by the app component's inject call rather than by this class, and
     * reused if the fragment is attached again.
     */
    NarikiriSpeakingPresenter presenter;

    /**
     * Set in onAttach from the Context; submitResults and showExitConfirmation use it.
     */
    private ScreenTransition screenTransition;

    /**
     * Builds the fragment with its arguments. The lists are copied into ArrayLists because
     * putParcelableArrayList takes an ArrayList; a null list stays null in the Bundle. onAttach
     * reads these arguments without a null check, so instances must come from this factory.
     */
    public static NarikiriSpeakingFragment newInstance(List<SkitCharacter> characters, int subtitleLanguageId, List<PronounceMovie> movies) {
        NarikiriSpeakingFragment instance = new NarikiriSpeakingFragment();

        Bundle args = new Bundle();
        ArrayList<SkitCharacter> parcelCharacters = characters != null ? new ArrayList<>(characters) : null;
        ArrayList<PronounceMovie> parcelMovies = movies != null ? new ArrayList<>(movies) : null;
        args.putParcelableArrayList(BUNDLE_KEY_SELECTED_CHARACTERS, parcelCharacters);
        args.putInt(BUNDLE_KEY_SELECTED_LANGUAGE_ID, subtitleLanguageId);
        args.putParcelableArrayList(BUNDLE_KEY_PRONOUNCE_MOVIES, parcelMovies);
        instance.setArguments(args);

        return instance;
    }

    /**
     * The dialog gets this fragment as its listener, so dismissing it reaches onPardonDismissed.
     */
    public void showPardonDialog(NarikiriSpeakingResultSummary summary) {
        PardonDialog.newInstance(this, summary).show(getFragmentManager(), "pardonDialog");
    }

    /**
     * The presenter maps the error id to a movie reference, which the dialog can offer as a link
     * that comes back through onMovieLinkClicked.
     */
    public void showPhonemeErrorDialog(String phonetic, PhonemeError error) {
        PhonemeErrorDialog.newInstance(this, error.getReason(), phonetic,
                error.getCommentary(), presenter.findMovieReferenceId(error.getErrorId()))
                .show(getFragmentManager(), "phonemeErrorDialog");
    }

    public void showBonus(RecognizeSpeakingBonus bonus, boolean animate) {
        bonusView.showBonus(bonus.getImageResourceId(), animate);
    }

    /**
     * Dismissing the pardon dialog lets the presenter release whatever it held while the dialog
     * was up.
     */
    @Override
    public void onPardonDismissed(PardonDialog dialog) {
        presenter.onRelease();
    }

    /**
     * The container is made INVISIBLE first and only set VISIBLE when the slide starts. This keeps
     * it from showing at its final position before the animation runs.
     */
    public void showTimerContainer() {
        this.timerContainer.setVisibility(View.INVISIBLE);
        ViewAnimations.slideInFromBottom(timerContainer, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                NarikiriSpeakingFragment.this.timerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }

        });
    }

    /**
     * The background click listener is set before the fade so the tutorial can be dismissed as
     * soon as it appears. Both layers go INVISIBLE, then become VISIBLE at their own animation
     * start.
     */
    public void showTutorial() {
        this.tutorialBackground.setOnClickListener((l) -> {
            NarikiriSpeakingFragment.this.hideTutorial();
        });
        this.tutorialBackground.setVisibility(View.INVISIBLE);
        ViewAnimations.fadeIn(this.tutorialBackground, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                NarikiriSpeakingFragment.this.tutorialBackground.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }

        });

        this.tutorialContainer.setVisibility(View.INVISIBLE);
        ViewAnimations.fadeIn(tutorialContainer, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                NarikiriSpeakingFragment.this.tutorialContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }

        });
    }

    /**
     * The dialog's click callback hands the decision to the host through onExitConfirmed; this
     * fragment does not navigate itself.
     */
    public void showExitConfirmation() {
        DialogUtils.showUnknownError(this.getContext(), (DialogInterface dialog, int which) -> {
            NarikiriSpeakingFragment.this.screenTransition.onExitConfirmed(NarikiriSpeakingFragment.this);
        });
    }

    public void startTimer() {
        this.timerView.startOrResume();
    }

    /**
     * While the tutorial is shown, back closes it instead of taking the normal back handling of
     * the base class.
     */
    @Override
    protected void onBackKeyPressed() {
        if (this.tutorialContainer.getVisibility() == View.VISIBLE) {
            this.hideTutorial();
        } else {
            super.onBackKeyPressed();
        }
    }

    public void stopTimer() {
        this.timerView.stopTimer();
    }

    /**
     * Binds the views, wires user input to the presenter, and hides the toolbar, phrase, name
     * label and footer until the presenter reveals them. startSession is called last, so any
     * presenter call back into this fragment finds every view field assigned and every listener
     * set.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dailylesson_narikiri_speaking, container, false);

        this.backgroundImageView = (ImageView)view.findViewById(R.id.background_image_view);
        this.characterImageView = (ImageView)view.findViewById(R.id.character_image_view);
        this.bonusView = (BonusView)view.findViewById(R.id.narikri_score_view);
        this.footerContainer = (LinearLayout)view.findViewById(R.id.footer_container);
        this.phraseView = (PhraseView)view.findViewById(R.id.narikiri_phrase_view);
        this.micView = (RecognizerMicView)view.findViewById(R.id.recognizer_mic_view);
        this.nextButton = (LinearLayout)view.findViewById(R.id.next_button);
        this.beforeButton = (LinearLayout)view.findViewById(R.id.before_button);
        this.charactersIndexView = (CharactersIndexView)view.findViewById(R.id.narikiri_characters_index_view);
        this.nameTextView = (TextView)view.findViewById(R.id.name_text_view);
        this.nameTextBackground = view.findViewById(R.id.name_text_background_view);
        this.timerContainer = (FrameLayout)view.findViewById(R.id.timer_container);
        this.timerView = (TimerView)view.findViewById(R.id.timer_view);
        this.tutorialContainer = (RelativeLayout)view.findViewById(R.id.tutorial_container);
        this.tutorialBackground = view.findViewById(R.id.tutorial_background);
        this.tutorialTeacherImageView = (ImageView)view.findViewById(R.id.tutorial_teacher_image_view);
        this.helpButton = (ImageView)view.findViewById(R.id.help_button);
        LessonToolbar toolbar = (LessonToolbar)view.findViewById(R.id.toolbar);
        
        // The listener slides the toolbar in on the first layout pass only, after the toolbar has
        // a measured position; the toolbar is set INVISIBLE below so it stays hidden until then.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ToolbarLayoutListener(this, toolbar));

        this.nextButton.setOnClickListener((v) -> {
            SoundEffect.ButtonTap.play();
            NarikiriSpeakingFragment.this.presenter.onNextPressed();
        });
        this.beforeButton.setOnClickListener((v) -> {
            SoundEffect.ButtonTap.play();
            NarikiriSpeakingFragment.this.presenter.onPreviousPressed();
        });
        this.micView.setOnClickMicListener(new RecognizerMicView.MicClickListener() {
        
            @Override
            public void onMicStopClick() {
                NarikiriSpeakingFragment.this.presenter.onStopPressed();
            }

            @Override
            public void onMicResetClick() {
                NarikiriSpeakingFragment.this.presenter.onScreenReset();
            }
            
        });
        this.bonusView.setAnimationListener(new BonusView.OnCompleteListener() {
        
            @Override
            public void onComplete() {
                NarikiriSpeakingFragment.this.presenter.onPlaybackCompleted();
            }

        });
        // Both voice buttons route to presenter playback methods, which decide what audio to play.
        this.phraseView.setOnPlayClickListener(new PhraseView.OnPlayClickListener() {

            @Override
            public void onYourVoiceClick() {
                NarikiriSpeakingFragment.this.presenter.playSlowVoiceSafely();
            }

            @Override
            public void onModelVoiceClick() {
                NarikiriSpeakingFragment.this.presenter.playVoiceSafely();
            }

        });
        // Tapping a word marked with a phoneme error asks the presenter, which may answer with
        // showPhonemeErrorDialog.
        this.phraseView.setOnClickPhonemeErrorWordListener(new PhraseTextView.OnPhonemeErrorWordListener() {

            @Override
            public void onPhonemeErrorWordClick(String phonetic, PhonemeError error) {
                NarikiriSpeakingFragment.this.presenter.showPhonemeError(phonetic, error);
            }

        });
        // No previous phrase exists at the start, so the back button begins disabled; the
        // presenter enables it later through setBeforeButtonEnabled.
        this.setBeforeButtonEnabled(false);
        toolbar.setTitle(R.string.dailylesson_narikiri_speaking__toolbar_title);
        toolbar.setSubtitle(this.getContext().getString(R.string.dailylesson_narikiri_speaking__toolbar_subtitle));
        // Closing the lesson from the toolbar opens the pause dialog; its show and dismiss come
        // back through onShown and onDismissed.
        toolbar.setOnClickCloseListener(new LessonToolbar.CloseListener() {
        
            @Override
            public void onClose() {
                NarikiriSpeakingFragment.this.showPauseDialog();
            }
            
        });

        // Define the message of the tutorial message
        ((TextView)view.findViewById(R.id.tutorial_message_text_view)).setText(
                Html.fromHtml(this.getString(R.string.dailylesson_narikiri_speaking__tutorial_message)));

        // INVISIBLE rather than GONE keeps these views in the layout, so the fade-ins later do not
        // shift other views.
        toolbar.setVisibility(View.INVISIBLE);
        this.phraseView.setVisibility(View.INVISIBLE);
        this.nameTextView.setVisibility(View.INVISIBLE);
        this.nameTextBackground.setVisibility(View.INVISIBLE);
        this.footerContainer.setVisibility(View.INVISIBLE);

        this.helpButton.setOnClickListener((v) -> {
            SoundEffect.ButtonTap.play();
            this.presenter.onHelpClicked();
        });
        // The help button stays hidden and disabled until the presenter turns it on.
        this.setHelpButtonEnabled(false);

        this.presenter.startSession();

        return view;
    }

    public void resetBonus() {
        this.bonusView.resetImage();
    }

    /**
     * Visibility is cleared only at animation end so the container stays drawn while it slides
     * out.
     */
    public void hideTimerContainer() {
        ViewAnimations.slideOutToBottom(this.timerContainer, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                NarikiriSpeakingFragment.this.timerContainer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }

        });
    }

    /**
     * Each layer becomes INVISIBLE only when its own fade-out ends. Without that step the layers
     * would stay VISIBLE, so onBackKeyPressed would keep routing back to hideTutorial.
     */
    public void hideTutorial() {
        ViewAnimations.fadeOut(this.tutorialContainer, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                NarikiriSpeakingFragment.this.tutorialContainer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }

        });

        ViewAnimations.fadeOut(this.tutorialBackground, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                NarikiriSpeakingFragment.this.tutorialBackground.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }

        });
    }

    /**
     * Fades in the footer hidden by createContentView, making it VISIBLE as the fade begins.
     */
    public void showFooter() {
        ViewAnimations.fadeIn(this.footerContainer, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                NarikiriSpeakingFragment.this.footerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }

        });
    }

    /**
     * The label background and text fade in together; both were hidden in createContentView.
     */
    public void showNameText() {
        ViewAnimations.fadeIn(this.nameTextBackground, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                NarikiriSpeakingFragment.this.nameTextBackground.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }

        });
        ViewAnimations.fadeIn(this.nameTextView, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                NarikiriSpeakingFragment.this.nameTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }

        });
    }

    public void showPhrase() {
        ViewAnimations.fadeIn(this.phraseView, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                NarikiriSpeakingFragment.this.phraseView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }

        });
    }

    public void selectPreviousCharacter() {
        this.charactersIndexView.selectPrevious();
    }

    /**
     * Called by the phoneme error dialog when its movie link is tapped; the presenter opens the
     * movie, and the result returns through onActivityResult.
     */
    @Override
    public void onMovieLinkClicked(String movieId) {
        this.presenter.openMovie(movieId);
    }

    public void selectNextCharacter() {
        this.charactersIndexView.selectNext();
    }

    /**
     * Passes the presenter's final data straight to the host, which owns the next screen.
     */
    public void submitResults(ArrayList<Phrase> phrases, SparseArray<RecognizeSpeakingResult> results, long timeAvailableMs) {
        this.screenTransition.onResultsSubmitted(this, phrases, results, timeAvailableMs);
    }

    public void pauseTimer() {
        this.timerView.pause();
    }

    public void resetTimer() {
        this.timerView.reset();
    }

    /**
     * getMeasuredHeight is 0 until the view has been measured, and that value is what the loader
     * receives as the target height. On IOException the trace is printed and the current image is
     * kept.
     */
    public void loadBackgroundImage(String uri) {
        try {
            Bitmap bitmap = BitmapLoader.load(uri, this.backgroundImageView.getMeasuredHeight());
            this.backgroundImageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sized by the background view's measured height. A failed load leaves the previous character
     * image in place.
     */
    public void loadCharacterImage(String uri) {
        try {
            Bitmap bitmap = BitmapLoader.load(uri, this.backgroundImageView.getMeasuredHeight());
            this.characterImageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setCharacters(List<CharactersIndexView.CharacterItem> characters) {
        this.charactersIndexView.setCharacters(characters);
    }

    /**
     * Disabling a LinearLayout does not change its children, so each child is disabled too. Child
     * views that show an enabled state then match the button.
     */
    public void setBeforeButtonEnabled(boolean enable) {
        this.beforeButton.setEnabled(enable);
        for (int i = 0; i < this.beforeButton.getChildCount(); i++) {
            this.beforeButton.getChildAt(i).setEnabled(enable);
        }
    }

    /**
     * Hides the button as well as disabling it, so a disabled help button is never shown.
     */
    public void setHelpButtonEnabled(boolean enable) {
        this.helpButton.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        this.helpButton.setEnabled(enable);
    }

    public void setModelVoiceEnabled(boolean enable) {
        this.phraseView.setEnableModelVoiceButton(enable);
    }

    /**
     * Same child loop as setBeforeButtonEnabled, for the next button.
     */
    public void setNextButtonEnabled(boolean enable) {
        this.nextButton.setEnabled(enable);
        for (int i = 0; i < this.nextButton.getChildCount(); i++) {
            this.nextButton.getChildAt(i).setEnabled(enable);
        }
    }

    public void setYourVoiceEnabled(boolean enable) {
        this.phraseView.setEnableYourVoiceButton(enable);
    }

    /**
     * When brand is true the given name is ignored. The label shows the fixed "you" string on the
     * brand background, marking the user's own turn; otherwise it shows the character name on the
     * plain background.
     */
    public void showNameLabel(String name, boolean brand) {
        if (brand) {
            this.nameTextView.setText(R.string.dailylesson_narikiri_speaking__you);
            ResourceUtils.setBackgroundCompat(this.nameTextBackground, this.getContext(),
                    R.drawable.shape__dailylesson_narikiri_speaking__phrase_solid_brand);
        } else {
            this.nameTextView.setText(name);
            ResourceUtils.setBackgroundCompat(this.nameTextBackground, this.getContext(),
                    R.drawable.shape__dailylesson_narikiri_speaking__phrase_solid);
        }
    }

    /**
     * Forwards every activity result, whatever the request code, to the presenter after the base
     * class has seen it; the presenter sorts out movie results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.presenter.onMovieResult(requestCode, resultCode, data);
    }

    /**
     * The null check means injection and argument loading run only on the first attach of this
     * instance. On a later attach the existing presenter and its state are kept. Words are shown
     * only when the subtitle language id maps to English. The host check runs on every attach, so
     * the ScreenTransition reference always belongs to the current Context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if(this.presenter == null) {
            PrideNo app = (PrideNo) context.getApplicationContext();
            app.getAppComponent().injectNarikiriSpeakingFragment(this);
            this.presenter.setFragment(this);
    
            Bundle args = this.getArguments();
            ArrayList<SkitCharacter> characters = args.getParcelableArrayList(BUNDLE_KEY_SELECTED_CHARACTERS);
            int subtitleLanguageId = args.getInt(BUNDLE_KEY_SELECTED_LANGUAGE_ID);
            ArrayList<PronounceMovie> movies = args.getParcelableArrayList(BUNDLE_KEY_PRONOUNCE_MOVIES);
            this.presenter.setCharacters(characters);
            this.presenter.setShowWords(SubtitleLanguage.get(subtitleLanguageId) == SubtitleLanguage.English);
            this.presenter.setMovies(movies);
        }

        if(context instanceof ScreenTransition) {
            this.screenTransition = (ScreenTransition) context;
        } else {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
    }

    /**
     * The presenter pauses before the base class does, so it can stop its work while the fragment
     * is still resumed.
     */
    @Override
    public void onPause() {
        this.presenter.onPause();
        super.onPause();
    }

    /**
     * The presenter resumes only after the base class has finished resuming the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.presenter.onResume();
    }

    public void startMicListening() {
        this.micView.startListening();
    }

    public void stopMicListening() {
        this.micView.stopListening();
    }

    public void cancelMicListening() {
        this.micView.cancelListening();
    }

    public void resetMicView() {
        this.micView.reset();
    }

    /**
     * Marks the character at index as completed or not in the index view, so progress shows per
     * character.
     */
    public void setCharacterCompleted(boolean completed, int index) {
        this.charactersIndexView.setCompleted(completed, index);
    }

    /**
     * The base class handles the dialog first; then the presenter is told so it can suspend the
     * session.
     */
    @Override
    public void onShown(PauseDialog dialog) {
        super.onShown(dialog);
        this.presenter.onPauseDialogShown();
    }

    /**
     * Brand marks the user's phrase: it gets the brand border and the voice buttons. Other phrases
     * get the default border, and the buttons are GONE so they take no space.
     */
    public void setPhraseText(String text, boolean brand) {
        this.phraseView.setText(text);
        if (brand) {
            this.phraseView.showBrandBorder();
            this.phraseView.setVoiceButtonsContainerVisibility(View.VISIBLE);
        } else {
            this.phraseView.showDefaultBorder();
            this.phraseView.setVoiceButtonsContainerVisibility(View.GONE);
        }
    }

    /**
     * Duration in milliseconds, applied before startTimer or after resetTimer.
     */
    public void setTimerDuration(int timeAvailableMs) {
        this.timerView.setDuration(timeAvailableMs);
    }

    /**
     * A null or empty uri leaves the view unchanged. Otherwise Picasso loads the image and crops
     * it into a circle drawn with the listening icon colour.
     */
    public void loadTutorialTeacherImage(String uri) {
        if (uri != null && !uri.isEmpty()) {
            PrideNo application = (PrideNo) this.getContext().getApplicationContext();
            PicassoProvider.getInstance(application)
                    .load(uri)
                    .transform(new ColorCircleTransformation(androidx.core.content.ContextCompat.getColor(application, R.color.bg_icon_listening)))
                    .into(this.tutorialTeacherImageView);
        }
    }

    /**
     * Same border and voice-button rule as setPhraseText, but it takes word objects, which
     * PhraseTextView can mark as phoneme-error words that respond to taps.
     */
    public void setPhraseWords(List<PhraseTextView.PhraseWord> words, boolean brand) {
        this.phraseView.setWords(words);
        if (brand) {
            this.phraseView.showBrandBorder();
            this.phraseView.setVoiceButtonsContainerVisibility(View.VISIBLE);
        } else {
            this.phraseView.showDefaultBorder();
            this.phraseView.setVoiceButtonsContainerVisibility(View.GONE);
        }
    }
    
    /**
     * Mirror of onShown in reverse order: the presenter resumes the session first, then the base
     * class finishes the dismissal.
     */
    @Override
    public void onDismissed(PauseDialog dialog) {
        this.presenter.onPauseDialogDismissed();
        super.onDismissed(dialog);
    }

    public void showErrorMessage(int resId) {
        DialogUtils.showResourceMessage(this.getContext(), null, resId);
    }

    /**
     * The error supplies its own localized message from the Context; the dialog has no title.
     */
    public void showRecognizeError(RecognizeSpeakingError error) {
        Context context = this.getContext();
        DialogUtils.showMessage(context, null, error.getMessage(context));
    }
}
