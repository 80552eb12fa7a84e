/*
 * Shows one intro page: an image, a title, a description and an optional OK button. newInstance
 * stores the four values in the arguments bundle, onAttach copies them into fields, and
 * onCreateView binds them to the views. When the OK button is visible, a tap disables it and asks
 * the parent fragment, through DismissListener, to dismiss.
 */
package jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz;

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

public class ListeningPlusIntroItemFragment extends Fragment {

    private int imageResId;
    private String title;
    private String description;
    private boolean visibleOkButton;

    private ListeningPlusIntroItemFragment.DismissListener dismissListener;

    public static ListeningPlusIntroItemFragment newInstance(int imageResId,
                                                             String title,
                                                             String description,
                                                             boolean visibleOkButton) {
        ListeningPlusIntroItemFragment fragment = new ListeningPlusIntroItemFragment();
        // The values go into the arguments bundle rather than straight into fields, because the
        // framework keeps arguments when it recreates the fragment.
        Bundle args = new Bundle();
        args.putInt("ImageResId", imageResId);
        args.putString("Title", title);
        args.putString("Description", description);
        args.putBoolean("VisibleOkButton", visibleOkButton);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the instance was built by newInstance; otherwise getArguments returns null and
        // the reads below throw.
        Bundle args = getArguments();
        imageResId = args.getInt("ImageResId");
        title = args.getString("Title");
        description = args.getString("Description");
        visibleOkButton = args.getBoolean("VisibleOkButton");

        // Only the parent fragment is checked, not the activity. If the parent does not implement
        // DismissListener, dismissListener stays null.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DismissListener) {
            dismissListener = (DismissListener) parentFragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listeningplus_intro_item, container, false);

        ImageView imageView = view.findViewById(R.id.image_view);
        imageView.setImageResource(imageResId);

        TextView titleTextView = view.findViewById(R.id.title_text_view);
        titleTextView.setText(title);

        TextView descriptionTextView = view.findViewById(R.id.description_text_view);
        descriptionTextView.setText(description);

        Button okButton = view.findViewById(R.id.ok_button);
        if (visibleOkButton) {
            okButton.setVisibility(View.VISIBLE);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the button first means a quick second tap cannot call dismiss a
                    // second time.
                    v.setEnabled(false);
                    dismissListener.dismiss();
                }
            });
        } else {
            // GONE, not INVISIBLE, so the hidden button takes no space in the layout.
            okButton.setVisibility(View.GONE);
        }

        return view;
    }

    public interface DismissListener {
        void dismiss();
    }
}
