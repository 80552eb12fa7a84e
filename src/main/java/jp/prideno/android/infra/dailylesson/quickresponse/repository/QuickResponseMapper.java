/*
 * Converts the content tree read by the lesson loader into the quick-response domain model.
 * toQuickResponse is the entry point: it reads the contents root directory once and passes it down
 * to the dialogue, monologue and important-expression converters. Those converters prefix the root
 * to every relative image and sound path. Each list is copied element by element into a new
 * ArrayList in source order. A null monologue or dialogue list yields null. Every other list is
 * iterated directly, so a null one throws NullPointerException.
 */
package jp.prideno.android.infra.dailylesson.quickresponse.repository;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.dailylesson.model.quickresponse.QuickResponse;
import jp.prideno.android.dailylesson.model.quickresponse.dialogue.Dialogue;
import jp.prideno.android.dailylesson.model.quickresponse.dialogue.DialogueId;
import jp.prideno.android.dailylesson.model.quickresponse.dialogue.phrase.ExpressionSentence;
import jp.prideno.android.dailylesson.model.quickresponse.dialogue.phrase.Phrase;
import jp.prideno.android.dailylesson.model.quickresponse.dialogue.word.Word;
import jp.prideno.android.dailylesson.model.quickresponse.importantexpression.ImportantExpression;
import jp.prideno.android.dailylesson.model.quickresponse.monologue.Monologue;
import jp.prideno.android.dailylesson.model.quickresponse.monologue.MonologueId;
import jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.QuickResponseContent;
import jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.dialogue.DialogueContent;
import jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.dialogue.phrase.ExpressionSentenceContent;
import jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.dialogue.phrase.PhraseContent;
import jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.dialogue.word.WordContent;
import jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.importantexpression.ImportantExpressionContent;
import jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.monologue.MonologueContent;

public class QuickResponseMapper {
    /**
     * Builds a Dialogue from its id, background image, commentary, phrases and words. The image
     * path is joined to the root with the platform separator, so root /data/lesson and bg/cafe.png
     * give /data/lesson/bg/cafe.png. The stored path is always appended after the separator, even
     * if it is absolute.
     */
    public static Dialogue toDialogue(DialogueContent content, String contentsRootDir) {
        return new Dialogue(
                new DialogueId(content.getId()),
                contentsRootDir + File.separator + content.getBgImagePath(),
                content.getCommentary(),
                toPhrases(content.getPhrases(), contentsRootDir),
                toWords(content.getWords())
        );
    }

    /**
     * Maps one dialogue line. Only the voice sound path is rooted; the expression sentences are
     * converted without the root because they carry no file paths.
     */
    public static Phrase toPhrase(PhraseContent content, String contentsRootDir) {
        return new Phrase(
                content.getSpeakerName(),
                toExpressionSentences(content.getExpressionSentences()),
                content.getBodyJapanese(),
                content.isQuestion(),
                contentsRootDir + File.separator + content.getVoiceSoundPath()
        );
    }

    /**
     * Keeps each sentence's body and its important flag, producing one model sentence per content
     * entry.
     */
    public static List<ExpressionSentence> toExpressionSentences(List<ExpressionSentenceContent> contents) {
        List<ExpressionSentence> expressionSentences = new ArrayList<>();
        for (ExpressionSentenceContent content : contents) {
            expressionSentences.add(new ExpressionSentence(
                    content.getBody(),
                    content.isImportant()
            ));
        }
        return expressionSentences;
    }
    /**
     * Delegates each entry to toPhrase with the same root, so all phrases of a dialogue resolve
     * their sound files against one directory.
     */
    public static List<Phrase> toPhrases(List<PhraseContent> contents, String contentsRootDir) {
        List<Phrase> phrases = new ArrayList<>();
        for (PhraseContent phraseContent : contents) {
            phrases.add(toPhrase(phraseContent, contentsRootDir));
        }
        return phrases;
    }

    /**
     * Copies each word's body and Japanese body; no paths are involved.
     */
    public static List<Word> toWords(List<WordContent> contents) {
        List<Word> words = new ArrayList<>();
        for (WordContent wordContent : contents) {
            words.add(new Word(
                wordContent.getBody(),
                wordContent.getBodyJapanese()
            ));
        }
        return words;
    }

    /**
     * Unlike most converters here, this returns null for a null input instead of failing. An empty
     * list gives an empty list.
     */
    public static List<Dialogue> toDialogues(List<DialogueContent> contents, String contentsRootDir) {
        if (contents == null)
            return null;

        List<Dialogue> dialogues = new ArrayList<>();

        for (DialogueContent dialogueContent : contents) {
            dialogues.add(toDialogue(dialogueContent, contentsRootDir));
        }
        return dialogues;
    }

    /**
     * Important expressions use their own ExpressionSentence types, which share simple names with
     * the dialogue ones, so both sides are written fully qualified. The mapping of body and
     * important flag is otherwise the same.
     */
    public static List<jp.prideno.android.dailylesson.model.quickresponse.importantexpression.ExpressionSentence> toImportantExpressionSentences(List<jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.importantexpression.ExpressionSentenceContent> contents) {
        List<jp.prideno.android.dailylesson.model.quickresponse.importantexpression.ExpressionSentence> sentences = new ArrayList<>();
        for (jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.importantexpression.ExpressionSentenceContent expressionSentenceContent : contents) {
            sentences.add(new jp.prideno.android.dailylesson.model.quickresponse.importantexpression.ExpressionSentence(
                    expressionSentenceContent.getBody(),
                    expressionSentenceContent.isImportant()
            ));
        }

        return sentences;
    }

    /**
     * Each important expression gets its sentences, its Japanese text and a rooted background
     * image path. The input list itself must not be null.
     */
    public static List<ImportantExpression> toImportantExpressions(List<ImportantExpressionContent> contents, String contentsRootDir) {
        List<ImportantExpression> importantExpressions = new ArrayList<>();
        for (ImportantExpressionContent importantExpressionContent : contents) {
            importantExpressions.add(new ImportantExpression(
                    toImportantExpressionSentences(importantExpressionContent.getExpressionSentences()),
                    importantExpressionContent.getBodyJapanese(),
                    contentsRootDir + File.separator + importantExpressionContent.getBgImagePath()
            ));
        }

        return importantExpressions;
    }

    /**
     * Builds one Monologue. Its constructor takes the rooted background image last, after the
     * phrase and words, unlike Dialogue, where the image comes second.
     */
    public static Monologue toMonologue(MonologueContent content, String contentsRootDir) {
        return new Monologue(
                new MonologueId(content.getId()),
                content.getCommentary(),
                toMonologuePhrase(content.getPhrase(), contentsRootDir),
                toMonologueWords(content.getWords()),
                contentsRootDir + File.separator + content.getBgImagePath()
        );
    }

    /**
     * A monologue has a single phrase rather than a list. Its sentences come from getExpression,
     * and only the voice sound path is rooted.
     */
    public static jp.prideno.android.dailylesson.model.quickresponse.monologue.phrase.Phrase toMonologuePhrase(jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.monologue.phrase.PhraseContent content, String contentsRootDir) {
        return new jp.prideno.android.dailylesson.model.quickresponse.monologue.phrase.Phrase(
                toMonologueExpressionSentences(content.getExpression()),
                content.getBodyJapanese(),
                contentsRootDir + File.separator + content.getVoiceSoundPath()
        );
    }

    /**
     * Performs the same body-and-flag copy as toExpressionSentences, but into the monologue phrase
     * types.
     */
    public static List<jp.prideno.android.dailylesson.model.quickresponse.monologue.phrase.ExpressionSentence> toMonologueExpressionSentences(List<jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.monologue.phrase.ExpressionSentenceContent> contents) {
        List<jp.prideno.android.dailylesson.model.quickresponse.monologue.phrase.ExpressionSentence> sentences = new ArrayList<>();
        for (jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.monologue.phrase.ExpressionSentenceContent content : contents) {
            sentences.add(new jp.prideno.android.dailylesson.model.quickresponse.monologue.phrase.ExpressionSentence(
                    content.getBody(),
                    content.isImportant()
            ));
        }
        return sentences;
    }

    /**
     * Performs the same body-and-Japanese copy as toWords, but into the monologue word type.
     */
    public static List<jp.prideno.android.dailylesson.model.quickresponse.monologue.word.Word> toMonologueWords(List<jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.monologue.word.WordContent> contents) {
        List<jp.prideno.android.dailylesson.model.quickresponse.monologue.word.Word> words = new ArrayList<>();
        for (jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.monologue.word.WordContent content : contents) {
            words.add(new jp.prideno.android.dailylesson.model.quickresponse.monologue.word.Word(
                    content.getBody(),
                    content.getBodyJapanese()
            ));
        }
        return words;
    }


    /**
     * Returns null for a null list, like toDialogues; otherwise it returns one Monologue per
     * entry, in order.
     */
    public static List<Monologue> toMonologues(List<MonologueContent> contents, String contentsRootDir) {
        if (contents == null) {
            return null;
        } else {
            List<Monologue> monologues = new ArrayList<>();
            for (MonologueContent monologueContent : contents) {
                monologues.add(toMonologue(monologueContent, contentsRootDir));
            }

            return monologues;
        }
    }


    /**
     * Reads the root directory from the content itself and hands it to every converter that
     * handles paths. Important expressions are always converted, so a null list there fails. Null
     * monologues or dialogues reach the QuickResponse constructor as null.
     */
    public static QuickResponse toQuickResponse(QuickResponseContent quickResponseContent) {
        return new QuickResponse(
                toImportantExpressions(quickResponseContent.getImportantExpressions(), quickResponseContent.getContentsRootDir()),
                quickResponseContent.getCommentary(),
                toMonologues(quickResponseContent.getMonologues(), quickResponseContent.getContentsRootDir()),
                toDialogues(quickResponseContent.getDialogues(), quickResponseContent.getContentsRootDir())
        );
    }
}
