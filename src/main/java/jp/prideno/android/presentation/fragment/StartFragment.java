/*
 * Shows the start screen: a swipeable pager of introduction images with a page indicator, plus
 * start, login and register controls. Each tap, and each option picked in the login or
 * registration category dialogs, is forwarded to the injected StartPresenter. The public goTo,
 * show dialog and setButtonsClickable methods are the view side the presenter gets through
 * attachView. Navigation goes to the hosting Activity through ScreenTransition, which onAttach
 * requires. onAttach runs before onCreateView, so the presenter is ready when the click listeners
 * are set up and trackScreen is called.
 */
package jp.prideno.android.presentation.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.presenter.StartPresenter;
import jp.prideno.android.presentation.dialog.SelectLoginCategoryDialog;
import jp.prideno.android.presentation.dialog.SelectRegistrationCategoryDialog;
import jp.prideno.android.presentation.view.PageControlView;

public class StartFragment extends Fragment implements SelectLoginCategoryDialog.LoginCategoryListener, SelectRegistrationCategoryDialog.RegistrationCategoryListener {

    /**
     * Set from outside by the app component or StartFragmentInjector; onAttach treats null as "not
     * injected yet".
     */
    StartPresenter presenter;

    private ViewPager viewPager;
    private Button startButton;
    private Button loginButton;
    private TextView registerTextView;
    private PageControlView pageControlView;

    /**
     * The host context, cast in onAttach; every goTo method navigates through it.
     */
    private ScreenTransition screenTransition;

    public static StartFragment newInstance() {
        return new StartFragment();
    }

    // Sizes the pager to the screen width, keeping the aspect ratio of the first introduction image.
    private void setupViewPager() {
        // Only the first introduction image is measured, and its proportions size the pager for
        // every page.
        Drawable introductionImage = ContextCompat.getDrawable(getContext(), R.drawable.pic_onboarding_01);
        double intrinsicWidth =introductionImage.getIntrinsicWidth();
        double intrinsicHeight = introductionImage.getIntrinsicHeight();

        int width = getResources().getDisplayMetrics().widthPixels;
        // Height keeps the image's proportions. For example, a 720x1280 image on a 1080-pixel-wide
        // screen gives ceil(1280 / 720 * 1080) = 1920. A zero intrinsic width gives height 0
        // instead of an infinite ratio.
        int height = intrinsicWidth == 0 ? 0 : (int) Math.ceil((intrinsicHeight / intrinsicWidth) * width);

        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        viewPager.setLayoutParams(layoutParams);

        IntroductionAdapter adapter = new IntroductionAdapter(getContext());
        viewPager.setAdapter(adapter);
        // Keeps the indicator dot in step with the page the user swipes to.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageControlView.setCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The indicator's page count comes from the adapter. The current page is set directly
        // because the listener was added after setAdapter and has seen no selection yet.
        pageControlView.setNumOfPages(adapter.getCount());
        pageControlView.setCurrentPage(viewPager.getCurrentItem());
    }

    /**
     * Enables or disables start, login and register together. These views are found in
     * onCreateView, so this must not run before the view exists.
     */
    public void setButtonsClickable(boolean clickable) {
        startButton.setClickable(clickable);
        loginButton.setClickable(clickable);
        registerTextView.setClickable(clickable);
    }

    /**
     * Each goTo method passes this fragment to the host's ScreenTransition, which is set in
     * onAttach.
     */
    public void goToLogin() {
        screenTransition.navigateLogin(this);
    }

    public void goToNewProfile(boolean isUser, boolean isMember, boolean isPremiumUser) {
        screenTransition.navigateNewProfile(this, isUser, isMember, isPremiumUser);
    }

    public void goToOrganizationLogin() {
        screenTransition.navigateOrganizationLogin(this);
    }

    public void goToOrganizationSignUp() {
        screenTransition.navigateOrganizationSignUp(this);
    }

    public void showLoginCategoryDialog(){
        // Passing this as the target lets the dialog report the chosen option back through the
        // LoginCategoryListener methods of this fragment.
        SelectLoginCategoryDialog modal = SelectLoginCategoryDialog.newInstanceWithTarget(this);
        modal.show(getFragmentManager(), "SelectLoginCategoryDialog");
    }

    public void showRegistrationCategoryDialog(){
        // Passing this as the target routes the chosen option back to the
        // RegistrationCategoryListener methods below.
        SelectRegistrationCategoryDialog modal = SelectRegistrationCategoryDialog.newInstanceWithTarget(this);
        modal.show(getFragmentManager(), "SelectRegistrationCategoryDialog");
    }

    @Override
    public void onThirdOption(SelectRegistrationCategoryDialog dialog) {
        // The third registration option asks the presenter for organization registration.
        presenter.onOrganizationRegistrationSelected();
    }

    @Override
    public void onThirdOption(SelectLoginCategoryDialog dialog) {
        // The third login option asks the presenter for organization login.
        presenter.onOrganizationLoginSelected();
    }

    @Override
    public void onFirstOption(SelectRegistrationCategoryDialog dialog) {
        // The first registration option is reported to the presenter as the dialog being closed.
        presenter.onRegistrationCategoryClosed();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injects only once: a fragment that is attached again keeps its presenter and is not
        // attached to it a second time. attachView runs right after injection, so
        // injectStartFragment must fill presenter.
        if (presenter == null) {
            ((PrideNo) (getActivity().getApplication())).getAppComponent()
                    .injectStartFragment(this);
            presenter.attachView(this);
        }
        // The host must implement ScreenTransition, or attaching fails with ClassCastException; by
        // then the injection above has already happened.
        if (context instanceof ScreenTransition) {
            screenTransition = (ScreenTransition) context;
        } else {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_start, container, false);
        final RelativeLayout progressbarContainer = (RelativeLayout) view.findViewById(R.id.progressbar_container);
        startButton = (Button) view.findViewById(R.id.start_button);
        loginButton = (Button) view.findViewById(R.id.login_button);
        registerTextView = (TextView) view.findViewById(R.id.register_text_view);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        pageControlView = (PageControlView) view.findViewById(R.id.page_control_view);

        // Each control only forwards its tap to the presenter.
        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                presenter.onStartClick();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                presenter.onLoginClick();
            }
        });

        registerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRegisterClick();
            }
        });

        // setupViewPager needs viewPager and pageControlView, so it runs after the lookups above.
        setupViewPager();

        // Called every time a view is created, so recreating the view reports the screen again.
        presenter.trackScreen();

        return view;
    }

    @Override
    public void onFirstOption(SelectLoginCategoryDialog dialog) {
        // The first login option is reported to the presenter as the dialog being closed.
        presenter.onLoginCategoryClosed();
    }

    @Override
    public void onSecondOption(SelectLoginCategoryDialog dialog) {
        // The second login option asks the presenter for member login.
        presenter.onMemberLoginSelected();
    }

    /**
     * Builds one page for each resource id in the start__introduction_images_res_ids array, and
     * each page is an inflated view_start_introduction layout showing that image.
     */
    static class IntroductionAdapter extends androidx.viewpager.widget.PagerAdapter {
        private Context context;
        private int[] imageResIds;

        public IntroductionAdapter(Context context) {
            this.context = context;
            TypedArray typedArray = context.getResources().obtainTypedArray(R.array.start__introduction_images_res_ids);
            this.imageResIds = new int[typedArray.length()];
            for (int i = 0; i < typedArray.length(); i++) {
                // An entry that holds no resource id falls back to pic_onboarding_04.
                this.imageResIds[i] = typedArray.getResourceId(i, R.drawable.pic_onboarding_04);
            }
            // The TypedArray is released once every id has been copied into imageResIds.
            typedArray.recycle();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so a page matches only its
            // own view.
            return view.equals(object);
        }

        @Override
        public int getCount() {
            return this.imageResIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.view_start_introduction, container, false);
            int imageResId = this.imageResIds[position];
            ImageView imageView = (ImageView) view.findViewById(R.id.introduction_image_view);
            imageView.setImageResource(imageResId);
            // The view is added here and removed again in destroyItem, so the container holds only
            // the pages the pager keeps.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Implemented by the hosting Activity; onAttach rejects any other host.
     */
    public interface ScreenTransition {
        void navigateNewProfile(StartFragment fragment, boolean isUser, boolean isMember, boolean isPremiumUser);
        void navigateOrganizationLogin(StartFragment fragment);
        void navigateOrganizationSignUp(StartFragment fragment);
        void navigateLogin(StartFragment fragment);
    }
}
