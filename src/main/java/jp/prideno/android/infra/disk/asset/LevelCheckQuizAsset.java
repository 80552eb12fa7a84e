/*
 * Loads level-check quizzes from JSON assets and groups them by level. loadQuizzesByLevel walks
 * each subdirectory of the "level_check" asset folder and reads every ".json" file in it. It
 * passes each file's text and directory to parseQuiz, which maps them through the nested DTO
 * classes into a LevelCheckQuiz whose sound path points into that directory. The quizzes are then
 * bucketed into a SparseArray keyed by the level written inside each file.
 */
package jp.prideno.android.infra.disk.asset;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.SparseArray;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.domain.entity.LevelCheckQuiz;
import jp.prideno.android.domain.valueobject.Answer;
import jp.prideno.android.util.StreamUtils;

public class LevelCheckQuizAsset {
    /**
     * Top-level JSON shape: one object whose "levelCheckQuizzes" member holds a single quiz, not
     * an array.
     */
    public class LevelCheckQuizzesDto {
        private LevelCheckQuizDto levelCheckQuizzes;

        public LevelCheckQuizDto getLevelCheckQuizzes() {
            return levelCheckQuizzes;
        }

        public void setLevelCheckQuizzes(LevelCheckQuizDto levelCheckQuizzes) {
            this.levelCheckQuizzes = levelCheckQuizzes;
        }
    }

    /**
     * Fields of one quiz as named in the JSON; voiceSoundFile is a file name relative to the
     * quiz's own directory.
     */
    public class LevelCheckQuizDto {
        private int level;
        private String voiceSoundFile;
        private Answer correctAnswer;
        private List<Answer> incorrectAnswers;

        public Answer getCorrectAnswer() {
            return correctAnswer;
        }

        public List<Answer> getIncorrectAnswers() {
            return incorrectAnswers;
        }

        public int getLevel() {
            return level;
        }

        public String getVoiceSoundFile() {
            return voiceSoundFile;
        }

        public void setCorrectAnswer(Answer correctAnswer) {
            this.correctAnswer = correctAnswer;
        }

        public void setIncorrectAnswers(List<Answer> incorrectAnswers) {
            this.incorrectAnswers = incorrectAnswers;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setVoiceSoundFile(String voiceSoundFile) {
            this.voiceSoundFile = voiceSoundFile;
        }
    }

    private Context context;

    public LevelCheckQuizAsset(Context context) {
        this.context = context;
    }

    public SparseArray<List<LevelCheckQuiz>> loadQuizzesByLevel() throws IOException {
        List<LevelCheckQuiz> levelCheckQuizList = new ArrayList<>();

        AssetManager assetManager = context.getResources().getAssets();
        // Each entry under "level_check" is treated as a directory; its name only builds paths and
        // never decides a quiz's level.
        for (String levelThreshold : assetManager.list("level_check")) {
            for (String quizJsonFilename : assetManager.list("level_check" + File.separator + levelThreshold)) {
                // Non-JSON files sharing the directory, such as the sound files the quizzes refer
                // to, are skipped.
                if (!quizJsonFilename.endsWith(".json")) {
                    continue;
                }

                String baseDirectory = "level_check" + File.separator + levelThreshold;
                InputStream quizJson = assetManager.open(
                        baseDirectory + File.separator + quizJsonFilename
                );

                // An IOException while reading one file drops only that quiz, but a failure in
                // open above or a Gson parse error still propagates.
                try {
                    LevelCheckQuiz parsedQuiz = parseQuiz(
                            baseDirectory,
                            StreamUtils.readString(quizJson)
                    );
                    levelCheckQuizList.add(parsedQuiz);
                } catch (IOException ignored) {
                }
            }
        }

        SparseArray<List<LevelCheckQuiz>> levelCheckQuizMap = new SparseArray<>();
        // Example: quizzes with levels 2, 2 and 5 give key 2 with two quizzes and key 5 with one;
        // levels with no quiz have no key, so get returns null for them.
        for (LevelCheckQuiz quiz : levelCheckQuizList) {
            int index = quiz.getLevel();
            List<LevelCheckQuiz> quizList = levelCheckQuizMap.get(index);
            if (quizList == null) {
                quizList = new ArrayList<>();
                levelCheckQuizMap.put(index, quizList);
            }
            quizList.add(quiz);
        }

        return levelCheckQuizMap;
    }

    private LevelCheckQuiz parseQuiz(String baseDirectory, String quizJson) {
        // Gson fills the DTO by field name; if the JSON lacks "levelCheckQuizzes", the getter
        // returns null and the next call throws NullPointerException.
        LevelCheckQuizzesDto levelCheckQuizzes = new Gson().fromJson(quizJson, LevelCheckQuizzesDto.class);
        LevelCheckQuizDto levelCheckQuiz = levelCheckQuizzes.getLevelCheckQuizzes();
        return new LevelCheckQuiz(
                levelCheckQuiz.getLevel(),
                baseDirectory + File.separator + levelCheckQuiz.getVoiceSoundFile(),
                levelCheckQuiz.getCorrectAnswer(),
                levelCheckQuiz.getIncorrectAnswers()
        );
    }
}
