/*
 * On-screen a-to-z keyboard that makes only the correct key plus five random decoys clickable and
 * reports taps to a listener. initKeys finds the 26 buttons in the inflated layout and leaves them
 * all disabled; resetKeys enables every key, and pressKey narrows the enabled set to six.
 * enabledKeys records what is currently enabled so the next pressKey can disable exactly those
 * keys. Decoys come from one shared generator.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import jp.prideno.android.R;

public class KeyboardView extends LinearLayout implements View.OnClickListener
{
    /**
     * Static, so the decoy sequence continues across all keyboard instances.
     */
    private static final XorShiftRandom random = new XorShiftRandom();
    /**
     * Indexed by offset from 'a'; pressKey reorders it briefly but restores the order before
     * returning.
     */
    private List<KeyButton> allKeys;
    private List<KeyButton> enabledKeys;
    private int enabledTextColor;
    private int disabledTextColor;
    /**
     * Own flag, separate from View's enabled state; only onClick reads it.
     */
    private boolean enabled = true;
    private OnKeyboardTypeListener typeListener;

    /**
     * Maps each letter to its button id; initKeys throws if any letter from a to z is missing.
     */
    private final Map<Character, Integer> keyIdMap = new HashMap<Character, Integer>()
    {{
        put('a', R.id.keyboard__a);
        put('b', R.id.keyboard__b);
        put('c', R.id.keyboard__c);
        put('d', R.id.keyboard__d);
        put('e', R.id.keyboard__e);
        put('f', R.id.keyboard__f);
        put('g', R.id.keyboard__g);
        put('h', R.id.keyboard__h);
        put('i', R.id.keyboard__i);
        put('j', R.id.keyboard__j);
        put('k', R.id.keyboard__k);
        put('l', R.id.keyboard__l);
        put('m', R.id.keyboard__m);
        put('n', R.id.keyboard__n);
        put('o', R.id.keyboard__o);
        put('p', R.id.keyboard__p);
        put('q', R.id.keyboard__q);
        put('r', R.id.keyboard__r);
        put('s', R.id.keyboard__s);
        put('t', R.id.keyboard__t);
        put('u', R.id.keyboard__u);
        put('v', R.id.keyboard__v);
        put('w', R.id.keyboard__w);
        put('x', R.id.keyboard__x);
        put('y', R.id.keyboard__y);
        put('z', R.id.keyboard__z);
    }};

    public KeyboardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initKeys();
    }

    private void initKeys()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.view_keyboard, this);
        enabledKeys = new ArrayList<>('z' - 'a' + 1);
        allKeys = new ArrayList<>('z' - 'a' + 1);
        enabledTextColor = ContextCompat.getColor(getContext(), R.color.txt_main);
        disabledTextColor = ContextCompat.getColor(getContext(), R.color.txt_greyout);

        for(char c = 'a'; c<='z'; c++) {
            Integer id = keyIdMap.get(c);
            if(id == null) {
                throw new NoSuchElementException("not found: \" + c");
            }

            KeyButton keyButton = (KeyButton) findViewById(id);
            keyButton.setTextColor(disabledTextColor);
            keyButton.setOnClickListener(this);
            // Keys stay unclickable until resetKeys or pressKey enables them.
            keyButton.setClickable(false);
            allKeys.add(keyButton);
        }
    }

    public void resetKeys()
    {
        for(KeyButton button : allKeys) {
            button.setClickable(true);
            button.setTextColor(enabledTextColor);
        }
        enabledKeys.clear();
        enabledKeys.addAll(allKeys);
    }

    public void pressKey(String character)
    {
        // disable & clear previous keys
        if(!enabledKeys.isEmpty()) {
            // Disables every entry; a previous pressKey leaves six, the target plus five others,
            // and resetKeys leaves all of them.
            for(int i = 0; i<enabledKeys.size(); i++) {
                KeyButton key = enabledKeys.get(i);
                key.setClickable(false);
                key.setTextColor(disabledTextColor);
            }
            enabledKeys.clear();
        }

        // put the target key into end of key list
        char c = Character.toLowerCase(character.charAt(0));
        // Expects a letter; for example "C" gives index 2.
        int target = c - 'a';
        KeyButton correctKey = allKeys.get(target);
        correctKey.setClickable(true);
        correctKey.setTextColor(enabledTextColor);
        enabledKeys.add(correctKey);

        // Swaps the target into the last slot, index 25, so the decoy search over lower indices
        // cannot pick it.
        allKeys.set(target, allKeys.get(allKeys.size() - 1));
        allKeys.set(allKeys.size() - 1, correctKey);

        // enable 5 random keys, picked in increasing index order from the keys before the target
        for(int i = 5, id = 0, range, rand, currentRemain; i>0; i--) {
            // calculate range
            currentRemain = ('z' - 'a' - id);
            // Spreads the remaining picks: range is the ceiling of the remaining span over the
            // picks left, and each step moves id by 1 to range. On the first pass 25 / 5 gives 5,
            // so id becomes 1 to 5.
            range = currentRemain / i;
            if(currentRemain % i != 0) {
                range++;
            }
            else if(id + range == 'z' - 'a')
            {
                // When an exact division would let the step reach index 25 where the target sits,
                // range shrinks by one; on the last pick with id 20 this gives range 4 and id 21
                // to 24.
                range--;
            }

            // roll dice
            rand = random.nextAbsInt() % range + 1;
            id += rand;

            // add key to enabled list
            KeyButton key = allKeys.get(id);
            key.setClickable(true);
            key.setTextColor(enabledTextColor);
            enabledKeys.add(key);
        }

        // cancel putting the target key into end of key list on above
        KeyButton tail = allKeys.get(target);
        allKeys.set(target, allKeys.get(allKeys.size() - 1));
        allKeys.set(allKeys.size() - 1, tail);
    }

    @Override
    public boolean isEnabled()
    {
        return enabled;
    }

    @Override
    public void onClick(View v)
    {
        // Taps are ignored while disabled or when no listener is set.
        if(!isEnabled()) return;
        if(typeListener == null) return;

        if((v instanceof KeyButton)) {
            char c = ((KeyButton) v).getKey();
            // Reports the button's lowercase key as a one-character string.
            typeListener.onKeyTyped(String.valueOf(c));
        }
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public void setOnKeyboardTypeListener(OnKeyboardTypeListener typeListener)
    {
        this.typeListener = typeListener;
    }

    public interface OnKeyboardTypeListener
    {
        void onKeyTyped(String c);
    }

    // xorshift128 pseudo random generator with a fixed seed
    private static class XorShiftRandom
    {
        private int x = 123456789;
        private int y = 362436069;
        private int z = 521288629;
        private int w = 88675123;

        int nextAbsInt()
        {
            return Math.abs(nextInt());
        }

        int nextInt()
        {
            int t = x;
            t ^= t << 11;
            x = y;
            y = z;
            z = w;
            w ^= (w >>> 19) ^ (t ^ (t >>> 8));
            return w;
        }
    }
}
