/*
 * Wraps a Long value as the typed identifier that Dialogue hands to its Identifier superclass.
 */
package jp.prideno.android.dailylesson.model.quickresponse.dialogue;

import jp.prideno.android.identity.ValueHolder;

@SuppressWarnings("WeakerAccess")
public class DialogueId extends ValueHolder<Long> {

    public DialogueId(final Long value) {
        super(value);
    }

}
