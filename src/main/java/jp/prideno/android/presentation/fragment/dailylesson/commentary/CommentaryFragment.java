/*
 * Shows grammar, important-expression and point commentary sections under a movie that shrinks
 * toward a corner as the user scrolls. A CommentaryController injected in onAttach drives the
 * screen. It is attached with this fragment and the PauseManager, started at the end of
 * onCreateView, and told about pause, resume, view destruction and movie state changes. After the
 * first layout the fragment measures the movie and derives the small size, margins and scroll
 * threshold. The scroll listener then moves the movie's margins between full size at the top and a
 * fixed small position past the threshold.
 */
package jp.prideno.android.presentation.fragment.dailylesson.commentary;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Space;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import java.util.List;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.GrammarCommentary;
import jp.prideno.android.domain.entity.ImportantExpression;
import jp.prideno.android.domain.valueobject.PointCommentary;
import jp.prideno.android.presentation.view.MovieView;
import jp.prideno.android.presentation.view.dailylesson.commentary.GrammarCommentaryView;
import jp.prideno.android.presentation.view.dailylesson.commentary.ImportantExpressionView;
import jp.prideno.android.presentation.view.dailylesson.commentary.PointCommentaryView;
import jp.prideno.android.dailylesson.commentary.controller.CommentaryController;
import jp.prideno.android.util.DialogUtils;

public class CommentaryFragment extends Fragment implements MovieView.MovieViewListener, PauseManager.Pausable {
    /**
     * Package-visible so injection can set it. onAttach assigns it only while it is still null, so
     * an existing presenter survives re-attachment.
     */
    CommentaryController presenter;

    private NestedScrollView scrollView;
    private Space space;
    private MovieView movieView;
    private GrammarCommentaryView grammarCommentaryView;
    private ImportantExpressionView importantExpressionView;
    private PointCommentaryView pointCommentaryView;
    /**
     * Must be set through setParentListener before onAttach, because that is where attach receives
     * it.
     */
    private PauseManager parentListener;
    /**
     * Resolved in onAttach from either the activity or the parent fragment; the retry dialog
     * reports through it.
     */
    private ErrorListener errorListener;

    // スクロール時の動画領域アニメーション用fields
    private int movieWidth;
    /**
     * Full-size movie dimensions, read once after the first layout. The height also sizes the
     * space that pushes content below the movie.
     */
    private int movieHeight;

    /**
     * Distance from the movie's top to the top of its player panel. For a 608 px movie with a 128
     * px panel it is 480.
     */
    private int panelTopOffset;
    /**
     * The small width is the small height times 0.5625, so a height of 160 px gives a width of 90.
     */
    int smallMovieWidth;
    int smallMovieHeight;
    // 動画が縮小された固定位置になるスクロール位置
    private int scrollThreshold;
    // スクロール時に動画の上に設定するマージン
    private int smallMargin;
    // スクロール時にFragment端と動画との間に設定するマージン
    private int endMargin;

    public static CommentaryFragment newInstance() {
        return new CommentaryFragment();
    }

    /**
     * 動画領域とオフセットを非表示にする.
     */
    public void hideMovie() {
        // Hiding the space as well removes the gap reserved for the movie, so the sections move
        // up.
        movieView.setVisibility(View.GONE);
        space.setVisibility(View.GONE);
    }

    /**
     * 文法セクションの表示を構築する
     *
     * @param commentaries 全ての表示データ
     */
    public void showGrammarCommentaries(List<GrammarCommentary> commentaries) {
        // A movie tap in this section passes its URL to the presenter's showMessage; the other two
        // sections are wired the same way.
        grammarCommentaryView.setCommentaries(commentaries, new GrammarCommentaryView.OnCommentaryMovieClickListener() {
            @Override
            public void onMovieClick(String movieUrl) {
                presenter.showMessage(movieUrl);
            }
        });
    }

    /**
     * Important Expressionsセクションの表示を構築する
     *
     * @param expressions 全ての表示データ
     */
    public void showImportantExpressions(List<ImportantExpression> expressions) {
        importantExpressionView.setExpressions(expressions, new ImportantExpressionView.OnCommentaryMovieClickListener() {
            @Override
            public void onMovieClick(String movieUrl) {
                presenter.showMessage(movieUrl);
            }
        });
    }

    @Override
    public void onMovieViewReady(MovieView movieView) {
        // Forwarded to the presenter's onMovieHidden along with the view that reported itself
        // ready.
        presenter.onMovieHidden(movieView);
    }

    public void setParentListener(PauseManager parentListener) {
        this.parentListener = parentListener;
    }

    /**
     * ポイント解説セクションの表示を構築する
     *
     * @param commentaries 全ての表示データ
     */
    public void showPointCommentaries(List<PointCommentary> commentaries) {
        pointCommentaryView.setCommentaries(commentaries, new PointCommentaryView.OnCommentaryMovieClickListener() {
            @Override
            public void onMovieClick(String movieUrl) {
                presenter.showMessage(movieUrl);
            }
        });
    }

    /**
     * 動画領域を表示し、再生の準備を行う
     */
    public void showMovie() {
        movieView.setVisibility(View.VISIBLE);
        space.setVisibility(View.VISIBLE);
        // Gives the controller the movie view's own presenter and registers this fragment, so
        // later state changes arrive in onMovieViewStateChanged.
        presenter.setPlayerController(movieView.getPresenter());
        movieView.setOnVideoStateChangeListener(this);
    }

    public void showRetryDialog() {
        DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The retry request goes to whichever listener onAttach resolved.
                errorListener.onRetryRequested(CommentaryFragment.this);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs only once per instance, which also keeps attach and setListener from
        // running again.
        if (presenter == null) {
            // Inject
            ((PrideNo) context.getApplicationContext()).getAppComponent().injectCommentaryFragment(this);
            presenter.attach(this, parentListener);
            // The parent fragment must implement CommentaryParent, or this cast throws
            // ClassCastException.
            CommentaryParent parent = (CommentaryParent) getParentFragment();
            presenter.setListener(parent);
        }

        Fragment fragment = getParentFragment();
        // Activity か Fragment のいずれかがErrorListenerを実装していなければならない
        if (context instanceof ErrorListener) {
            // When both the activity and the parent fragment implement ErrorListener, the activity
            // is used.
            errorListener = (ErrorListener) context;
        } else if (fragment != null && fragment instanceof ErrorListener) {
            errorListener = (ErrorListener) fragment;
        } else {
            throw new ClassCastException("activity or fragment must implement onErrorListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dailylesson_commentary, container, false);

        scrollView = view.findViewById(R.id.scroll_view);
        space = view.findViewById(R.id.space);
        movieView = view.findViewById(R.id.video_view);
        grammarCommentaryView = view.findViewById(R.id.grammar_commentary_view);
        importantExpressionView = view.findViewById(R.id.important_expression_view);
        pointCommentaryView = view.findViewById(R.id.point_commentary_view);

        // レイアウト完了後に動画の幅・高さを取得
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Sizes are only known after layout, so the listener removes itself on its first
                // call and computes everything once. Later layout passes do not re-measure.
                ViewTreeObserver observer = scrollView.getViewTreeObserver();
                if (observer.isAlive()) {
                    // removeGlobalOnLayoutListener is the older name of the same removal call,
                    // used below Jelly Bean.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        observer.removeOnGlobalLayoutListener(this);
                    } else {
                        observer.removeGlobalOnLayoutListener(this);
                    }
                    smallMovieHeight = getResources().getDimensionPixelSize(R.dimen.dailylesson_conversation_check_commentary__small_movie_height);
                    smallMovieWidth = (int) (smallMovieHeight * 0.5625f);
                    movieWidth = movieView.getWidth();
                    movieHeight = movieView.getHeight();
                    panelTopOffset = movieHeight - getResources().getDimensionPixelSize(R.dimen.movie__player_panel_container_height);
                    smallMargin = getResources().getDimensionPixelSize(R.dimen.margin_x_small);
                    endMargin = getResources().getDimensionPixelSize(R.dimen.margin_x_small);
                    // Example: a panelTopOffset of 480, a smallMovieWidth of 90 and a smallMargin
                    // of 8 give a threshold of 382 px of scroll.
                    scrollThreshold = panelTopOffset - smallMovieWidth - smallMargin;

                    // The space takes the movie's height, so the scrolling content starts below
                    // the movie instead of underneath it.
                    ViewGroup.LayoutParams spaceLP = space.getLayoutParams();
                    spaceLP.height = movieHeight;
                    space.setLayoutParams(spaceLP);
                }
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private int previousScrollY = 0;
            // Minimum scroll change, in pixels, before an intermediate step is applied.
            // previousScrollY moves only when a step is applied, so smaller moves are skipped.
            private int minSlop = getResources().getDimensionPixelSize(R.dimen.dailylesson_conversation_check_point_commentary__min_slop);

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // There is nothing to animate while the movie is hidden.
                if (movieView.getVisibility() != View.VISIBLE) return;
                CoordinatorLayout.LayoutParams movieLP = (CoordinatorLayout.LayoutParams) movieView.getLayoutParams();

                if (scrollY == 0) {
                    // 最上部
                    movieView.setPlayerPanelVisibility(View.VISIBLE);
                    movieLP.topMargin = 0;
                    movieLP.leftMargin = 0;
                    movieLP.rightMargin = 0;
                    movieView.setLayoutParams(movieLP);
                    movieView.setUpLargePlayButtonSize(1.0f);

                } else if (scrollY < scrollThreshold && Math.abs(scrollY - previousScrollY) > minSlop) {
                    // 中間位置
                    movieView.setPlayerPanelVisibility(View.GONE);
                    // Example: a threshold of 400 and a scrollY of 200 give a scale of 0.5. With
                    // movieWidth 1080, smallMovieHeight 160 and both margins 8, the top and right
                    // margins become 4 and the left margin 456. The play-button factor is (1080 -
                    // 0.5 × 920) / 1080, about 0.57.
                    float scale = ((float) scrollY) / scrollThreshold;
                    movieLP.topMargin = (int) (smallMargin * scale);
                    movieLP.leftMargin = (int) ((movieWidth - smallMovieHeight - endMargin) * scale);
                    movieLP.rightMargin = (int) (endMargin * scale);
                    movieView.setLayoutParams(movieLP);
                    float width = (movieWidth - (scale * (movieWidth - smallMovieHeight))) / movieWidth;
                    movieView.setUpLargePlayButtonSize(width);
                    previousScrollY = scrollY;

                } else if (scrollY >= scrollThreshold) {
                    // 固定ポジション
                    movieView.setPlayerPanelVisibility(View.GONE);
                    // These are the values the middle branch reaches at scale 1, so the movie
                    // stays in place once scrolling passes the threshold.
                    movieLP.topMargin = smallMargin;
                    movieLP.leftMargin = movieWidth - smallMovieHeight - endMargin;
                    movieLP.rightMargin = endMargin;
                    movieView.setLayoutParams(movieLP);
                    movieView.setUpLargePlayButtonSize(smallMovieHeight / (float) movieWidth);
                }
            }
        });

        // Started only after every view is looked up and both scroll and layout listeners are set.
        presenter.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The presenter hears about view destruction and pause before the superclass does, and
        // about resume after it.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void pause() {
        // A pause request from PauseManager is answered by releasing the presenter.
        presenter.release();
    }

    @Override
    public void onMovieViewStateChanged(MovieView movieView) {
        // State changes reported by the movie view go to the presenter's onMovieShown.
        presenter.onMovieShown(movieView);
    }

    /**
     * Implemented by the parent fragment, which onAttach passes to the presenter as its listener.
     */
    public interface CommentaryParent {
        void onPhraseSelected(CommentaryFragment fragment, String url);
    }

    /**
     * Implemented by the host activity or the parent fragment; onAttach throws if neither does.
     */
    public interface ErrorListener {
        void onRetryRequested(CommentaryFragment fragment);
    }
}
