/*
 * Shows two radio buttons, male first, in a horizontal row and maps the checked one to a boolean.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import jp.prideno.android.R;

/**
 * The profile's character, one of two: the male character (true) or the female one (false), as
 * the profile's "male" flag stores it.
 */
public class ProfileCharacterView extends RadioGroup {

    private final RadioButton maleButton;
    private final RadioButton femaleButton;

    public ProfileCharacterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        maleButton = new RadioButton(context);
        // The ids are set before addView so that check can find the buttons.
        maleButton.setId(R.id.profile_character_male);
        maleButton.setText(R.string.profile_character__male);
        femaleButton = new RadioButton(context);
        femaleButton.setId(R.id.profile_character_female);
        femaleButton.setText(R.string.profile_character__female);
        addView(maleButton);
        addView(femaleButton);
        // Male is checked until setCharacterEnabled says otherwise.
        check(R.id.profile_character_male);
    }

    public void setCharacterEnabled(boolean male) {
        // true checks the male button and false the female one.
        check(male ? R.id.profile_character_male : R.id.profile_character_female);
    }

    public boolean getSelectedCharacter() {
        // true only while the male button is checked; if neither is checked this returns false,
        // the same as female.
        return getCheckedRadioButtonId() == R.id.profile_character_male;
    }
}
