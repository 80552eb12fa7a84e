// Stand-in for the speech toolkit's native recognition engine libAmiDsrc and its recognition server (see the class comment).
package standin;

import com.peldato.dsr.client.IOperator;
import com.peldato.dsr.client.IOperatorListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the native recognition engine libAmiDsrc and the recognition server behind it, which
 * can't be had. stubs/native/AmiDsrc.c hands it the native methods of IOperator that the toolkit
 * calls. It answers on its own thread, as the engine does, in the engine's result form:
 * <ul>
 * <li>connect: the first name of Connector.DSRServerName (none: SERVER_NOT_FOUND) and the grammars
 * of the header ("grammar|grammar|-dictation resource"); no network is used.</li>
 * <li>feedData: 16-bit PCM; each 10 ms frame is voiced when its peak reaches the segmenter's
 * threshold; an utterance starts at the first voiced frame (status 80) and ends after postTime ms
 * unvoiced (status 81).</li>
 * <li>feedDataPause: after the server's response time, no utterance, or no grammar to score it against, is rejected; otherwise the
 * utterance is shared out evenly among the words of the first grammar, and each word scores the
 * voiced part of its share. A word that scores below 1 gets the pronunciation error its spelling
 * suggests, for ErrorTracer.</li>
 * </ul>
 */
public final class AmiDsrc {

    private static final int FRAME_MS = 10;
    /** the server's time to answer: a session disconnected meanwhile (canceled) gets no result */
    private static final int RESPONSE_MS = 200;
    /** shortest utterance that holds a word, for "complete" */
    private static final int WORD_MS = 150;
    private static final String[][] SPELLING_ERRORS = {
            {"th", "th-Subst-s"}, {"r", "r-Subst-l"}, {"f", "f-Subst-hh"}, {"v$", "v:wf-Insert-v-Ja_u"},
            {"d$", "d:wf-Insert-d-Ja_o"}, {"t$", "t:wf-Insert-t_Ja_o"}, {"p$", "p:wf-Insert-p-Ja_u"},
            {"s", "s-Subst-sh"}};

    private static final Map<IOperator, Session> sessions = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<String, String> profileWords = new ConcurrentHashMap<>();
    private static final AtomicLong ids = new AtomicLong();

    private AmiDsrc() {
    }

    private static final class Session {
        final long id = ids.incrementAndGet();
        final Map<String, String> properties = new ConcurrentHashMap<>();
        final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "AmiDsrc");
            t.setDaemon(true);
            return t;
        });
        String segmenterProperties = "";
        int threshold = 5000;
        int postTime = 700;
        volatile boolean connected;
        int connection;
        List<String> grammars = new ArrayList<>();
        String commandResponse = "";
        long utterances;
        // the audio since feedDataResume
        boolean segmenter;
        List<Integer> levels = new ArrayList<>();
        int peak;
        int samples;
        int start = -1;
        int lastVoiced = -1;
        boolean ended;
        int volume;
    }

    private static Session session(IOperator op) {
        return sessions.get(op);
    }

    /** Hands a callback to the listener that the operator has when it is due. */
    private static void post(IOperator op, Session s, Callback callback) {
        if (s.thread.isShutdown()) {
            return;
        }
        s.thread.execute(() -> {
            IOperatorListener listener = op.getOperatorListener();
            if (listener != null) {
                try {
                    callback.call(listener);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private interface Callback {
        void call(IOperatorListener listener);
    }

    static long createOperator(IOperator op) {
        Session s = new Session();
        sessions.put(op, s);
        return s.id;
    }

    static void release(IOperator op) {
        Session s = sessions.remove(op);
        if (s != null) {
            s.thread.shutdown();
        }
    }

    static void setOperatorListener(IOperator op, IOperatorListener listener) {
        // read from the operator when a callback is due
    }

    static boolean setProperty(IOperator op, String key, String value) {
        session(op).properties.put(key, value == null ? "" : value);
        return true;
    }

    static String getProperty(IOperator op, String key) {
        return session(op).properties.getOrDefault(key, "");
    }

    static int setSegmenterProperties(IOperator op, String properties) {
        Session s = session(op);
        s.segmenterProperties = properties;
        for (String pair : properties.trim().split("\\s+")) {
            String[] kv = pair.split("=", 2);
            try {
                if (kv[0].equals("threshold")) {
                    s.threshold = (int) Double.parseDouble(kv[1]);
                } else if (kv[0].equals("postTime")) {
                    s.postTime = (int) Double.parseDouble(kv[1]);
                }
            } catch (RuntimeException e) {
                // keeps the value it had
            }
        }
        return 0;
    }

    static String getSegmenterProperties(IOperator op) {
        return session(op).segmenterProperties;
    }

    static int connect(IOperator op, String header) {
        Session s = session(op);
        String dsr = s.properties.getOrDefault("Connector.DSRServerName", "").trim().split("\\s+")[0];
        String http = s.properties.getOrDefault("Connector.HttpServerName", "").trim().split("\\s+")[0];
        if (dsr.isEmpty()) {
            post(op, s, l -> l.statusChanged(IOperatorListener.SERVER_NOT_FOUND, "No server"));
            return IOperator.SERVER_NOT_FOUND;
        }
        s.grammars = new ArrayList<>();
        for (String entry : header.split("\\|")) {
            if (!entry.isEmpty() && !entry.startsWith("-")) {
                s.grammars.add(entry);
            }
        }
        s.connected = true;
        s.connection++;
        String message = http.isEmpty() ? "Connected to server [" + dsr + "]"
                : "Connected to server via http server [" + http + " -> " + dsr + "]";
        post(op, s, l -> l.statusChanged(IOperatorListener.SERVER_CONNECT, message));
        return IOperator.SERVER_CONNECT;
    }

    static void disconnect(IOperator op) {
        session(op).connected = false;
    }

    static boolean isConnected(IOperator op) {
        return session(op).connected;
    }

    static boolean isConnecting(IOperator op) {
        return false;
    }

    /** "getProfileWords" or "setProfileWords words", kept per Session.ProfileId */
    static int executeCommand(IOperator op, String param, boolean wait) {
        Session s = session(op);
        if (!s.connected) {
            return IOperator.SERVER_NOT_FOUND;
        }
        String profile = s.properties.getOrDefault("Session.ProfileId", "");
        String[] command = param.trim().split(" ", 2);
        if (command[0].equals("setProfileWords")) {
            profileWords.put(profile, command.length > 1 ? command[1] : "");
            s.commandResponse = "";
        } else if (command[0].equals("getProfileWords")) {
            s.commandResponse = profileWords.getOrDefault(profile, "");
        } else {
            return IOperatorListener.STATUS_SPECIAL_COMMAND_NG;
        }
        return 0;
    }

    static String getCommandResponseBody(IOperator op) {
        return session(op).commandResponse;
    }

    static void feedDataResume(IOperator op, int id, boolean getNextSection) {
        Session s = session(op);
        synchronized (s) {
            s.segmenter = getNextSection;
            s.levels = new ArrayList<>();
            s.peak = 0;
            s.samples = 0;
            s.start = -1;
            s.lastVoiced = -1;
            s.ended = false;
        }
    }

    static void feedData(IOperator op, byte[] wave, int num, int dataType) {
        Session s = session(op);
        int rate = Integer.parseInt(s.properties.getOrDefault("Recorder.SamplesPerSec", "16000"));
        int frame = rate * FRAME_MS / 1000;
        synchronized (s) {
            for (int i = 0; i + 1 < num && !s.ended; i += 2) {
                int sample = dataType == IOperator.DATATYPE_MSB
                        ? (short) ((wave[i] << 8) | (wave[i + 1] & 0xff))
                        : (short) ((wave[i + 1] << 8) | (wave[i] & 0xff));
                s.peak = Math.max(s.peak, Math.abs(sample));
                if (++s.samples == frame) {
                    endFrame(op, s);
                }
            }
        }
    }

    private static void endFrame(IOperator op, Session s) {
        int index = s.levels.size();
        s.levels.add(s.peak);
        s.volume = s.peak;
        if (s.peak >= s.threshold) {
            if (s.start < 0) {
                s.start = index;
                if (s.segmenter) {
                    post(op, s, l -> l.statusChanged(IOperatorListener.STATUS_UTTERANCE_STARTED, ""));
                }
            }
            s.lastVoiced = index;
        } else if (s.segmenter && s.start >= 0 && (index - s.lastVoiced) * FRAME_MS >= s.postTime) {
            s.ended = true;
            post(op, s, l -> l.statusChanged(IOperatorListener.STATUS_UTTERANCE_ENDED, ""));
        }
        s.peak = 0;
        s.samples = 0;
    }

    static int getVolume(IOperator op) {
        return session(op).volume;
    }

    /** speech to noise in dB, 0 while undetermined */
    static int getSNR(IOperator op, int cur) {
        Session s = session(op);
        synchronized (s) {
            if (s.start < 0) {
                return 0;
            }
            double speech = 0, noise = 0;
            int speechFrames = 0, noiseFrames = 0;
            for (int level : s.levels) {
                if (level >= s.threshold) {
                    speech += level;
                    speechFrames++;
                } else {
                    noise += level;
                    noiseFrames++;
                }
            }
            double snr = 20 * Math.log10((speech / speechFrames) / Math.max(1, noiseFrames == 0 ? 1 : noise / noiseFrames));
            return (int) Math.max(1, Math.min(100, Math.round(snr)));
        }
    }

    static String getRecognitionResult(IOperator op, int param) {
        Session s = session(op);
        return param == 6 ? String.format(Locale.US, "standin/%08d", s.utterances) : "";
    }

    static int feedDataPause(IOperator op) {
        Session s = session(op);
        final List<Integer> levels;
        final int start, end, threshold, connection;
        synchronized (s) {
            levels = new ArrayList<>(s.levels);
            start = s.start;
            end = s.lastVoiced;
            threshold = s.threshold;
            connection = s.connection;
        }
        List<String> grammars = s.grammars;
        if (s.thread.isShutdown()) {
            return 0;
        }
        s.thread.schedule(() -> {
            IOperatorListener listener = op.getOperatorListener();
            if (listener == null || !s.connected || s.connection != connection) {
                return;
            }
            try {
                if (start < 0 || grammars.isEmpty() || words(grammars.get(0)).isEmpty()) {
                    listener.resultRejected(IOperatorListener.STATUS_NOT_RECORDED);
                } else {
                    s.utterances++;
                    recognize(listener, levels, start, end, threshold, grammars.get(0));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }, RESPONSE_MS, TimeUnit.MILLISECONDS);
        return 0;
    }

    private static List<String> words(String grammar) {
        List<String> words = new ArrayList<>();
        for (String w : grammar.trim().split("\\s+")) {
            w = w.replaceAll("^[^\\p{L}\\p{N}']+|[^\\p{L}\\p{N}']+$", "");
            if (!w.isEmpty()) {
                words.add(w);
            }
        }
        return words;
    }

    private static void recognize(IOperatorListener listener, List<Integer> levels, int start, int end,
                                  int threshold, String grammar) {
        List<String> words = words(grammar);
        int n = words.size();
        int frames = end - start + 1;
        StringBuilder text = new StringBuilder(), reading = new StringBuilder(), times = new StringBuilder();
        StringBuilder types = new StringBuilder(), scores = new StringBuilder(), errorTimes = new StringBuilder(),
                wordIndexes = new StringBuilder(), phonemeIndexes = new StringBuilder();
        float total = 0;
        for (int i = 0; i < n; i++) {
            int from = start + i * frames / n;
            int to = Math.max(from + 1, start + (i + 1) * frames / n);
            int voiced = 0;
            for (int f = from; f < to; f++) {
                if (levels.get(f) >= threshold) {
                    voiced++;
                }
            }
            float score = Math.round(100f * voiced / (to - from)) / 100f;
            total += score;
            String word = words.get(i);
            String time = from * FRAME_MS + "-" + to * FRAME_MS;
            String sep = i == 0 ? "" : "|";
            text.append(sep).append(word).append(':').append(String.format(Locale.US, "%.2f", score));
            reading.append(sep).append(word);
            times.append(sep).append(time);
            for (String[] error : SPELLING_ERRORS) {
                Matcher m = Pattern.compile(error[0]).matcher(word.toLowerCase(Locale.US));
                if (score < 1f && m.find()) {
                    String esep = types.length() == 0 ? "" : "|";
                    types.append(esep).append(error[1]);
                    scores.append(esep).append(String.format(Locale.US, "%.2f", 1f - score));
                    errorTimes.append(esep).append(time);
                    wordIndexes.append(esep).append(i);
                    phonemeIndexes.append(esep).append(m.start());
                    break;
                }
            }
        }
        String average = String.format(Locale.US, "%.2f", total / n);
        boolean complete = frames * FRAME_MS >= n * WORD_MS;
        String tags = average + "|" + (complete ? "complete" : "incomplete");
        String errors = "ErrorTracer.Errors.Type," + types + "\nErrorTracer.Errors.Score," + scores
                + "\nErrorTracer.Errors.TimeTag," + errorTimes + "\nErrorTracer.Errors.WordIndex," + wordIndexes
                + "\nErrorTracer.Errors.PhonemeIndex," + phonemeIndexes + "\n";
        // n-best: "\2text\2score\2", then reading, time tags and the ErrorTracer lines after \4 each
        String raw = "\u0002" + text + "\u0002" + average + "\u0002"
                + "\u0004" + reading + "\u0004" + times + "\u0004" + errors;
        listener.resultAccepted(text.toString(), reading.toString(), times.toString(), tags, grammar, raw);
    }
}
