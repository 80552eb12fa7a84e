/*
 * Persists an auto-listening playlist selection in its own private preferences file, with one key
 * per value: a course id, a start and end lesson sequence id, and a play mode. Each setter opens a
 * fresh editor and commits synchronously, so the values are written independently and a reader can
 * see some updated before others. Getters return -1 for an unset id and the first PlayMode
 * constant for an unset mode. clear() removes all four keys in one commit.
 */
package jp.prideno.android.homebanner;

import android.content.Context;
import android.content.SharedPreferences;

import jp.prideno.android.domain.valueobject.PlayMode;

/**
 * 自動リスニング用のプレイリストを永続化する
 */
public class AutoListeningPlaylistPreferences {

    private Context context;

    public AutoListeningPlaylistPreferences(Context context){
        this.context = context;
    }

    private SharedPreferences.Editor getEditor(){
        return getPreferences().edit();
    }
    private SharedPreferences getPreferences(){
        return context.getSharedPreferences("auto_listening_playlist", Context.MODE_PRIVATE);
    }

    private static final String COURSE_ID = "course_id";
    private static final String LESSON_SEQUENCE_ID_START = "lesson_sequence_id_start";
    private static final String LESSON_SEQUENCE_ID_END = "lesson_sequence_id_end";
    private static final String PLAY_MODE = "play_mode";

    public void clear(){
        SharedPreferences.Editor editor = getEditor();
        editor.clear();
        editor.commit();
    }

    public int getCourseId(){
        return getPreferences().getInt(COURSE_ID, -1);
    }

    public int getLessonSequenceIdStart(){
        return getPreferences().getInt(LESSON_SEQUENCE_ID_START, -1);
    }

    public int getLessonSequenceIdEnd(){
        return getPreferences().getInt(LESSON_SEQUENCE_ID_END, -1);
    }

    public PlayMode getPlayMode(){
        // The mode is stored by ordinal, so the saved int must index PlayMode.values(), and
        // reordering the enum's constants changes what saved values mean. UserSettingPreferences
        // stores PlayMode by identifier instead.
        return PlayMode.values()[getPreferences().getInt(PLAY_MODE, 0)];
    }

    public void setCourseId(int courseId){
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(COURSE_ID, courseId);
        editor.commit();
    }

    public void setLessonSequenceIdStart(int lessonSequenceIdStart){
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(LESSON_SEQUENCE_ID_START, lessonSequenceIdStart);
        editor.commit();
    }

    public void setLessonSequenceIdEnd(int lessonSequenceIdEnd){
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(LESSON_SEQUENCE_ID_END, lessonSequenceIdEnd);
        editor.commit();
    }

    public void setPlayMode(PlayMode playMode){
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(PLAY_MODE, playMode.ordinal());
        editor.commit();
    }


}
