// Stand-in of the event-dispatch library the tracking code uses under the names f.b.a.* (not served
// here): written from its callers in jp/prideno/android/tracking, with only the members they call.
package f.b.a.h;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A sender that collects payloads and sends them as one JSON array: when the batch is full, or
 * when the wait of its settings has passed since the first payload came in. A failed batch is
 * sent again after the same wait, up to the retries of its settings, then dropped.
 */
public abstract class b extends c {
    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "batch-sender");
        thread.setDaemon(true);
        return thread;
    });

    private JsonArray buffer = new JsonArray();
    private ScheduledFuture<?> pending;

    /** The sender's name. */
    public abstract String f();

    /** Sends one batch and tells the callback how it ended. */
    public abstract void h(JsonArray payloads, f.b.a.f.a callback);

    @Override
    public synchronized void c(JsonObject payload) {
        buffer.add(payload);
        if (buffer.size() >= config.batchSize()) {
            if (pending != null) {
                pending.cancel(false);
            }
            timer.execute(this::flush);
        } else if (pending == null) {
            pending = timer.schedule(this::flush, config.waitMillis(), TimeUnit.MILLISECONDS);
        }
    }

    private void flush() {
        JsonArray batch;
        synchronized (this) {
            pending = null;
            if (buffer.size() == 0) {
                return;
            }
            batch = buffer;
            buffer = new JsonArray();
        }
        send(batch, 0);
    }

    private void send(final JsonArray batch, final int attempt) {
        h(batch, new f.b.a.f.a() {
            @Override
            public void a() {
                if (attempt < config.retries()) {
                    timer.schedule(() -> send(batch, attempt + 1), config.waitMillis(), TimeUnit.MILLISECONDS);
                }
            }

            @Override
            public void b() {
            }
        });
    }
}
