package jp.prideno.android.presentation.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.presenter.CopyrightPresenter;

public class CopyrightFragment extends Fragment {

  public static CopyrightFragment newInstance() {
    return new CopyrightFragment();
  }

  CopyrightPresenter presenter;
  
  private Toolbar toolbar;
  private TextView copyrightText;
  private RelativeLayout progressContainer;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Injects and attaches only while the presenter is null, so attaching again reuses it.
    if (presenter == null) {
      PrideNo application = (PrideNo) getActivity().getApplication();
      application.getAppComponent().injectCopyrightFragment(this);
      presenter.attachView(this);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_copyright, container, false);
    toolbar = rootView.findViewById(R.id.toolbar);
    copyrightText = rootView.findViewById(R.id.copyright_text_view);
    progressContainer = rootView.findViewById(R.id.progressbar_container);
    
    presenter.start();

    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Needs the activity, so it runs here rather than in onCreateView. The host must be an
    // AppCompatActivity for the cast to work.
    AppCompatActivity activity = (AppCompatActivity) getActivity();
    activity.setSupportActionBar(toolbar);
    androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
    if (actionBar != null) {
      // The options menu is enabled only when an action bar exists, so that the up arrow is
      // delivered to onOptionsItemSelected.
      setHasOptionsMenu(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(R.string.copyright__toolbar_title);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The up arrow closes the whole activity instead of popping a back stack entry.
        getActivity().finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    presenter.register();
  }

  @Override
  public void onPause() {
    super.onPause();
    presenter.stop();
  }

  public void showErrorDialog() {
    // The error dialog only dismisses itself and offers no retry.
    DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
  }

  public void hideProgress() {
    // Guarded because the presenter may call this before onCreateView has bound the container.
    if (progressContainer != null) {
      progressContainer.setVisibility(View.GONE);
    }
  }

  public void setCopyrightText(String text) {
    copyrightText.setText(text);
  }

  public void showProgress() {
    if (progressContainer != null) {
      progressContainer.setVisibility(View.VISIBLE);
    }
  }

}
