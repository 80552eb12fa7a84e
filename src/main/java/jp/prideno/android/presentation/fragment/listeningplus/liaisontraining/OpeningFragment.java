/*
 * Shows the intro screen for one liaison training menu and hands the start request to the host.
 * newInstance stores the menu as a Parcelable argument and onAttach reads it back. onCreateView
 * looks up the menu's training type to choose the thumbnail, short title and explanation. The
 * start button calls the host's OpeningListener and then disables itself, so repeated taps do
 * nothing.
 */
package jp.prideno.android.presentation.fragment.listeningplus.liaisontraining;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import jp.prideno.android.R;
import jp.prideno.android.domain.entity.LiaisonTrainingMenu;
import jp.prideno.android.domain.valueobject.LiaisonTrainingType;

public class OpeningFragment extends Fragment {
    private OpeningListener listener;
    private ImageView thumbnailImageView;
    private TextView titleText;
    private TextView explanationText;
    private Button startButton;
    private LiaisonTrainingMenu menu;

    private View.OnClickListener startClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            listener.onStartTraining(OpeningFragment.this, menu);
            // Disabled after the call, so one tap reaches the listener once and later taps on this
            // button are ignored.
            view.setEnabled(false);
        }
    };

    /**
     * The menu goes through the arguments rather than a field, so it can be read back in onAttach
     * after the fragment is recreated.
     */
    public static OpeningFragment newInstance(LiaisonTrainingMenu menu) {
        OpeningFragment fragment = new OpeningFragment();
        Bundle b = new Bundle();
        b.putParcelable("LIAISON_TRAINING_MENU", menu);
        fragment.setArguments(b);
        return fragment;
    }

    public OpeningFragment() {
        super();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        Bundle b = getArguments();
        // onCreateView needs menu to be set here, so the fragment has to be built through
        // newInstance.
        menu = b.getParcelable("LIAISON_TRAINING_MENU");

        // Throws ClassCastException unless the host implements OpeningListener, which the start
        // button calls without checking.
        if (activity instanceof OpeningListener == false) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
        listener = (OpeningListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_listeningplus_liaisontraining_opening, parent, false);

        thumbnailImageView = (ImageView) rootView.findViewById(R.id.thumbnail_image_view);
        titleText = (TextView) rootView.findViewById(R.id.title_text_view);
        explanationText = (TextView) rootView.findViewById(R.id.explanation_text_view);
        startButton = (Button) rootView.findViewById(R.id.start_button);

        // 画像の準備
        LiaisonTrainingType type = LiaisonTrainingType.get(menu.getLiaisonTrainingType());
        thumbnailImageView.setImageResource(type.getImageResId());

        // テキストの準備
        titleText.setText(type.getShortTitle(getContext()));
        explanationText.setText(type.getExplanation(getContext()));

        startButton.setOnClickListener(startClickListener);

        return rootView;
    }

    public interface OpeningListener {
        void onStartTraining(OpeningFragment fragment, LiaisonTrainingMenu menu);
    }
}
