package jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import jp.prideno.android.R;

/**
 * One page of the quick word quiz opening pager: an explanation text. The text's resource id
 * travels in the arguments Bundle, so a recreated fragment shows the same page.
 */
public class OpeningPageFragment extends Fragment {

    public static OpeningPageFragment newInstance(int explanationResId) {
        OpeningPageFragment fragment = new OpeningPageFragment();
        Bundle args = new Bundle();
        args.putInt("ExplanationResId", explanationResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listeningplus_quickwordquiz_opening_page, container, false);
        TextView explanationTextView = (TextView) view.findViewById(R.id.explanation_text_view);
        explanationTextView.setText(getArguments().getInt("ExplanationResId"));
        return view;
    }
}
