/*
 * Records which quick-response tutorials have been shown, as seven boolean flags in one private
 * SharedPreferences file. Each read opens the file and returns false until the matching mark
 * method has run. Each mark writes true and commits. clearAll removes every key, so all tutorials
 * count as unseen again.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.tutorial;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * すばやく対応解説機能の既読管理用Preference
 *
 */
public class TutorialPreferences {
    /**
     * Used on every call to open the file; the system returns the same preferences object for the
     * same name within a process.
     */
    private Context context;

    public TutorialPreferences(Context context) {
        this.context = context;
    }

    /**
     * Each call returns a new editor; its changes apply only when that editor commits.
     */
    private SharedPreferences.Editor editor() {
        return preferences().edit();
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("quick_response_tutorial", Context.MODE_PRIVATE);
    }

    /**
     * 全クリア
     */
    public void clearAll() {
        final SharedPreferences.Editor editor = editor();
        // Removes every key in this file, then commits the empty state.
        editor.clear();
        editor.commit();
    }

    public boolean hasShownExaminationDialogue() {
        // Defaults to false, so a missing key reads as not yet shown.
        return preferences().getBoolean("has_shown_examination_dialogue_tutorial", false);
    }

    public boolean hasShownExaminationMonologue() {
        return preferences().getBoolean("has_shown_examination_monologue_tutorial", false);
    }

    public boolean hasShownPracticeDialogue() {
        return preferences().getBoolean("has_shown_practice_dialogue_tutorial", false);
    }

    public boolean hasShownPracticeMonologue() {
        return preferences().getBoolean("has_shown_practice_monologue_tutorial", false);
    }

    public boolean hasShownPracticeScene() {
        return preferences().getBoolean("has_shown_practice_scene_tutorial", false);
    }

    public boolean hasShownReviewDialogue() {
        return preferences().getBoolean("has_shown_review_dialogue_tutorial", false);
    }

    public boolean hasShownReviewMonologue() {
        return preferences().getBoolean("has_shown_review_monologue_tutorial", false);
    }

    public void markExaminationDialogueShown() {
        final SharedPreferences.Editor editor = editor();
        editor.putBoolean("has_shown_examination_dialogue_tutorial", true);
        // commit writes to storage before returning, and it reports success as a boolean.
        editor.commit();
    }

    public void markExaminationMonologueShown() {
        final SharedPreferences.Editor editor = editor();
        editor.putBoolean("has_shown_examination_monologue_tutorial", true);
        editor.commit();
    }

    public void markPracticeDialogueShown() {
        final SharedPreferences.Editor editor = editor();
        editor.putBoolean("has_shown_practice_dialogue_tutorial", true);
        editor.commit();
    }

    public void markPracticeMonologueShown() {
        final SharedPreferences.Editor editor = editor();
        editor.putBoolean("has_shown_practice_monologue_tutorial", true);
        editor.commit();
    }

    public void markPracticeSceneShown() {
        final SharedPreferences.Editor editor = editor();
        editor.putBoolean("has_shown_practice_scene_tutorial", true);
        editor.commit();
    }

    public void markReviewDialogueShown() {
        final SharedPreferences.Editor editor = editor();
        editor.putBoolean("has_shown_review_dialogue_tutorial", true);
        editor.commit();
    }

    public void markReviewMonologueShown() {
        final SharedPreferences.Editor editor = editor();
        editor.putBoolean("has_shown_review_monologue_tutorial", true);
        // Same pattern as the other mark methods: one key set to true, committed at once.
        editor.commit();
    }
}
