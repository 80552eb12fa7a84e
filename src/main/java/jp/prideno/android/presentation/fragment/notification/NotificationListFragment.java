/*
 * Shows the list of notifications with a toolbar, an empty-state text and a progress overlay. The
 * presenter is injected through the application component on attach and started in onCreateView.
 * It is registered only between onResume and onPause, and it pushes data in through
 * setNotifications and the visibility setters. Item clicks go to the presenter, and the open and
 * goBack methods forward each navigation request to the host activity's listener.
 */
package jp.prideno.android.presentation.fragment.notification;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.util.List;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.NotificationInfo;
import jp.prideno.android.notification2.NotificationListPresenter;
import jp.prideno.android.util.DialogUtils;

public class NotificationListFragment extends Fragment {

    /**
     * Package-private so NotificationListFragmentInjector can assign it directly.
     */
    NotificationListPresenter presenter;

    /**
     * The host activity implements this, and every navigation method of the fragment forwards to
     * it.
     */
    public interface NotificationListFragmentListener {
        void onNotificationSelected(NotificationListFragment fragment, NotificationInfo notificationInfo);
        void onBackRequested(NotificationListFragment notificationListFragment);
        void onUrlRequested(NotificationListFragment notificationListFragment, String url);
        void onWeeklyReportRequested(NotificationListFragment notificationListFragment);
        void onPresentTicketsRequested(NotificationListFragment notificationListFragment);
    }

    private ListView listView;
    private TextView emptyTextView;
    private NotificationListFragmentListener listener;
    private RelativeLayout progressContainer;

    public NotificationListFragment() {
        // Required empty public constructor
    }

    public static NotificationListFragment newInstance() {
        return new NotificationListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injects once per instance and links the presenter back to this fragment, so a re-attach
        // keeps the same presenter.
        if (presenter == null) {
            PrideNo application = (PrideNo) context.getApplicationContext();
            application.getAppComponent()
                   .injectNotificationListFragment(this);
            presenter.setFragment(this);
        }

        if (context instanceof NotificationListFragmentListener) {
            listener = (NotificationListFragmentListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notification_list, container, false);

        emptyTextView = (TextView) v.findViewById(R.id.no_notifications_text_view);
        listView = (ListView) v.findViewById(R.id.notification_list_view);
        progressContainer = (RelativeLayout) v.findViewById(R.id.progressbar_container);

        Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar);

        // Requires an AppCompatActivity host. setHasOptionsMenu lets the toolbar's up arrow reach
        // onOptionsItemSelected.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.notifications_list__toolbar_title);
            this.setHasOptionsMenu(true);
        }

        // Starts the presenter only after the list, empty text and progress views are assigned,
        // since its callbacks use them.
        presenter.start();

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
        // Paired with register in onResume, so the presenter is registered only while the fragment
        // is resumed.
        presenter.unregister();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.register();
    }

    public void hideProgress() {
        // Null before onCreateView runs, so earlier calls are ignored.
        if (progressContainer != null) {
            progressContainer.setVisibility(View.GONE);
        }
    }

    public void goBack() {
        listener.onBackRequested(this);
    }

    /**
     * Forwards the chosen item to the host, which decides how to show it.
     */
    public void openNotification(NotificationInfo info) {
        listener.onNotificationSelected(this, info);
    }

    public void openPresentTickets() {
        listener.onPresentTicketsRequested(this);
    }

    public void openUrl(String url) {
        listener.onUrlRequested(this, url);
    }

    public void openWeeklyReport() {
        listener.onWeeklyReportRequested(this);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE, as does
     * setListVisibility.
     */
    public void setEmptyTextVisibility(int visibility) {
        emptyTextView.setVisibility(visibility);
    }

    public void setNotifications(List<NotificationInfo> notifications) {
        // Before the adapter is swapped, the first visible item and the pixel top of the first
        // child are saved so the list can be put back where it was. An empty list saves nothing.
        NotificationInfo currentListFirstItem = null;
        if (listView.getChildCount() > 0) {
            int scrollPosition = listView.getFirstVisiblePosition();
            currentListFirstItem = (NotificationInfo) listView.getItemAtPosition(scrollPosition);
        }
        int offset = 0;
        if (listView.getChildCount() > 0) {
            offset = listView.getChildAt(0).getTop();
        }
        // A new adapter is built on each call and the click listener is rebound, so clicks always
        // read items from the list just set.
        final NotificationListAdapter adapter = new NotificationListAdapter(getContext(), notifications);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.onNotificationClicked(adapter.getItem(position));
            }
        });

        // The saved item is found again with the adapter's getPosition, which matches by equals.
        // For example, item X shown first at position 5 with top -30 moves to position 7 after two
        // new items arrive above it. setSelectionFromTop(7, -30) then keeps it at the same spot on
        // screen.
        if (currentListFirstItem != null) {
            listView.setSelectionFromTop(adapter.getPosition(currentListFirstItem), offset);
        }
    }

    public void setListVisibility(int visibility) {
        listView.setVisibility(visibility);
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

    /**
     * Same guard as hideProgress: does nothing until onCreateView has assigned the container.
     */
    public void showProgress() {
        if (progressContainer != null) {
            progressContainer.setVisibility(View.VISIBLE);
        }
    }
}
