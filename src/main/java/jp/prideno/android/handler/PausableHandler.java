/*
 * Delivers messages on the main looper to the subclass's dispatch, except while paused. While
 * paused, each arriving message is copied into a queue and then reposted in arrival order on
 * resume.
 */
package jp.prideno.android.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Vector;

/**
 * <h1>一時停止可能なハンドラ</h1>
 */
public abstract class PausableHandler extends Handler {

    /**
     * メッセージキュー
     */
    final Vector<Message> pending = new Vector<>();

    /**
     * ポーズフラグ
     */
    private boolean paused;

    public PausableHandler() {
        super(Looper.getMainLooper());
    }

    public final void pause() {
        paused = true;
    }

    public final void resume() {
        paused = false;
        while (pending.size() > 0) {
            Message message = pending.elementAt(0);
            pending.removeElementAt(0);
            sendMessage(message);
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        if (paused) {
            // A copy is queued because the looper recycles msg once handleMessage returns.
            Message newMessage = Message.obtain();
            newMessage.copyFrom(msg);
            pending.add(newMessage);
        } else {
            dispatch(msg);
        }
    }

    protected abstract void dispatch(Message msg);

}
