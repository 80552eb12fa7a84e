/*
 * Wraps a Long value as the typed identifier that Monologue hands to its Identifier superclass.
 */
package jp.prideno.android.dailylesson.model.quickresponse.monologue;

import jp.prideno.android.identity.ValueHolder;

@SuppressWarnings("WeakerAccess")
public class MonologueId extends ValueHolder<Long> {

    public MonologueId(final Long value) {
        super(value);
    }

}
