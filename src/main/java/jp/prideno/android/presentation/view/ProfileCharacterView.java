package jp.prideno.android.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import jp.prideno.android.R;

/** The profile's character: male or female, one selected at a time (male at first). */
public class ProfileCharacterView extends LinearLayout {

    private final View maleView;
    private final View femaleView;

    public ProfileCharacterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_profile_character, this, true);
        maleView = findViewById(R.id.male_character_view);
        femaleView = findViewById(R.id.female_character_view);
        maleView.setOnClickListener(v -> setCharacterEnabled(true));
        femaleView.setOnClickListener(v -> setCharacterEnabled(false));
        setCharacterEnabled(true);
    }

    /** @return true when the male character is selected */
    public boolean getSelectedCharacter() {
        return maleView.isSelected();
    }

    /** Selects the male character when true, the female one when false. */
    public void setCharacterEnabled(boolean male) {
        maleView.setSelected(male);
        femaleView.setSelected(!male);
    }
}
