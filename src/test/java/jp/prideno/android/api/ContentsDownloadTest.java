/*
 * Tests LiaisonTrainingContentsLoader, which fetches a contents zip through LessonApi, unpacks it
 * under the app's files directory and keeps a hash for later requests. Each test gets a guest
 * token in setUp. The last test instead points ServerAddress at a local HttpServer whose body does
 * not match its ETag.
 */
package jp.prideno.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.api.exception.LessonApi;
import jp.prideno.android.contents.loader.ContentsException;
import jp.prideno.android.contents.loader.LiaisonTrainingContentsLoader;
import jp.prideno.android.contents.loader.Result;
import jp.prideno.android.domain.entity.LiaisonTrainingContents;
import jp.prideno.android.network.ServerAddress;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.o.account.request.UpdateAccountRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Contents come down as a zip checked against its ETag, and a 304 keeps the stored files. */
@RunWith(RobolectricTestRunner.class)
public class ContentsDownloadTest {

    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();
    private LessonApi api;

    @Before
    public void setUp() throws Exception {
        // A guest's authorization from the public account API, so the LessonApi built from it is
        // accepted by the replacement server.
        String token = new PublicAccountApiFactory().createPublicAccountApi()
                .updateAccount(UpdateAccountRequest.Factory.createRequest(true)).blockingGet().getItem().getAuthorization();
        api = new ApiServiceFactory().createAuthenticatedApi(token);
    }

    @Test
    public void downloadsOnceThenReusesTheStoredFilesOn304() throws Exception {
        LiaisonTrainingContentsLoader loader = new LiaisonTrainingContentsLoader(context, api, 1);
        Result<LiaisonTrainingContents> first = loader.load(null);
        assertNull(first.getError());
        // The replacement serves two trainings for id 1, unpacked beside a voice.wav file under
        // the contents root.
        assertEquals(2, first.getValue().getLiaisonTrainings().size());
        File root = new File(first.getValue().getContentsRootDir());
        assertTrue(new File(root, "voice.wav").isFile());
        assertTrue(loader.isUpToDate());

        // the server answers 304 to the stored hash, so what is on disk is what loads
        File json = new File(root, "contents.json");
        // Writing an empty list into contents.json marks the disk copy. Had the second load
        // downloaded again, it would see two trainings rather than zero.
        Files.write(json.toPath(), "{\"liaisonTrainings\":[]}".getBytes(StandardCharsets.UTF_8));
        Result<LiaisonTrainingContents> second = new LiaisonTrainingContentsLoader(context, api, 1).load(null);
        assertNull(second.getError());
        assertEquals(0, second.getValue().getLiaisonTrainings().size());
    }

    @Test
    public void aStoredContentsFileCutShortFailsWithFailParseJson() throws Exception {
        Result<LiaisonTrainingContents> first = new LiaisonTrainingContentsLoader(context, api, 1).load(null);
        File json = new File(first.getValue().getContentsRootDir(), "contents.json");
        // an interrupted write leaves the file empty or cut off
        for (String stored : new String[] {"", "{\"liaisonTrainings\":[{"}) {
            Files.write(json.toPath(), stored.getBytes(StandardCharsets.UTF_8));
            // Each bad file goes through loadCached, and both the empty text and the cut-off text
            // must report FailParseJson rather than any other reason.
            Result<LiaisonTrainingContents> cached = new LiaisonTrainingContentsLoader(context, api, 1).loadCached();
            assertEquals(ContentsException.ErrorReason.FailParseJson, ((ContentsException) cached.getError()).getReason());
        }
    }

    @Test
    public void aZipThatDoesNotMatchItsEtagFailsWithIncorrectHash() throws Exception {
        HttpServer faulty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        faulty.createContext("/", exchange -> {
            byte[] zip = "not the announced zip".getBytes(StandardCharsets.UTF_8);
            // The ETag names a hash that this body cannot have, so the loader's check against it
            // fails.
            exchange.getResponseHeaders().set("ETag", "\"00000000000000000000000000000000\"");
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip);
            }
        });
        faulty.start();
        try {
            // The rule has set ServerAddress to the replacement server; overriding it here sends
            // the loader's requests to the faulty server instead, and the rule's after clears the
            // property.
            System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + faulty.getAddress().getPort());
            Result<LiaisonTrainingContents> result =
                    new LiaisonTrainingContentsLoader(context, new ApiServiceFactory().createAuthenticatedApi("t"), 1).load(null);
            assertEquals(ContentsException.ErrorReason.IncorrectHash, ((ContentsException) result.getError()).getReason());
            // A failed check must leave no stored hash for id 1 under the files directory.
            assertFalse(new File(context.getFilesDir(), "liaison_training/1/hash").exists());
        } finally {
            faulty.stop(0);
        }
    }
}
