/*
 * Hosts the Listening Plus home screen: a collapsing header over two tabs, one paging through user
 * ability cards and one listing training menus. An injected presenter drives the screen by calling
 * the public show, hide and open methods, and the fragment forwards clicks, tab changes and
 * lifecycle events back to it. Navigation goes through the host activity, which must implement
 * ListeningPlusNavigator. onAttach must inject the presenter before onCreateView binds the views,
 * and the show and hide methods use those views, so they rely on onCreateView having run.
 */
package jp.prideno.android.presentation.fragment.listeningplus;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.domain.entity.LiaisonTrainingMenu;
import jp.prideno.android.domain.entity.QuickWordQuizMenu;
import jp.prideno.android.domain.entity.UserAbility;
import jp.prideno.android.presentation.view.PageControlView;
import jp.prideno.android.listeningplus.presenter.ListeningPlusPresenter;

public class ListeningPlusFragment extends Fragment {
  /**
   * Static, so the last chosen tab is shared by all instances and survives recreating the fragment
   * within the same process; 1 is the user-ability tab and any other value is the training tab.
   */
  private static int selectedTab = 1;
  private ImageView topImage;
  private ListeningPlusNavigator navigator;
  private RecyclerView menusRecyclerView;
  private PageControlView pageControlView;
  private FrameLayout userAbilitiesContainer;
  private FrameLayout menusContainer;
  private ProgressBar userAbilitiesProgressBar;
  private ProgressBar menusProgressBar;
  private ViewPager userAbilitiesPager;
  private RelativeLayout premiumAttentionContainer;
  private RelativeLayout emptyMenuContainer;
  /**
   * Header image height minus toolbar height, measured after the first layout; it is 0 until then,
   * which the offset listener treats as not ready.
   */
  private int scrollRange;
  private int measuredToolbarHeight;
  private AppBarLayout.OnOffsetChangedListener offsetListener =
      new AppBarLayout.OnOffsetChangedListener() {
        // offset is 0 with the header fully expanded and grows negative as it collapses. With a
        // range of 432 and an offset of -216, alpha is 0.5, so the image is half transparent and
        // the toolbar background gets alpha 127. The toolbar is also moved down 216 px, counter to
        // the header's upward scroll.
        @Override public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
          // Skips events that arrive before onCreateView sets the toolbar or before scrollRange is
          // measured, which also avoids dividing by zero.
          if (!(toolbar != null && scrollRange != 0)) {
            return;
          }
          float alpha = 1f - Math.abs(offset) / (float) scrollRange;
          topImage.setAlpha(alpha);
          // Acts on the mutated background set in onCreateView, so only this toolbar's drawable
          // changes alpha.
          toolbar.getBackground().setAlpha((int) (255 * (1 - alpha)));
          toolbar.setY(-offset);
        }
      };

  /**
   * Package-visible so ListeningPlusFragmentInjector can assign it.
   */
  ListeningPlusPresenter presenter;
  private Toolbar toolbar;

  public static ListeningPlusFragment newInstance() {
    return new ListeningPlusFragment();
  }

  /**
   * Shows exactly one of the two containers and reports the shown tab to the presenter; every call
   * tracks again, including the initial call from onCreateView.
   */
  private void updateTabContent() {
    if (selectedTab == 1) {
      userAbilitiesContainer.setVisibility(View.VISIBLE);
      menusContainer.setVisibility(View.GONE);
      presenter.trackUserAbilitiesTab();
    } else {
      userAbilitiesContainer.setVisibility(View.GONE);
      menusContainer.setVisibility(View.VISIBLE);
      presenter.trackMenusTab();
    }
  }

  public void hideMenusProgress() {
    menusProgressBar.setVisibility(View.GONE);
  }

  public void hideUserAbilitiesProgress() {
    userAbilitiesProgressBar.setVisibility(View.GONE);
  }

  public void openLessonList() {
    navigator.openLessonList(this);
  }

  public void openListeningPlusIntro() {
    navigator.openListeningPlusIntro(this);
  }

  public void openLiaisonTraining(LiaisonTrainingMenu liaisonTrainingMenu) {
    navigator.openLiaisonTraining(this, liaisonTrainingMenu);
  }

  public void openPremiumIntroduction() {
    navigator.openPremiumIntroduction(this);
  }

  public void openQuickWordQuiz() {
    navigator.openQuickWordQuiz(this);
  }

  /**
   * Builds a fresh adapter and layout manager on each call. Clicks go to the presenter: the
   * liaison training menu is passed along, and the quick word quiz menu argument is not used.
   */
  public void showMenus(QuickWordQuizMenu quickWordQuizMenu,
      List<LiaisonTrainingMenu> liaisonTrainingMenus) {
    menusRecyclerView.setVisibility(View.VISIBLE);
    MenuAdapter menuAdapter =
        new MenuAdapter(getContext(), quickWordQuizMenu, liaisonTrainingMenus);
    menuAdapter.setListener(new MenuAdapter.MenuListener() {
      @Override public void onQuickWordQuizClick(QuickWordQuizMenu menu) {
        presenter.onQuickWordQuizClick();
      }

      @Override public void onLiaisonTrainingClick(LiaisonTrainingMenu menu) {
        presenter.onLiaisonTrainingClick(menu);
      }
    });
    menusRecyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
    menusRecyclerView.setAdapter(menuAdapter);
  }

  /**
   * The premium attention row, whose click calls presenter.onPremiumAttentionClick, appears only
   * when isPremium is true.
   */
  public void showEmptyMenu(boolean isPremium) {
    emptyMenuContainer.setVisibility(View.VISIBLE);
    if (isPremium) {
      premiumAttentionContainer.setVisibility(View.VISIBLE);
    } else {
      premiumAttentionContainer.setVisibility(View.GONE);
    }
  }

  /**
   * position is the page to open first; the indicator is set directly here as well as through the
   * page listener.
   */
  public void showUserAbilities(int iconResId, List<UserAbility> abilitiesList, int position) {
    userAbilitiesPager.setVisibility(View.VISIBLE);
    pageControlView.setVisibility(View.VISIBLE);
    pageControlView.setNumOfPages(abilitiesList.size());
    final UserAbilityPagerAdapter adapter =
        new UserAbilityPagerAdapter(getFragmentManager(), iconResId, abilitiesList);
    userAbilitiesPager.setAdapter(adapter);
    userAbilitiesPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int i, float v, int i2) {

      }

      @Override public void onPageSelected(int i) {
        pageControlView.setCurrentPage(i);
      }

      @Override public void onPageScrollStateChanged(int i) {

      }
    });
    userAbilitiesPager.setCurrentItem(position);
    pageControlView.setCurrentPage(position);
  }

  public void showMenusProgress() {
    menusProgressBar.setVisibility(View.VISIBLE);
  }

  /**
   * Shows a network-error dialog. The first listener asks the presenter to reload, and the second
   * leaves through navigator.openMenuBack.
   */
  public void showPremiumDialog() {
    DialogUtils.showNetworkErrorWithRetry(getContext(), new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialogInterface, int i) {
        presenter.reload();
      }
    }, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialogInterface, int i) {
        navigator.openMenuBack(ListeningPlusFragment.this);
      }
    });
  }

  public void showUserAbilitiesProgress() {
    userAbilitiesProgressBar.setVisibility(View.VISIBLE);
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Injection runs only while presenter is null, so a fragment that is attached again keeps its
    // presenter; setFragment depends on the app component having filled the field.
    if (presenter == null) {
      PrideNo app = (PrideNo) context.getApplicationContext();
      app.getAppComponent().injectListeningPlusFragment(this);
      presenter.setFragment(this);
    }
    // The host context must implement the navigator; otherwise attaching fails with
    // ClassCastException.
    if (context instanceof ListeningPlusNavigator) {
      navigator = (ListeningPlusNavigator) context;
    } else {
      throw new ClassCastException("activity or fragment must implement ScreenTransition");
    }
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.listening_plus_top, menu);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_listeningplus, container, false);
    toolbar = (Toolbar) view.findViewById(R.id.toolbar);
    pageControlView = (PageControlView) view.findViewById(R.id.page_control_view);
    userAbilitiesContainer = (FrameLayout) view.findViewById(R.id.user_abilities_container);
    menusContainer = (FrameLayout) view.findViewById(R.id.menus_container);
    userAbilitiesProgressBar = (ProgressBar) view.findViewById(R.id.user_abilities_progress_bar);
    menusProgressBar = (ProgressBar) view.findViewById(R.id.menus_progress_bar);
    userAbilitiesPager = (ViewPager) view.findViewById(R.id.user_abilities_view_pager);
    emptyMenuContainer = (RelativeLayout) view.findViewById(R.id.empty_menu_container);
    menusRecyclerView = (RecyclerView) view.findViewById(R.id.menus_recycler_view);
    premiumAttentionContainer = (RelativeLayout) view.findViewById(R.id.premium_attention_container);
    topImage = (ImageView) view.findViewById(R.id.top_image_view);

    // The listener is added after both addTab calls, so it does not receive the selection of the
    // first added tab that happens then.
    TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
    final TabLayout.Tab userAbilityTab =
        tabLayout.newTab().setText(R.string.listeningplus__user_ability);
    TabLayout.Tab trainingTab =
        tabLayout.newTab().setText(R.string.listeningplus__training);
    tabLayout.addTab(userAbilityTab);
    tabLayout.addTab(trainingTab);
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        if (tab == userAbilityTab) {
          selectedTab = 1;
        } else {
          selectedTab = 0;
        }
        updateTabContent();
      }
      @Override public void onTabUnselected(TabLayout.Tab tab) {}

      @Override public void onTabReselected(TabLayout.Tab tab) {}
    });
    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    // Restores the static choice. Selecting the already selected user-ability tab only fires
    // onTabReselected, which does nothing, so updateTabContent is called below in either case.
    if (selectedTab == 1) {
      userAbilityTab.select();
    } else {
      trainingTab.select();
    }
    updateTabContent();

    AppCompatActivity activity = (AppCompatActivity) getActivity();
    activity.setSupportActionBar(toolbar);
    ActionBar actionBar = activity.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(R.string.listening_plus__toolbar_title);
      // The options menu is enabled only when the activity has an action bar.
      setHasOptionsMenu(true);
    }
    // All content stays hidden until the presenter calls the matching show method.
    userAbilitiesPager.setVisibility(View.GONE);
    pageControlView.setVisibility(View.GONE);
    menusRecyclerView.setVisibility(View.GONE);
    emptyMenuContainer.setVisibility(View.GONE);
    // Sizes are known only after layout; the listener measures once and removes itself, e.g. a
    // 600 px image under a 168 px toolbar gives a 432 px range.
    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      private boolean firstLayout = true;
      @Override public void onGlobalLayout() {
        if (firstLayout) {
          firstLayout = false;
          view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          measuredToolbarHeight = toolbar.getMeasuredHeight();
          scrollRange = topImage.getMeasuredHeight() - measuredToolbarHeight;
        }
      }
    });
    // The offset listener fires on each header scroll step and uses the scrollRange measured by
    // the layout listener above.
    AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
    appBarLayout.addOnOffsetChangedListener(offsetListener);

    view.findViewById(R.id.premium_attention_container)
        .setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            presenter.onPremiumAttentionClick();
          }
        });
    view.findViewById(R.id.dailylesson_button).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        presenter.onDailyLessonClick();
      }
    });

    // mutate toolbar drawable to enable change alpha value with animation.
    Drawable mutableDrawable = toolbar.getBackground().getConstantState().newDrawable().mutate();
    // setBackground exists from API 16; older versions need the deprecated setBackgroundDrawable.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      toolbar.setBackground(mutableDrawable);
    } else {
      //noinspection deprecation
      toolbar.setBackgroundDrawable(mutableDrawable);
    }

    // Called last, once every view field and listener is in place.
    presenter.onStartScreen();
    return view;
  }

  /**
   * Home goes back through the navigator, the help item goes to the presenter, and any other item
   * falls through to the base class.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        navigator.openMenuBack(this);
        return true;
      case R.id.action_help:
        presenter.onHelpClick();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * unregisterBus here pairs with resumeListening in onResume.
   */
  @Override public void onPause() {
    presenter.unregisterBus();
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
    presenter.resumeListening();
  }

  /**
   * Implemented by the host activity; each call passes the requesting fragment.
   */
  public interface ListeningPlusNavigator {
    void openMenuBack(ListeningPlusFragment listeningPlusFragment);

    void openListeningPlusIntro(ListeningPlusFragment listeningPlusFragment);

    void openQuickWordQuiz(ListeningPlusFragment listeningPlusFragment);

    void openPremiumIntroduction(ListeningPlusFragment listeningPlusFragment);

    void openLessonList(ListeningPlusFragment listeningPlusFragment);

    void openLiaisonTraining(ListeningPlusFragment listeningPlusFragment,
        LiaisonTrainingMenu liaisonTrainingMenu);
  }
}
