/*
 * Builds the navigation drawer as a custom RelativeLayout. It inflates view_drawer into itself,
 * binds the user header, the login area, the recommend row and a menu list, and owns a
 * DrawerPresenter that is attached at construction. The host registers an OnMenuClickListener,
 * called when a launchable menu item, the recommend row or the login button is tapped, and an
 * OnHomeLongClickListener for long presses on the Home item. Both listeners are read at event
 * time, so they may be set before or after setMenuItems fills the list.
 */
package jp.prideno.android.presentation.fragment.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.RequestCreator;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.image.PicassoProvider;
import jp.prideno.android.home.presenter.DrawerPresenter;
import jp.prideno.android.domain.valueobject.LoginContext;
import jp.prideno.android.presentation.activity.PremiumIntroductionActivity;
import jp.prideno.android.presentation.activity.RidEntranceActivity;

public class DrawerView extends RelativeLayout {

    /**
     * Called after a menu item has launched, and before the presenter handles a recommend or login
     * tap, so the host can close the drawer first.
     */
    public interface OnMenuClickListener {
        void onMenuClick();
    }

    private RelativeLayout userContainer;
    private ImageView userImageView;
    private TextView userNameTextView;
    private TextView userStatusTextView;
    private LinearLayout loginRegisterContainer;
    private RelativeLayout recommendContainer;
    private RecyclerView menusRecyclerView;

    private DrawerPresenter drawerPresenter;
    private OnMenuClickListener menuListener;

    /**
     * This is the XML inflation constructor, and it binds every child view, so the setters below
     * can be used as soon as the view exists.
     */
    public DrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this view. The
     * presenter is created and attached last, after every field it may drive is bound.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_drawer, this);

        userContainer = (RelativeLayout) findViewById(R.id.user_container);
        userImageView = (ImageView) findViewById(R.id.user_image_view);
        userNameTextView = (TextView) findViewById(R.id.user_name_text_view);
        userStatusTextView = (TextView) findViewById(R.id.user_status_text_view);
        loginRegisterContainer = (LinearLayout) findViewById(R.id.login_register_container);
        recommendContainer = (RelativeLayout) findViewById(R.id.recommend_container);
        menusRecyclerView = (RecyclerView) findViewById(R.id.menus_recycler_view);
        Button loginButton = (Button) findViewById(R.id.login_button);
        recommendContainer.setOnClickListener(onRecommendClickListener);
        loginButton.setOnClickListener(onLoginClickListener);

        menusRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        drawerPresenter = new DrawerPresenter();
        drawerPresenter.attachView(this);
    }

    /**
     * A null or empty name falls back to the guest string, so "" and null both show the guest
     * label.
     */
    public void setUserName(String userName) {
        if (userName != null && !userName.isEmpty()) {
            userNameTextView.setText(userName);
        } else {
            userNameTextView.setText(R.string.drawer__guest);
        }
    }

    /**
     * userID goes to Picasso's load(int), which takes a drawable resource id, and the result is
     * loaded asynchronously into the header image.
     */
    public void setUserIcon(int userID) {
        // The application context must be PrideNo, or the cast throws ClassCastException.
        RequestCreator requestCreator = PicassoProvider
                .getInstance(((PrideNo) getContext().getApplicationContext()))
                .load(userID);

        requestCreator.into(userImageView);
    }

    public void setUserContainerBackgroundColor(int resId) {
        userContainer.setBackgroundResource(resId);
    }

    public void setRecommendContainerVisibility(int visibility) {
        recommendContainer.setVisibility(visibility);
    }

    public void setOnClickMenuListener(OnMenuClickListener listener) {
        this.menuListener = listener;
    }

    /**
     * Each call builds a new adapter and replaces the previous one. Both listeners look the item
     * up with adapter.getItem(position) at click time.
     */
    public void setMenuItems(MenuItem[] items) {
        final HomeMenuAdapter adapter = new HomeMenuAdapter(getContext(), items);
        adapter.setOnItemClickListener(new HomeMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MenuItem item = adapter.getItem(position);
                // Only entries of type Item launch. Taps on other types do nothing, and the menu
                // listener is not told about them.
                if (item.getType() == MenuItem.MenuItemType.Item) {
                    item.launch(getContext());
                    if (menuListener != null) {
                        menuListener.onMenuClick();
                    }
                }
            }
        });
        adapter.setOnItemLongClickListener(new HomeMenuAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                MenuItem item = adapter.getItem(position);
                // Identity check, so only the MenuItem.Home constant matches. The long press is
                // consumed only when a listener is set; otherwise false leaves default handling in
                // place.
                if (item == MenuItem.Home) {
                    if (homeLongClickListener != null) {
                        homeLongClickListener.onHomeLongClick();
                        return true;
                    }
                }
                return false;
            }
        });
        menusRecyclerView.setAdapter(adapter);
    }

    public void setLoginButtonContainerVisibility(int visibility) {
        loginRegisterContainer.setVisibility(visibility);
    }

    /**
     * Stays null until the host sets it. While it is null, long presses on Home are left
     * unconsumed.
     */
    private OnHomeLongClickListener homeLongClickListener;

    public interface OnHomeLongClickListener {
        void onHomeLongClick();
    }

    public void setOnHomeFiveSecondsLongClickListener(OnHomeLongClickListener listener) {
        homeLongClickListener = listener;
    }

    /**
     * Replaces the status line with the organization status text. No method here sets it back.
     */
    public void setOrganizationStatus() {
        userStatusTextView.setText(R.string.drawer__organization_status);
    }

    /**
     * The menu listener runs first so the host can close the drawer, and then the presenter
     * decides what the recommend tap does.
     */
    private View.OnClickListener onRecommendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (menuListener != null) {
                menuListener.onMenuClick();
            }
            drawerPresenter.onRecommendSelected();
        }
    };

    /**
     * Uses the same order as the recommend row: the host is notified, then the presenter handles
     * the login tap.
     */
    private View.OnClickListener onLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (menuListener != null) {
                menuListener.onMenuClick();
            }
            drawerPresenter.onLoginSelected();
        }
    };

    /**
     * HomeFragment passes this presenter to its own presenter as a listener. It exists from
     * construction onward.
     */
    public DrawerPresenter getDrawerPresenter() {
        return drawerPresenter;
    }

    /**
     * Opens the entrance screen with the TakeOverFromGuestToFree login context.
     */
    public void startRidEntrance() {
        getContext().startActivity(RidEntranceActivity.createPrideNoIntent(getContext(), LoginContext.TakeOverFromGuestToFree));
    }

    public void startPremiumIntroduction() {
        Context context = getContext();
        context.startActivity(PremiumIntroductionActivity.createIntent(getContext()));
    }
}
