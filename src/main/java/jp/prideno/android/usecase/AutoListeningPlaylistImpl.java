/*
 * Keeps the lesson list from AutoListeningRepository and an index into it. Each call moves that
 * index by the play mode the repository reports at that moment. prepare must run first, since
 * lessons stays null until it does, and it posts its result as a sticky event. The repeat modes
 * wrap around the ends with modulo arithmetic. Any other mode stops at the ends and throws
 * IndexOutOfBoundsException.
 */
package jp.prideno.android.usecase;

import java.util.List;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.valueobject.AutoListeningLesson;
import jp.prideno.android.domain.valueobject.PlayMode;
import jp.prideno.android.datasource.AutoListeningRepository;

public class AutoListeningPlaylistImpl implements AutoListeningPlaylist {
    private AutoListeningRepository autoListeningRepository;
    private de.greenrobot.event.EventBus eventBus;

    private List<AutoListeningLesson> lessons;
    /**
     * Position of the current lesson. It starts at 0, and prepare does not reset it when it
     * reloads the list.
     */
    private int index;

    public AutoListeningPlaylistImpl(AutoListeningRepository autoListeningRepository,
                                     de.greenrobot.event.EventBus eventBus) {
        index = 0;
        this.autoListeningRepository = autoListeningRepository;
        this.eventBus = eventBus;
    }

    @Override
    public AutoListeningLesson getCurrent() {
        return lessons.get(index);
    }

    @Override
    public AutoListeningLesson advance() throws IndexOutOfBoundsException {
        // advance differs from moveToNext only in RepeatOne, where the index stays put and the
        // same lesson is returned again.
        switch (autoListeningRepository.getPlayMode()) {
            case RepeatOne:
                // do not update index
                break;
            case RepeatAll: {
                // Wraps past the end: with 3 lessons and index 2, (2 + 1) % 3 gives 0.
                index = (index + 1) % lessons.size();
                break;
            }
            default: {
                if (index + 1 >= lessons.size()) {
                    throw new IndexOutOfBoundsException("playlist index out of bounds");
                }
                index += 1;
                break;
            }
        }
        return getCurrent();
    }

    @Override
    public boolean hasPrevious() {
        // Any mode other than Sequence reports true. In Sequence, a previous lesson exists only
        // when index is at least 1.
        return autoListeningRepository.getPlayMode() != PlayMode.Sequence || index - 1 >= 0;
    }

    @Override
    public AutoListeningLesson moveToPrevious() throws IndexOutOfBoundsException {
        switch (autoListeningRepository.getPlayMode()) {
            case RepeatOne:
            case RepeatAll:
                // Adding size before the modulo keeps the result non-negative: with 3 lessons and
                // index 0, (0 - 1 + 3) % 3 gives 2.
                index = (index - 1 + lessons.size()) % lessons.size();
                break;
            default:
                if (index - 1 < 0) {
                    throw new IndexOutOfBoundsException("playlist index out of bounds");
                }
                index -= 1;
                break;
        }
        return getCurrent();
    }

    @Override
    public boolean hasNext() {
        return autoListeningRepository.getPlayMode() != PlayMode.Sequence || index + 1 < lessons.size();
    }

    @Override
    public AutoListeningLesson moveToNext() throws IndexOutOfBoundsException {
        switch (autoListeningRepository.getPlayMode()) {
            case RepeatOne:
            case RepeatAll:
                index = (index + 1) % lessons.size();
                break;
            default:
                if (index + 1 >= lessons.size()) {
                    throw new IndexOutOfBoundsException("playlist index out of bounds");
                }
                index += 1;
                break;
        }
        return getCurrent();
    }

    @Override
    public void prepare() {
        lessons = autoListeningRepository.getLessons();
        if (lessons == null || lessons.isEmpty()) {
            // A null or empty list is reported as PrepareFailure with ErrorKind.Unknown. Posting
            // it as sticky lets subscribers that register later still receive it.
            eventBus.postSticky(new PrepareFailure(ErrorKind.Unknown));
        } else {
            eventBus.postSticky(new PrepareSuccess());
        }
    }
}
