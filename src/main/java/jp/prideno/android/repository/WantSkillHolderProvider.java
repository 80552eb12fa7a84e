/*
 * A stateless provider shared through one static instance.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

public final class WantSkillHolderProvider implements Provider<WantSkillHolderImpl> {
    private static final WantSkillHolderProvider INSTANCE = new WantSkillHolderProvider();

    public static WantSkillHolderProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public WantSkillHolderImpl get() {
        // Returns a fresh holder on each call, so holders obtained separately do not share a
        // selection.
        return new WantSkillHolderImpl();
    }
}
