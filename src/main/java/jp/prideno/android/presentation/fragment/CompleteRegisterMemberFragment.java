/*
 * Shows the registration-complete screen and passes a premium button tap to the host, which must
 * implement CompleteRegisterListener or attaching fails.
 */
package jp.prideno.android.presentation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import jp.prideno.android.R;

public class CompleteRegisterMemberFragment extends Fragment {

  public static CompleteRegisterMemberFragment newInstance() {
    return new CompleteRegisterMemberFragment();
  }

  public interface CompleteRegisterListener {
    void onPremiumClicked(CompleteRegisterMemberFragment fragment);
  }

  private CompleteRegisterListener transition;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof CompleteRegisterListener) {
      transition = (CompleteRegisterListener) context;
    } else {
      throw new ClassCastException("activity or fragment must implement ScreenTransition");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_complete_register_member, container, false);
    // The listener uses the transition set in onAttach, so the fragment must be attached before
    // the button can be tapped.
    rootView.findViewById(R.id.premium_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        transition.onPremiumClicked(CompleteRegisterMemberFragment.this);
      }
    });
    return rootView;
  }

}
