/*
 * Holds one Quick Response training's content as four parts passed to the constructor: important
 * expressions, commentary text, monologues and dialogues. Each part is stored as given and read
 * back through its getter. The root directory is the one mutable value: it stays null until the
 * overriding setter from Contents is called, so anything reading getContentsRootDir must run after
 * that call.
 */
package jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse;

import java.util.List;

import jp.prideno.android.domain.entity.Contents;
import jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.dialogue.DialogueContent;
import jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.importantexpression.ImportantExpressionContent;
import jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.monologue.MonologueContent;

/**
 * Quick Response系トレーニングのコンテンツ.
 */
public class QuickResponseContent extends Contents {
    private final List<ImportantExpressionContent> importantExpressions;
    private final String commentary; // 解説コンテンツ
    private final List<MonologueContent> monologues;
    private final List<DialogueContent> dialogues;
    /**
     * Not final and not set by the constructor, so it is null until setContentsRootDir runs.
     */
    private String contentsRootDir;

    public QuickResponseContent(List<ImportantExpressionContent> importantExpressions,
                                String commentary,
                                List<MonologueContent> monologues,
                                List<DialogueContent> dialogues) {
        // The lists are stored as the same references passed in, so later changes the caller makes
        // to them show through the getters.
        this.importantExpressions = importantExpressions;
        this.commentary = commentary;
        this.monologues = monologues;
        this.dialogues = dialogues;
    }

    public String getCommentary() {
        return commentary;
    }

    public String getContentsRootDir() {
        return contentsRootDir;
    }

    public List<DialogueContent> getDialogues() {
        return dialogues;
    }

    public List<ImportantExpressionContent> getImportantExpressions() {
        return importantExpressions;
    }

    public List<MonologueContent> getMonologues() {
        return monologues;
    }

    /**
     * Overrides a method declared by Contents; here it only stores the value, with no check for
     * null or empty input.
     */
    @Override
    public void setContentsRootDir(String contentsRootDir) {
        this.contentsRootDir = contentsRootDir;
    }
}
