/*
 * A settings row that inflates its own layout into itself and fills its title and description from
 * two XML attributes. The setChecked method keeps the checkbox and the title's weight in step,
 * with bold meaning checked.
 */
package jp.prideno.android.presentation.view.dailylesson;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.prideno.android.R;
import jp.prideno.android.Styleable;

/**
 * ユーザー設定のチェックアイテムView
 */
public class UserSettingCheckItemView extends RelativeLayout {

    private TextView titleView;

    private TextView descriptionView;

    private CheckBox checkBox;

    public UserSettingCheckItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // defStyle 0 means no default style attribute is consulted when reading attributes.
        initView(attrs, 0);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_user_setting_check_item, this, true);

        titleView = (TextView) findViewById(R.id.title_text_view);
        descriptionView = (TextView) findViewById(R.id.description_text_view);
        checkBox = (CheckBox) findViewById(R.id.check_box);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, Styleable.userSettingCheckItemViewAttrs, defStyle, 0);

        // Indices refer to positions in Styleable.userSettingCheckItemViewAttrs, so reordering
        // that array swaps title and description.
        CharSequence titleText = a.getString(1);
        CharSequence descriptionText = a.getString(0);

        // Both strings are read before recycle, because the TypedArray must not be used after it
        // is recycled.
        a.recycle();

        titleView.setText(titleText);
        descriptionView.setText(descriptionText);
    }

    /**
     * Sets the checkbox state and the title typeface together, so callers should use this method
     * rather than the checkbox directly.
     */
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);

        if (checked) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            titleView.setTypeface(Typeface.DEFAULT);
        }
    }

}
