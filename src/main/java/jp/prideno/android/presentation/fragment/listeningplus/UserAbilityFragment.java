/*
 * Shows one user ability card: an icon, the level, rank text and color, an evaluation progress
 * bar, and a list of abilities whose play buttons go to a UserAbilityPresenter. The values travel
 * in fragment arguments, are read back in onAttach and are used in onCreateView, so the fragment
 * must be created through newInstance. URLs passed to onItemSelected go to the host activity,
 * which must implement UserAbilityListener.
 */
package jp.prideno.android.presentation.fragment.listeningplus;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.R;
import jp.prideno.android.domain.entity.UserAbility;
import jp.prideno.android.domain.valueobject.UserAbilityRank;
import jp.prideno.android.listeningplus.presenter.UserAbilityPresenter;

public class UserAbilityFragment extends Fragment {
  private UserAbilityListener listener;
  private int iconResId;
  private UserAbility userAbility;
  private UserAbilityPresenter presenter;

  /**
   * Fragment arguments are restored when the system recreates the fragment, so the card data
   * survives recreation.
   */
  public static UserAbilityFragment newInstance(int iconResId, UserAbility userAbility) {
    final UserAbilityFragment fragment = new UserAbilityFragment();

    Bundle bundle = new Bundle();
    bundle.putInt("IconResId", iconResId);
    bundle.putParcelable("UserAbility", userAbility);
    fragment.setArguments(bundle);

    return fragment;
  }

  /**
   * Forwards the URL to the host, with this fragment as the source.
   */
  public void onItemSelected(String url) {
    listener.onAbilityTapped(this, url);
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    Bundle bundle = getArguments();
    iconResId = bundle.getInt("IconResId");
    userAbility = bundle.getParcelable("UserAbility");
    // A new presenter is created on every attach and given this fragment.
    presenter = new UserAbilityPresenter();
    presenter.setFragment(this);
    // The host must implement UserAbilityListener; otherwise attaching throws ClassCastException.
    if (context instanceof UserAbilityListener) {
      listener = (UserAbilityListener) context;
    } else {
      throw new ClassCastException("activity or fragment must implement ScreenTransition");
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_user_ability, container, false);
    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.abilities_recycler_view);
    ImageView iconImageView = (ImageView) view.findViewById(R.id.icon_image_view);
    TextView levelTextView = (TextView) view.findViewById(R.id.level_text_view);
    TextView rankTextView = (TextView) view.findViewById(R.id.rank_text_view);
    ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
    float totalEvaluation = userAbility.getTotalEvaluation();

    iconImageView.setImageResource(iconResId);
    levelTextView.setText(
        getContext().getString(R.string.listeningplus_user_ability__level, userAbility.getLevel()));
    rankTextView.setText(UserAbilityRank.get(userAbility.getTotalEvaluation()).getText(getContext()));
    // Scaled by 100 for the progress bar, so 0.73 gives 73; the int cast truncates, so 0.736 also
    // gives 73.
    progressBar.setProgress((int) (100 * totalEvaluation));

    // The rank chosen from totalEvaluation sets both the rank text and its color.
    UserAbilityRank highestRank = UserAbilityRank.get(totalEvaluation);
    rankTextView.setText(highestRank.getText(getContext()));
    rankTextView.setTextColor(ContextCompat.getColor(getContext(), highestRank.getColorResourceId()));

    UserAbilityAdapter adapter = new UserAbilityAdapter(getContext(), userAbility);
    adapter.setListener(new UserAbilityAdapter.UserAbilityListener() {
      // Play clicks pass the row key to the presenter.
      @Override public void onPlayClick(String key) {
        presenter.showAbility(key);
      }
    });
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
    recyclerView.setAdapter(adapter);

    return view;
  }

  public interface UserAbilityListener {
    void onAbilityTapped(UserAbilityFragment userAbilityFragment, String url);
  }
}
