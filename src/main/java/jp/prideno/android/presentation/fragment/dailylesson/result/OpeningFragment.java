/*
 * Shows the opening screen of a daily lesson's results, whose only action is a button that moves
 * on to the results activity.
 */
package jp.prideno.android.presentation.fragment.dailylesson.result;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import jp.prideno.android.R;
import jp.prideno.android.presentation.activity.dailylesson.result.ResultActivity;

public class OpeningFragment extends Fragment {

    public static OpeningFragment newInstance() {
        return new OpeningFragment();
    }

    /**
     * Starts the results activity from the intent that ResultActivity builds, then finishes the
     * hosting activity, so Back from the results screen does not return to this opening screen.
     */
    private void openResultScreen() {
        startActivity(ResultActivity.createIntent(getActivity()));
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dailylesson_result_opening, container, false);
        Button showResultButton = root.findViewById(R.id.show_result_button);

        // The listener is set on each new view, so a recreated view still leads to the results
        // screen.
        showResultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openResultScreen();
            }
        });

        return root;
    }
}
