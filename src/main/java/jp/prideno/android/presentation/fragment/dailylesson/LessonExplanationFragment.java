/*
 * Shows one daily lesson: its image, teacher photo, title, can-do and description text, five
 * exercise items, and previous/next lesson buttons. The presenter is injected in onAttach and
 * handed this fragment through setFragment. The public setters and show/navigate methods are the
 * surface it can call, while the fragment forwards taps, dialog callbacks and lifecycle events
 * back to it: register in onCreateView, restart in onResume, unsubscribe in onPause. Navigation
 * goes through the host context, which must implement ScreenTransition. After the first layout,
 * header sizes are measured once and then drive the scroll-linked toolbar fade and the bottom
 * spacer height.
 */
package jp.prideno.android.presentation.fragment.dailylesson;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.util.Locale;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;
import jp.prideno.android.util.BitmapLoader;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.util.LayoutListenerUtils;
import jp.prideno.android.contents.loader.ContentsException;
import jp.prideno.android.domain.entity.Lesson;
import jp.prideno.android.domain.valueobject.Rank;
import jp.prideno.android.lesson.presenter.LessonExplanationPresenter;
import jp.prideno.android.presentation.activity.dailylesson.commentary.OpeningActivity;
import jp.prideno.android.presentation.activity.dailylesson.dictation.DictationActivity;
import jp.prideno.android.presentation.activity.dailylesson.narikirispeaking.NarikiriSpeakingActivity;
import jp.prideno.android.presentation.activity.dailylesson.quickresponse.QuickResponseActivity;
import jp.prideno.android.presentation.activity.dailylesson.quiz.QuizActivity;
import jp.prideno.android.presentation.dialog.DownloadDialog;
import jp.prideno.android.presentation.dialog.DownloadLessonContentsDialog;
import jp.prideno.android.presentation.dialog.LeadRegistrationDialog;
import jp.prideno.android.presentation.dialog.dailylesson.ConsumeTicketDialog;
import jp.prideno.android.presentation.dialog.dailylesson.LessonTutorialDialog;
import jp.prideno.android.presentation.dialog.dailylesson.NoFreeLessonDialog;
import jp.prideno.android.presentation.view.LessonExplanationItemView;

/**
 * Implements the dialog listener interfaces so that dialogs given this fragment report back here.
 * Each of those callbacks only forwards to the presenter.
 */
public class LessonExplanationFragment extends Fragment implements DownloadDialog.DownloadListener, ConsumeTicketDialog.ConsumeTicketDismissListener, LeadRegistrationDialog.LeadRegistrationListener, LessonTutorialDialog.LessonTutorialDismissListener {

    /**
     * Argument key shared by newInstance and onAttach. Keeping the id in the arguments bundle
     * makes it available again when the fragment is re-created.
     */
    private static final String LESSON_SEQUENCE_ID_KEY = "LESSON_SEQUENCE_ID";
    /**
     * Filled by the app component in onAttach. A non-null value skips injection, so an instance
     * that already has a presenter is not injected again.
     */
    @Inject
    LessonExplanationPresenter presenter;

    private ImageView teacherImageView;
    private ImageView lessonImageView;
    private Toolbar toolbar;
    private TextView titleTextView;
    private TextView lessonTextView;
    private TextView canDoTextView;
    private LinearLayout wholeContainer;
    private TextView descriptionTextView;
    private LinearLayout buttonsContainer;
    private RelativeLayout progressBarContainer;
    private TextView previousLessonButton;
    private TextView nextLessonButton;
    private Space space;
    private LessonExplanationItemView quizItem;
    private LessonExplanationItemView dictationItem;
    private LessonExplanationItemView commentaryItem;
    private LessonExplanationItemView speakingItem;
    private LessonExplanationItemView quickResponseItem;
    /**
     * Header measurements taken in the scroll view's first global layout pass. All three stay 0
     * until then, and they feed onScrollChanged and updateSpaceHeight.
     */
    private int headerScrollRange;
    private int titleScrollBase;
    private int toolbarHeight;

    /**
     * The host context, checked and cast in onAttach. All back and lesson navigation goes through
     * it.
     */
    private ScreenTransition screenTransition;
    /**
     * Read from the arguments in onAttach and shown zero-padded by setLessonTitle.
     */
    private int lessonSequenceId;

    // Sizes the spacer below the content from the visible window height and the header heights.
    private void updateSpaceHeight() {
        DisplayMetrics metrics=new DisplayMetrics();
        int screenHeight;
        // API 30 and later read the current window bounds. Older versions fall back to the display
        // metrics.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            screenHeight=this.getActivity().getWindowManager().getCurrentWindowMetrics().getBounds().height();
        }else{
            this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenHeight=metrics.heightPixels;
        }
        Rect rect=new Rect();
        this.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Subtracts the top of the visible frame, such as the status bar area, so screenHeight is
        // the height usable below it.
        screenHeight-=rect.top;
        int wholeContainerHeight=wholeContainer.getHeight();
        int buttonsContainerHeight=buttonsContainer.getHeight();
        int lessonImageHeight=lessonImageView.getHeight();
        int lessonTextHeight=lessonTextView.getHeight();
        int titleTextHeight=titleTextView.getHeight();
        int paddingHeight=getResources().getDimensionPixelSize(R.dimen.padding_x_small);
        int marginHeight=getResources().getDimensionPixelSize(R.dimen.margin_xx_small);
        // The header is the image, lesson number and title with their spacing; the value is the
        // content height at which the header can scroll under the toolbar while a full screen of
        // content remains. Example: image 400, lesson text 50, title 80, padding 8, margin 4,
        // toolbar 112 and screen 1800 give 400+50+80+8+4-112+1800 = 2230.
        int maxContentsHeight=lessonImageHeight+lessonTextHeight+titleTextHeight+paddingHeight+marginHeight-toolbarHeight+screenHeight;
        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)space.getLayoutParams();
        // With buttons 150, a container of 2000 exceeds 1800-150 = 1650, so the space becomes
        // max(2230-2000, 150) = 230. A container of 1500 leaves the space unchanged. A container
        // of 2230 or more takes the else branch and gets exactly the buttons height, 150.
        if(wholeContainerHeight<maxContentsHeight) {
            if(wholeContainerHeight>screenHeight- buttonsContainerHeight){
                int newSpaceHeight=Math.max(maxContentsHeight -wholeContainerHeight, buttonsContainerHeight);
                layoutParams.height=newSpaceHeight;
                space.setLayoutParams(layoutParams);
            }
        }
        else{
            layoutParams.height=buttonsContainerHeight;
            space.setLayoutParams(layoutParams);
        }
    }

    /**
     * Launches the activity for the tapped exercise item, matched by view id. Items are made
     * unclickable first so a second tap cannot start another activity. They stay that way until
     * setItemsClickable(true) is called again.
     */
    private void onItemClicked(View view){
        Context context=getContext();
        setItemsClickable(false);
        switch (view.getId()){
            case R.id.commentary:
                context.startActivity(OpeningActivity.createOpeningIntent(context));
                break;
            case R.id.dictation:
                context.startActivity(DictationActivity.createDictationIntent(context));
                break;
            case R.id.narikirispeaking:
                context.startActivity(NarikiriSpeakingActivity.createIntent(context));
                break;
            case R.id.quickresponse:
                context.startActivity(QuickResponseActivity.createIntent(context));
                break;
            case R.id.quiz:
                context.startActivity(QuizActivity.createIntent(context));
                break;
            default:
        }

    }
    /**
     * Fades the toolbar in as content scrolls. toolbarAlpha reduces to (y + toolbarHeight -
     * initial teacher top) / headerScrollRange. With titleScrollBase 600, teacher top 200 (range
     * 400) and toolbar 100: y = 0 gives -0.25, shown as 0 because it is under 0.1; y = 300 gives
     * 0.5; y = 500 gives 1.0.
     */
    private void onScrollChanged(NestedScrollView nestedScrollView,int x,int y,int oldX,int oldY){
        float toolbarAlpha=(float)(headerScrollRange -(titleScrollBase -(y+toolbarHeight)))/ headerScrollRange;
        // profileAlpha simplifies to the teacher image's current top divided by toolbarHeight, so
        // a top of 50 with a 100 toolbar gives 0.5. Values above 0.99 snap to fully opaque on the
        // next line.
        float profileAlpha=1.0f-(float)(toolbarHeight -teacherImageView.getTop())/toolbarHeight;
        toolbar.setAlpha(!(toolbarAlpha<0.1f)?toolbarAlpha:0.0f);
        setContentAlpha(!(profileAlpha>0.99f)?profileAlpha:1.0f);
        // A top of exactly 0 already means alpha 0, and the two images are then also made
        // INVISIBLE. Any other top makes them visible again.
        if(teacherImageView.getTop()==0){
            setContentVisibility(View.INVISIBLE);
        }
        else{
            setContentVisibility(View.VISIBLE);
        }
    }
    /**
     * Both lesson handlers ignore the clicked view and pass the lesson captured in
     * setNavigationLessons to the presenter.
     */
    private void onPreviousLessonClick(Lesson previousLesson,View view){
        presenter.selectLesson(previousLesson);
    }
    private void onNextLessonClick(Lesson nextLesson,View view){
        presenter.selectLesson(nextLesson);
    }

    /**
     * Retry choice of the dialog from showConsumeTicketConfirm: shows the progress bar, then asks
     * the presenter to reload the lesson.
     */
    private void onPositiveClick(DialogInterface dialogInterface,int i){
        showProgressBar();
        presenter.reloadLesson();
    }

    /**
     * Declining the retry leaves the screen through the host.
     */
    private void onNegativeClick(DialogInterface dialogInterface,int i){
        screenTransition.navigateBack(this);
    }
    /**
     * Spotlights the quiz item in a tutorial dialog, using the item's screen position and size.
     * For example, position (32, 900) with width 1000 and height 200 gives Rect(32, 900, 1032,
     * 1100). Before layout the size is 0, so this is only called from the listener in
     * showTutorialWhenLaidOut.
     */
    private void showTutorial(String url){
        int[] position=new int[2];
        quizItem.getLocationOnScreen(position);
        Rect spotlightRect=new Rect(position[0],position[1],position[0]+quizItem.getWidth(),position[1]+quizItem.getHeight());
        DialogFragment fragment = LessonTutorialDialog.newInstance(this,spotlightRect,
                R.string.dailylesson_explanation__tutorial_message,url,R.drawable.shape__rect_top_corner_mask);
        fragment.show(getFragmentManager(), "lessonTutorialDialog");
    }
    /**
     * Click handler of the error dialog from showLeadDialogWithCancel. It leaves the screen
     * through the host.
     */
    private void onCancelClick(DialogInterface dialogInterface,int i){
        screenTransition.navigateBack(this);
    }

    /**
     * Factory to use instead of the constructor. onAttach reads the id back from the arguments, so
     * a fragment built without them fails there.
     */
    public static LessonExplanationFragment newInstance(int lessonSequenceId) {

        LessonExplanationFragment fragment;
        fragment = new LessonExplanationFragment();
        Bundle args = new Bundle();
        args.putInt(LESSON_SEQUENCE_ID_KEY, lessonSequenceId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One shared listener instance, attached in onCreateView and re-attached by
     * setItemsClickable(true).
     */
    private View.OnClickListener itemClickListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onItemClicked(v);
        }
    };

    private void setContentAlpha(float alpha){
        lessonImageView.setAlpha(alpha);
        teacherImageView.setAlpha(alpha);
    }

    private void setContentVisibility(int visibility){
        teacherImageView.setVisibility(visibility);
        lessonImageView.setVisibility(visibility);
    }

    /**
     * Hides the progress bar, then shows the network-error dialog. Its retry button leads to
     * onPositiveClick and its other button to onNegativeClick.
     */
    public void showConsumeTicketConfirm() {
        hideProgressBar();
        DialogUtils.showNetworkErrorWithRetry(getActivity(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPositiveClick(dialog, which);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onNegativeClick(dialog, which);
                    }
                });
    }

    public void showNoFreeLessonDialog() {
        NoFreeLessonDialog.newInstance(this).show(getFragmentManager(), "noFreeLessonDialog");
    }

    /**
     * The container is null until onCreateView runs, so calls made before that are ignored. The
     * same holds for hideProgressBar.
     */
    public void showProgressBar(){
        if(progressBarContainer!=null) {
            progressBarContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Defers showTutorial until a global layout of quizItem, through LayoutListenerUtils, so the
     * spotlight rect has real coordinates and size. The url is passed on unchanged to the dialog.
     */
    public void showTutorialWhenLaidOut(String url) {
        LayoutListenerUtils.addOnceGlobalLayoutListener(quizItem, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showTutorial(url);
            }
        });
    }

    /**
     * Shows the generic unknown-error dialog with no click listener.
     */
    public void showLeadDialog() {
        DialogUtils.showUnknownError(getContext(), null);
    }

    /**
     * Shows the same unknown-error dialog after hiding the progress bar. Its click leaves the
     * screen through onCancelClick.
     */
    public void showLeadDialogWithCancel() {
        hideProgressBar();
        DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onCancelClick(dialog, which);
            }
        });
    }

    /**
     * Shows the write-file error dialog with no click listener.
     */
    public void showSubscriptionDialog() {
        DialogUtils.showWriteFileError(getContext(), null);
    }

    @Override
    public void onDismissed(ConsumeTicketDialog consumeTicketDialog) {
        presenter.onConsumeTicketDismissed();
    }

    public void hideProgressBar(){
        if(progressBarContainer!=null) {
            progressBarContainer.setVisibility(View.GONE);
        }
    }

    public void navigateToCoursePage() {
        screenTransition.openPremiumIntroduction(this);
    }

    /**
     * The host opens the lesson with the given sequence id. This fragment's own lessonSequenceId
     * is not changed.
     */
    public void navigateToLesson(int lessonSequenceId) {
        screenTransition.openLessonAt(this, lessonSequenceId);
    }

    @Override
    public void onTutorialBackgroundDismissed(LessonTutorialDialog lessonTutorialDialog) {
        presenter.resetPrompt();
    }

    /**
     * performClick calls whatever listener is attached. While setItemsClickable(false) is in
     * effect there is none, so this does nothing then.
     */
    public void clickQuizItem() {
        quizItem.performClick();
    }

    /**
     * Decodes the image at url through BitmapLoader, sized to the view's measured height. On
     * IOException the stack trace is printed and the current image stays.
     */
    public void setLessonImage(String imageUrl) {
        try{
            lessonImageView.setImageBitmap(BitmapLoader.load(imageUrl,lessonImageView.getMeasuredHeight()));
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    public void setCanDoText(String canDo) {
        canDoTextView.setText(canDo);
    }

    /**
     * The title is always set. When enabled, the item shows the Description mode with its icon,
     * text and rank. When disabled, only the mode switches to Lock; the icon and description stay
     * as they were.
     */
    public void setCommentaryItem(boolean enabled, Rank rank) {
        commentaryItem.setTitle(getString(R.string.dailylesson_explanation__item_commentary));
        if (enabled) {
            commentaryItem.setMode(LessonExplanationItemView.Mode.Description);
            commentaryItem.setIconImageView(R.drawable.ico_lesson_commentary);
            commentaryItem.setDescription(getString(R.string.dailylesson_explanation__item_commentary_desc), rank);
        } else {
            commentaryItem.setMode(LessonExplanationItemView.Mode.Lock);
        }
    }

    public void setDescriptionText(String description) {
        descriptionTextView.setText(description);
    }

    /**
     * Follows the same pattern as setCommentaryItem, but the enabled case uses the All mode and
     * shows the score values.
     */
    public void setDictationItem(boolean enabled, int totalScore, int limit, Rank rank, int lastScore) {
        dictationItem.setTitle(getString(R.string.dailylesson_explanation__item_dictation));
        if (enabled) {
            dictationItem.setMode(LessonExplanationItemView.Mode.All);
            dictationItem.setIconImageView(R.drawable.ico_lesson_dictation);
            dictationItem.setScore(totalScore, limit, rank, lastScore);
        } else {
            dictationItem.setMode(LessonExplanationItemView.Mode.Lock);
        }
    }

    @Override
    public void onFailure(DownloadDialog Dialog, ContentsException exception) {
        presenter.showError(exception);
    }

    /**
     * Toggles every exercise item. The two lesson buttons are toggled only if enabled, so a button
     * without a neighbouring lesson keeps its state. Listeners are removed as well, because
     * performClick still calls an attached listener on an unclickable view. Re-attaching a
     * listener also marks the view clickable.
     */
    public void setItemsClickable(boolean enabled) {
        quizItem.setClickable(enabled);
        dictationItem.setClickable(enabled);
        commentaryItem.setClickable(enabled);
        speakingItem.setClickable(enabled);
        quickResponseItem.setClickable(enabled);
        if(previousLessonButton.isEnabled()) {
            previousLessonButton.setClickable(enabled);
        }
        if(nextLessonButton.isEnabled()) {
            nextLessonButton.setClickable(enabled);
        }
        if(enabled){
            quizItem.setOnClickListener(itemClickListener);
            dictationItem.setOnClickListener(itemClickListener);
            commentaryItem.setOnClickListener(itemClickListener);
            speakingItem.setOnClickListener(itemClickListener);
            quickResponseItem.setOnClickListener(itemClickListener);
        }
        else{
            quizItem.setOnClickListener(null);
            dictationItem.setOnClickListener(null);
            commentaryItem.setOnClickListener(null);
            speakingItem.setOnClickListener(null);
            quickResponseItem.setOnClickListener(null);
        }
    }

    /**
     * Same as setDictationItem, applied to the speaking item.
     */
    public void setSpeakingItem(boolean enabled, int totalScore, int limit, Rank rank, int lastScore) {
        speakingItem.setTitle(getString(R.string.dailylesson_explanation__item_narikirispeaking));
        if (enabled) {
            speakingItem.setMode(LessonExplanationItemView.Mode.All);
            speakingItem.setIconImageView(R.drawable.ico_lesson_speaking);
            speakingItem.setScore(totalScore, limit, rank, lastScore);
        } else {
            speakingItem.setMode(LessonExplanationItemView.Mode.Lock);
        }
    }

    @Override
    public void onRegistrationDenied(LeadRegistrationDialog dialog) {
        presenter.onRegistrationDenied();
    }

    @Override
    public void onPremiumRegistrationClick(LeadRegistrationDialog dialog) {
        presenter.onPremiumRegistrationClick();
    }

    /**
     * Unlike the other items, this one takes no enabled flag. Quick response is always set to the
     * unlocked All mode with its score.
     */
    public void setQuickResponseItem(int totalScore, int limit, Rank rank, int lastScore) {
        quickResponseItem.setTitle(getString(R.string.dailylesson_explanation__item_quickresponse));
        quickResponseItem.setMode(LessonExplanationItemView.Mode.All);
        quickResponseItem.setIconImageView(R.drawable.ico_lesson_quickresponse);
        quickResponseItem.setScore(totalScore, limit, rank, lastScore);
    }

    /**
     * Injects only when presenter is null, then links the presenter back through setFragment. The
     * context must implement ScreenTransition, or attaching throws ClassCastException. The check
     * applies to the context, not to a parent fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (presenter == null) {
            PrideNo picassoApplication = (PrideNo)getActivity().getApplication();
            picassoApplication.getAppComponent().injectLessonExplanationFragment(this);
            presenter.setFragment(this);
        }
        if (!(context instanceof ScreenTransition)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        } else {
            screenTransition = (ScreenTransition) context;
        }
        // Needs the arguments set by newInstance. Without them getArguments() is null and this
        // line throws.
        lessonSequenceId=getArguments().getInt(LESSON_SEQUENCE_ID_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View lessonExplanationView = inflater.inflate(R.layout.fragment_dailylesson_explanation, container, false);
        teacherImageView = (ImageView) lessonExplanationView.findViewById(R.id.img_teacher);
        lessonImageView = (ImageView) lessonExplanationView.findViewById(R.id.img_lesson);
        toolbar = (Toolbar) lessonExplanationView.findViewById(R.id.toolbar);
        titleTextView = (TextView) lessonExplanationView.findViewById(R.id.title_text_view);
        lessonTextView = (TextView) lessonExplanationView.findViewById(R.id.lesson_text_view);
        canDoTextView = (TextView) lessonExplanationView.findViewById(R.id.cando);
        wholeContainer = (LinearLayout) lessonExplanationView.findViewById(R.id.whole_container);
        descriptionTextView = (TextView) lessonExplanationView.findViewById(R.id.description_text_view);
        buttonsContainer = (LinearLayout) lessonExplanationView.findViewById(R.id.buttons_container);
        previousLessonButton = (TextView) lessonExplanationView.findViewById(R.id.previous_lesson_button);
        nextLessonButton = (TextView) lessonExplanationView.findViewById(R.id.next_lesson_button);
        space = (Space)lessonExplanationView.findViewById(R.id.space);
        progressBarContainer = (RelativeLayout) lessonExplanationView.findViewById(R.id.progressbar_container);
        final NestedScrollView scrollView = (NestedScrollView) lessonExplanationView.findViewById(R.id.scrollview);
        quizItem = (LessonExplanationItemView) lessonExplanationView.findViewById(R.id.quiz);
        dictationItem = (LessonExplanationItemView) lessonExplanationView.findViewById(R.id.dictation);
        commentaryItem = (LessonExplanationItemView) lessonExplanationView.findViewById(R.id.commentary);
        speakingItem = (LessonExplanationItemView) lessonExplanationView.findViewById(R.id.narikirispeaking);
        quickResponseItem = (LessonExplanationItemView) lessonExplanationView.findViewById(R.id.quickresponse);

        // One-shot listener: on the first layout it removes itself and measures the header. With
        // image height 400, title bottom 200 and teacher top 200, titleScrollBase is 600 and
        // headerScrollRange is 400. updateSpaceHeight runs after toolbarHeight is set, because it
        // subtracts that value.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver viewTreeObserver=scrollView.getViewTreeObserver();
                // Removing the listener from an observer that is no longer alive throws, so the
                // whole step is skipped in that case.
                if(viewTreeObserver.isAlive()){
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                    toolbarHeight=toolbar.getHeight();
                    headerScrollRange =(lessonImageView.getHeight()+titleTextView.getBottom())-teacherImageView.getTop();
                    titleScrollBase =lessonImageView.getHeight()+titleTextView.getBottom();
                    updateSpaceHeight();
                }
            }
        });
        scrollView.setSmoothScrollingEnabled(true);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view,int x,int y,int oldX,int oldY) {
                onScrollChanged(view,x,y,oldX,oldY);
            }
        });

        // The host must be an AppCompatActivity. The toolbar becomes its action bar, and the
        // options menu is turned on only when that works, so the up-arrow press reaches
        // onOptionsItemSelected.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            setHasOptionsMenu(true);
        }
        quizItem.setOnClickListener(itemClickListener);
        dictationItem.setOnClickListener(itemClickListener);
        commentaryItem.setOnClickListener(itemClickListener);
        speakingItem.setOnClickListener(itemClickListener);
        quickResponseItem.setOnClickListener(itemClickListener);
        // Registered only after every view field is bound, so any presenter call into the setters
        // finds its views.
        presenter.register();
        return lessonExplanationView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow leaves the screen through the host. Other items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            screenTransition.navigateBack(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Pairs with restart in onResume each time the fragment leaves and returns to the
        // foreground.
        presenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.restart();
    }

    @Override
    public void onError(DownloadDialog downloadDialog, ErrorKind errorKind) {
        presenter.handleFailure(errorKind);
    }

    /**
     * Saves the speaking item's padding first, because setBackgroundResource can replace it with
     * the drawable's padding. The padding is restored at the end. When hidden, quick response is
     * set to GONE so it takes no space, and the speaking item switches to the _bottom selector.
     */
    public void setQuickResponseVisible(boolean isMobileApp) {
        int left=speakingItem.getPaddingLeft();
        int top=speakingItem.getPaddingTop();
        int right=speakingItem.getPaddingRight();
        int bottom=speakingItem.getPaddingBottom();
        if (isMobileApp) {
            quickResponseItem.setVisibility(View.VISIBLE);
            speakingItem.setBackgroundResource(R.drawable.selector__dailylesson_explanation__item);
        } else {
            quickResponseItem.setVisibility(View.GONE);
            speakingItem.setBackgroundResource(R.drawable.selector__dailylesson_explanation__item_bottom);
        }
        speakingItem.setPadding(left,top,right,bottom);
    }

    /**
     * Same as setDictationItem, applied to the quiz item.
     */
    public void setQuizItem(boolean enabled, int learnedScore, int limitScore, Rank ranking, int lastExerciseScore) {
        quizItem.setTitle(getString(R.string.dailylesson_explanation__item_quiz));
        if (enabled) {
            quizItem.setMode(LessonExplanationItemView.Mode.All);
            quizItem.setIconImageView(R.drawable.ico_lesson_listening);
            quizItem.setScore(learnedScore, limitScore, ranking, lastExerciseScore);
        } else {
            quizItem.setMode(LessonExplanationItemView.Mode.Lock);
        }
    }

    /**
     * A non-null neighbour enables its button and binds a listener holding that lesson. A null
     * neighbour leaves its button untouched.
     */
    public void setNavigationLessons(Lesson prevLesson, Lesson nextLesson) {
        if (prevLesson != null) {
            previousLessonButton.setEnabled(true);
            previousLessonButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPreviousLessonClick(prevLesson,v);
                }
            });
        }
        if (nextLesson != null) {
            nextLessonButton.setEnabled(true);
            nextLessonButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNextLessonClick(nextLesson,v);
                }
            });
        }
    }


    /**
     * Loads the teacher photo through the Picasso instance from PicassoProvider. The image is
     * transformed by ColorCircleTransformation with the bg_icon_listening colour. The application
     * context must be a PrideNo.
     */
    public void loadTeacherImage(String url) {
        PrideNo picassoApplication = (PrideNo) getContext().getApplicationContext();
        RequestCreator requestCreator = PicassoProvider.getInstance(picassoApplication).load(url);
        requestCreator.transform(new ColorCircleTransformation(ContextCompat.getColor(picassoApplication,R.color.bg_icon_listening)));
        requestCreator.into(teacherImageView);
    }

    @Override
    public void onTutorialTargetDismissed(LessonTutorialDialog lessonTutorialDialog) {
        presenter.dismissPrompt();
    }

    public void setLessonTitle(String lessonTitle) {
        // Sets the title in both the text view and the toolbar, so the title is still shown once
        // the toolbar has faded in.
        titleTextView.setText(lessonTitle);
        toolbar.setTitle(lessonTitle);
        // The number comes from lessonSequenceId, not from the title: 7 becomes 007, 123 stays
        // 123, and 1234 keeps all four digits. Locale.US keeps the digits ASCII.
        String lessonNumber = String.format(Locale.US, "%03d", lessonSequenceId);
        lessonTextView.setText(getContext().getString(R.string.dailylesson_explanation__lesson_number_title, lessonNumber));
    }

    @Override
    public void onSucceeded(DownloadDialog downloadDialog) {
        presenter.restoreLesson();
    }

    public void showConsumeTicketDialog(int contentId, int exercisesId, int currentTickets) {
        // The dialog reports back through onDismissed and onTicketConsumed. The latter passes
        // currentTickets on to presenter.enroll.
        ConsumeTicketDialog.newInstance(this,contentId, exercisesId, currentTickets)
                .show(getFragmentManager(), "consumeTicketDialog");
    }

    @Override
    public void onTicketConsumed(ConsumeTicketDialog dialog, int currentTickets) {
        presenter.enroll(currentTickets);
    }

    public void showDownloadDialog(ContentsException exception) {
        // Shows the content-load error for the exception, with no click listener.
        DialogUtils.showContentLoadErrorNoListener(getContext(), exception);
    }

    public void showDownloadLessonContentsDialog(int lessonId) {
        DownloadLessonContentsDialog.newInstance(this, lessonId).show(getFragmentManager(), "downloadLesson");
    }

    public void showLessonUnlockDialog() {
        // Shows the network-error dialog with no click listener.
        DialogUtils.showNetworkError(getContext(), null);
    }

    /**
     * Must be implemented by the context this fragment attaches to. Each method receives this
     * fragment, so the host knows which fragment asked.
     */
    public interface ScreenTransition {
        void openPremiumIntroduction(LessonExplanationFragment fragment);
        void navigateBack(LessonExplanationFragment fragment);
        void openLessonAt(LessonExplanationFragment fragment, int lessonSequenceId);
    }
}
