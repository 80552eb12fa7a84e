/*
 * Button that carries a lowercase key character, taken from the first character of its text at
 * construction or set later.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import jp.prideno.android.R;

public class KeyButton extends AppCompatButton
{
    /**
     * Stays '0' when the button has no text and setKey is never called.
     */
    private char key = '0';

    public KeyButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public KeyButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setSoundEffectsEnabled(false);
        if(!TextUtils.isEmpty(getText())) {
            // Read once at construction; later text changes do not update the key.
            key = Character.toLowerCase(getText().charAt(0));
        }
    }

    public char getKey()
    {
        return key;
    }

    public void setKey(char key)
    {
        this.key = Character.toLowerCase(key);
    }
}
