/*
 * Shows the detail of one notification: a toolbar with an up arrow, a title and date line, and a
 * body built by appending plain, bold, link and image views one at a time to a vertical container.
 * The presenter is injected through the application component in onAttach and started with the
 * notification id in onCreateView. After that it drives the screen by calling the public add, set,
 * show and hide methods. It is registered in onResume and unregistered in onPause. Back and link
 * requests leave the fragment through the host activity's listener.
 */
package jp.prideno.android.presentation.fragment.notification;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.notification2.NotificationDetailPresenter;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.image.PicassoProvider;

public class NotificationFragment extends Fragment {

    /**
     * Package-private so NotificationFragmentInjector in this package can assign it. onAttach asks
     * the application component to inject it and then calls setFragment on it.
     */
    NotificationDetailPresenter presenter;

    /**
     * Implemented by the host activity. Each callback passes this fragment so the host knows which
     * screen asked.
     */
    public interface NotificationFragmentListener {
        void onBackRequested(NotificationFragment notificationFragment);
        void onUrlRequested(NotificationFragment notificationFragment, String url);
    }

    private RelativeLayout progressContainer;
    private LinearLayout notificationContainer;
    private TextView titleView;
    private TextView dateView;
    private NotificationFragmentListener listener;

    private String notificationId;

    public NotificationFragment() {
        // Required empty public constructor
    }

    /**
     * The id goes into the arguments bundle under "notificationId", the key onAttach reads back,
     * so create the fragment here rather than through the empty constructor.
     */
    public static NotificationFragment newInstance(String notificationId) {
        NotificationFragment notificationFragment = new NotificationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("notificationId", notificationId);
        notificationFragment.setArguments(bundle);
        return notificationFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        notificationId = getArguments().getString("notificationId");

        // If the host does not implement the listener, it stays null. The up arrow, goBack and
        // openUrl all rely on it being set.
        if (context instanceof NotificationFragmentListener) {
            listener = (NotificationFragmentListener) context;
        }

        // The null check makes injection and setFragment run once per fragment instance, so a
        // later re-attach keeps the same presenter.
        if (presenter == null) {
            PrideNo app = (PrideNo) context.getApplicationContext();
            app.getAppComponent()
               .injectNotificationFragment(this);
            presenter.setFragment(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notification, container, false);

        progressContainer = (RelativeLayout) v.findViewById(R.id.progressbar_container);

        Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        notificationContainer = (LinearLayout) v.findViewById(R.id.notification_container);
        titleView = (TextView) v.findViewById(R.id.title_text_view);
        dateView = (TextView) v.findViewById(R.id.date_text_view);

        // The host must be an AppCompatActivity. The layout's toolbar becomes its action bar, and
        // setHasOptionsMenu is what routes the up arrow to onOptionsItemSelected.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.notifications_list__toolbar_title);
            this.setHasOptionsMenu(true);
        }

        // Called after all views are looked up, so presenter callbacks such as setTitle or
        // addPlainText find their views ready. It runs again each time the view is recreated.
        presenter.start(notificationId);

        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                listener.onBackRequested(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        // Unregistering here and registering in onResume keep the presenter registered only while
        // the fragment is resumed.
        presenter.unregister();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.register();
    }

    /**
     * Each body item fills the width, wraps its height and gets a small top margin that spaces it
     * from the item above.
     */
    private LinearLayout.LayoutParams createItemLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = getResources()
                .getDimensionPixelSize(R.dimen.margin_x_small);

        return params;
    }

    public void addPlainText(String text) {
        Context context = getContext().getApplicationContext();

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setLayoutParams(createItemLayoutParams());
        textView.setTextColor(ContextCompat.getColor(context, R.color.txt_main));

        notificationContainer.addView(textView);
    }

    public void addBoldText(String text) {
        Context context = getContext().getApplicationContext();

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setLayoutParams(createItemLayoutParams());
        textView.setTypeface(null, Typeface.BOLD);
        textView.setTextColor(ContextCompat.getColor(context, R.color.txt_main));

        notificationContainer.addView(textView);
    }

    /**
     * Picasso loads the image asynchronously, so the view is added empty and its picture fills in
     * later.
     */
    public void addImage(String imageUrl) {
        PrideNo app = (PrideNo) getContext().getApplicationContext();
        ImageView imageView = new ImageView(app);

        PicassoProvider.getInstance(app)
                       .load(imageUrl)
                       .into(imageView);

        imageView.setLayoutParams(createItemLayoutParams());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);

        notificationContainer.addView(imageView);
    }

    public void addLinkText(final String text) {
        Context context = getContext().getApplicationContext();
        TextView textView = new TextView(context);
        textView.setText(text);
        // The displayed text itself is what a click hands to presenter.openUrl; it is captured
        // through the final parameter.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openUrl(text);
            }
        });
        textView.setLayoutParams(createItemLayoutParams());
        textView.setTextColor(ContextCompat.getColor(context, R.color.txt_link));

        notificationContainer.addView(textView);
    }

    public void hideProgress() {
        // progressContainer is null until onCreateView runs, so show and hide calls made before
        // that do nothing.
        if (progressContainer != null) {
            progressContainer.setVisibility(View.GONE);
        }
    }

    public void goBack() {
        listener.onBackRequested(this);
    }

    public void openUrl(String url) {
        listener.onUrlRequested(this, url);
    }

    /**
     * Like setTitle, this needs onCreateView to have run, since the text views are assigned there.
     */
    public void setDate(String date) {
        dateView.setText(date);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void showConfirmDialog() {
        // The first listener calls presenter.reload and the second calls presenter.goBack.
        DialogUtils.showNetworkErrorWithRetry(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.reload();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.goBack();
            }
        });
    }

    public void showProgress() {
        if (progressContainer != null) {
            progressContainer.setVisibility(View.VISIBLE);
        }
    }
}
