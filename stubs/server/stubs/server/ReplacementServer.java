/*
 * Replacement of the app's six servers, for the start command and the tests (the real ones can't
 * be had): the lesson API (/api/), the account API (/account-api/), notifications
 * (/notification-api/), payment (/payment-api/), the organization API and its web pages (/organization/) and the log
 * receiver (/log-prod.*). One HTTP server on 127.0.0.1 serves every base path; the app reaches it
 * through the prideno.server setting (network.ServerAddress).
 *
 * Written from the app's own request and response classes, it serves only the routes the app
 * calls. It creates accounts and tokens and checks the token on authorised routes; keeps users,
 * profiles, study targets, results, event logs, notification read flags, push tokens and
 * organization progress in memory; computes what the app reads back (scores, ranks and abilities
 * from the posted results, total scores, weekly reports, study streaks). Courses, lessons, notifications,
 * the organization user, placeholder pictures (/images/) and the contents (zipped on the fly,
 * ETag = hex MD5 of the zip) come from stubs/data. Errors answer {"errors":[{"errorCode":..,"message":..}]}. Nobody is premium here
 * and no account holds the paid permission (so the app's organization login refuses every organization user); a user of
 * the catalog given lessonTickets is a member with that many tickets, each opening one lesson the catalog locks.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ReplacementServer {

    private static final ZoneId JST = ZoneId.of("Asia/Tokyo");
    private static final String[] TRAININGS = {"quiz", "dictation", "narikiriSpeaking", "quickResponse"};
    private static final int LIMIT = 100;
    /** The liaison training types (liaisonTrainingType) and the names of their abilities. */
    private static final Map<String, String> LIAISON_TYPES = Map.of("li", "Linking", "dr", "Elision", "as", "Assimilation",
            "sh", "Contraction", "we", "Reduction", "ch", "Transformation");
    /** The organization service's web pages and the fields of each one's form. */
    private static final Map<String, String[]> ORGANIZATION_PAGES = Map.of("forgot_password", new String[]{"id"},
            "republish_password", new String[]{"id"}, "sign_up", new String[]{"organization", "id", "password"},
            "set_password", new String[]{"password"}, "edit_password", new String[]{"password", "newPassword"},
            "edit_user", new String[]{"nickname"}, "edit_mail_address", new String[]{"mail"});

    private final Path dataDir;
    private final JsonObject catalog;
    private final Gson gson = new Gson();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> orgUsers = new HashMap<>();
    private final Map<String, byte[]> zips = new HashMap<>();
    private final List<String> logs = new ArrayList<>();
    private HttpServer server;

    public ReplacementServer() {
        this(Paths.get(System.getProperty("prideno.stubs.data", "stubs/data")));
    }

    public ReplacementServer(Path dataDir) {
        this.dataDir = dataDir;
        try (Reader reader = Files.newBufferedReader(dataDir.resolve("catalog.json"))) {
            catalog = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("no catalog in " + dataDir, e);
        }
        routes();
    }

    /** Starts on a free port of 127.0.0.1 and returns it. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    /** The value for the prideno.server setting. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The HTTP server, for stand-ins that serve their own paths beside these (stubs.sso.SsoServer.on). */
    public HttpServer http() {
        return server;
    }

    /** The push token item last registered for the user of this authorization, or null. */
    public synchronized JsonObject pushToken(String authorization) {
        User user = usersByToken.get(authorization);
        return user == null ? null : user.pushToken;
    }

    /** The bodies the log receiver got, in order. */
    public synchronized List<String> logs() {
        return new ArrayList<>(logs);
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // log receiver: EgsHttpSender / EgsBatchSender
        route("POST", "/log-prod.action", false, c -> log(c));
        route("POST", "/log-prod.screen", false, c -> log(c));

        // the images the answers name (course, teacher, lesson, appeal and notification pictures)
        route("GET", "/images/{}", false, this::image);

        // account API: PrideNoAccountPublicApi, PrideNoAccountApi
        route("POST", "/account-api/v1/account", false, this::createAccount);
        route("GET", "/account-api/v1/account", true, this::account);
        route("GET", "/account-api/v2/privacy_policy", true, c -> json(obj("item", obj("isRequired", !c.user.privacyAgreed))));
        route("POST", "/account-api/v1/privacy_policy", true, c -> {
            c.user.privacyAgreed = true;
            return empty();
        });
        // Every user gets the same narikiri options here, with no proxy and mode 1, whatever the
        // account.
        route("GET", "/account-api/v1/account/narikiri/options", true, c -> json(obj("useProxy", false, "mode", 1)));
        route("POST", "/account-api/v1/android/leave", true, this::leave);

        // organization API: OrganizationApi
        route("POST", "/organization/v1/auth/login/android", false, this::login);
        route("POST", "/organization/v1/self/study_progress", true, this::studyProgress);
        // the organization service's web pages: OrganizationFragment
        route("GET", "/organization/web/{}", false, this::organizationPage);
        route("POST", "/organization/web/{}", false, this::organizationPage);

        // notification API: NotificationApi
        route("GET", "/notification-api/v1/notification", true, this::notifications);
        route("GET", "/notification-api/v1/notification/unread", true, this::unread);
        route("POST", "/notification-api/v1/notification/glance", true, c -> {
            c.user.glancedAt = System.currentTimeMillis();
            return empty();
        });
        route("GET", "/notification-api/v1/global_notification", true, this::globalNotification);
        route("POST", "/notification-api/v1/global_notification/read", true, this::readNotification);
        route("POST", "/notification-api/v1/user/push_token", true, c -> {
            c.user.pushToken = c.body.getAsJsonObject("item");
            return empty();
        });

        // payment API: PremiumAppealApi
        route("GET", "/payment-api/v1/premium-appeal", true, c -> json(obj("item", catalog.get("premiumAppeal"))));

        // lesson API: VersionApi, LessonApi
        route("GET", "/api/v1/versions", false, c -> json(catalog.get("versions")));
        route("GET", "/api/v1/users/self", true, this::user);
        route("PUT", "/api/v1/users/self/profile", true, this::profile);
        route("PUT", "/api/v1/users/self/target_course", true, this::targetCourse);
        route("GET", "/api/v1/users/self/study_continuous", true, this::studyContinuous);
        route("GET", "/api/v1/user_abilities/self", true, this::abilities);
        route("POST", "/api/v1/study_targets", true, c -> {
            c.user.targetTime = c.body.get("targetTime").getAsDouble();
            return empty();
        });
        route("POST", "/api/v1/event_logs", true, c -> {
            c.user.eventLogs.add(new long[]{c.body.get("eventType").getAsInt(), System.currentTimeMillis()});
            return empty();
        });
        route("GET", "/api/v1/event_logs/exists", true, this::eventLogExists);
        route("POST", "/api/v1/users/refer", true, c -> {
            c.user.referrals.add(c.body.get("eventType").getAsInt());
            return empty();
        });
        route("POST", "/api/v1/level_checks", true, c -> {
            c.user.level = c.body.get("level").getAsInt();
            return empty();
        });
        route("GET", "/api/v1/study_reports/weekly", true, this::weeklyReport);
        route("GET", "/api/v1/homeworks", true, this::homeworks);
        route("GET", "/api/v1/courses", true, this::courses);
        route("GET", "/api/v1/courses/{}/lessons", true, this::courseLessons);
        route("POST", "/api/v1/lessons/auto_listening/result", true, this::autoListeningResult);
        route("GET", "/api/v1/lessons/{}/contents_hash", true, c -> hash("lesson", lesson(c)));
        route("GET", "/api/v1/lessons/{}/contents", true, c -> contents(c, "lesson", lesson(c)));
        route("POST", "/api/v1/lessons/{}/start", true, c -> {
            JsonObject lesson = lesson(c);
            if (locked(c.user, lesson)) { // a locked lesson opens for one of the member's tickets
                if (c.user.tickets == 0) {
                    throw new Failure(403, 4, "No lesson ticket left.");
                }
                c.user.tickets--;
                c.user.unlocked.add(lesson.get("id").getAsInt());
            }
            LessonRecord record = c.user.lesson(lesson);
            record.numOfStudy++;
            record.lastStudiedAt = System.currentTimeMillis();
            return empty();
        });
        for (String start : new String[]{"quiz", "dictation", "commentary", "narikiri_speaking", "quick_response"}) {
            route("POST", "/api/v1/lessons/{}/" + start + "/start", true, c -> {
                c.user.lesson(lesson(c)).lastStudiedAt = System.currentTimeMillis();
                return empty();
            });
        }
        route("GET", "/api/v1/lessons/{}/explanation", true, this::explanation);
        route("GET", "/api/v1/lessons/{}/narikiri_speaking", true, c -> {
            JsonObject lesson = lesson(c);
            return json(obj("pronounceMovieReferenceIds", lesson.has("pronounceMovies") ? lesson.get("pronounceMovies") : new JsonArray()));
        });
        route("POST", "/api/v2/lessons/{}/quiz/result", true, this::quizResult);
        route("POST", "/api/v2/lessons/{}/dictation/result", true, this::dictationResult);
        route("POST", "/api/v3/lessons/{}/narikiri_speaking/result", true, this::narikiriResult);
        route("POST", "/api/v1/lessons/{}/quick_response/result", true, this::quickResponseResult);
        route("POST", "/api/v1/lessons/{}/commentary/result", true, c -> {
            JsonObject lesson = lesson(c);
            c.user.lesson(lesson).commentaryDone = true;
            c.user.study("dailyLesson", lesson.get("id").getAsInt(), c.body.get("totalElapsedTime").getAsDouble(), 0, 0);
            return empty();
        });
        route("GET", "/api/v1/lessons/{}/total_score", true, this::totalScore);
        route("GET", "/api/v1/lessons/{}/outro", true, this::outro);

        // Listening Plus
        route("GET", "/api/v1/listening_pluses", true, this::listeningPlus);
        route("GET", "/api/v1/listening_pluses/quick_word_quizzes", true,
                c -> menuInfo(c.user.quickWordQuiz, catalog.getAsJsonObject("quickWordQuiz")));
        route("GET", "/api/v1/listening_pluses/quick_word_quiz_sections/{}", true,
                c -> json(obj("subsections", subsections(c.user.quickWordQuiz, section(quickWordQuizMenus(), c.id(0))))));
        route("GET", "/api/v1/listening_pluses/quick_word_quizzes_subsections/{}/contents_hash", true,
                c -> hash("quick_word_quiz", subsection(quickWordQuizMenus(), c.id(0))));
        route("GET", "/api/v1/listening_pluses/quick_word_quizzes_subsections/{}/contents", true,
                c -> contents(c, "quick_word_quiz", subsection(quickWordQuizMenus(), c.id(0))));
        route("POST", "/api/v1/listening_pluses/quick_word_quizzes_subsections/{}/start", true,
                c -> startSubsection(c.user.quickWordQuiz, subsection(quickWordQuizMenus(), c.id(0))));
        route("POST", "/api/v1/listening_pluses/quick_word_quizzes_subsections/{}/result", true,
                c -> subsectionResult(c, c.user.quickWordQuiz, subsection(quickWordQuizMenus(), c.id(0)), "quickWordQuizzes"));
        route("GET", "/api/v1/listening_pluses/liaison_trainings/{}", true, c -> {
            JsonObject training = find(catalog.getAsJsonArray("liaisonTrainings"), c.id(0));
            return menuInfo(c.user.liaison, training);
        });
        route("GET", "/api/v1/listening_pluses/liaison_training_sections/{}", true,
                c -> json(obj("subsections", subsections(c.user.liaison, section(liaisonMenus(), c.id(0))))));
        route("GET", "/api/v1/listening_pluses/liaison_training_subsections/{}/contents_hash", true,
                c -> hash("liaison_training", subsection(liaisonMenus(), c.id(0))));
        route("GET", "/api/v1/listening_pluses/liaison_training_subsections/{}/contents", true,
                c -> contents(c, "liaison_training", subsection(liaisonMenus(), c.id(0))));
        route("POST", "/api/v1/listening_pluses/liaison_training_subsections/{}/start", true,
                c -> startSubsection(c.user.liaison, subsection(liaisonMenus(), c.id(0))));
        route("POST", "/api/v1/listening_pluses/liaison_training_subsections/{}/result", true,
                c -> subsectionResult(c, c.user.liaison, subsection(liaisonMenus(), c.id(0)), "liaisonTrainings"));
    }

    // ---------------------------------------------------------------- accounts

    private Reply createAccount(Call c) {
        User user = new User();
        JsonObject item = c.body.getAsJsonObject("item");
        user.privacyAgreed = item != null && item.has("isPrivacyPolicyAgreed") && item.get("isPrivacyPolicyAgreed").getAsBoolean();
        // a member's account, made by the member registration pages (stubs.login.LoginPages); the app makes guests
        user.userType = item != null && item.has("member") ? 1 : 0;
        issueToken(user);
        return json(obj("item", obj("userTokenId", user.userTokenId, "refreshToken", user.refreshToken, "authorization", user.token)));
    }

    private void issueToken(User user) {
        if (user.token != null) {
            usersByToken.remove(user.token);
        }
        user.token = UUID.randomUUID().toString();
        user.refreshToken = UUID.randomUUID().toString();
        user.userTokenId = UUID.randomUUID().toString();
        usersByToken.put(user.token, user);
    }

    private Reply account(Call c) {
        JsonObject item = obj("permission", array(1));
        if (c.user.organization != null) {
            JsonObject org = c.user.organization.getAsJsonObject("organization");
            item.add("organization", obj("isTemporaryPasswordExpired", bool(c.user.organization, "temporaryPasswordExpired"),
                    "isLocked", bool(c.user.organization, "locked"), "name", org.get("name"),
                    "expiresAt", org.get("expiresAt"), "memberCode", org.get("memberCode")));
        }
        return json(obj("item", item));
    }

    private Reply leave(Call c) {
        usersByToken.remove(c.user.token);
        if (c.user.organization != null) {
            orgUsers.remove(c.user.organization.get("username").getAsString());
        }
        return empty();
    }

    private Reply login(Call c) {
        String username = string(c.body, "username");
        for (JsonElement e : catalog.getAsJsonArray("organizationUsers")) {
            JsonObject known = e.getAsJsonObject();
            if (known.get("username").getAsString().equals(username)
                    && known.get("password").getAsString().equals(string(c.body, "password"))) {
                if (known.getAsJsonObject("organization").get("expiresAt").getAsLong() < System.currentTimeMillis()) {
                    return organizationError(403, 403103, "The organization ID has expired.");
                } else if (bool(known, "locked")) {
                    return organizationError(403, 403102, "The account is locked.");
                } else if (bool(known, "temporaryPasswordExpired")) {
                    return organizationError(403, 403101, "The temporary password has expired.");
                }
                User user = orgUsers.computeIfAbsent(username, name -> {
                    User created = new User();
                    created.ticketMember = known.has("lessonTickets");
                    created.tickets = created.ticketMember ? known.get("lessonTickets").getAsInt() : 0;
                    return created;
                });
                user.organization = known;
                if (user.targetCourseId == 0) {
                    user.targetCourseId = known.get("targetCourseId").getAsInt();
                    user.nickname = known.get("nickname").getAsString();
                }
                user.privacyAgreed = true;
                user.userType = 1;
                issueToken(user);
                return json(obj("authorization", user.token, "refreshToken", user.refreshToken, "userTokenId", user.userTokenId,
                        "isTemporaryPassword", known.get("temporaryPassword").getAsBoolean()));
            }
        }
        return organizationError(401, 403104, "The ID or the password is wrong.");
    }

    /**
     * An organization web page: a plain form, whose sending does what the page is for and returns to
     * organization/web/callback, with the session's tokens for a page opened with one (set and edit
     * password, edit user and mail address) and none for one opened without (forgot and republish
     * password, sign up); a form refused shows again with the reason.
     */
    private Reply organizationPage(Call c) {
        String page = c.params.get(0);
        String[] fields = ORGANIZATION_PAGES.get(page);
        if (fields == null) {
            throw new Failure(404, 3, "No such page.");
        }
        boolean session = page.startsWith("set_") || page.startsWith("edit_");
        User user = usersByToken.get(c.header("Authorization"));
        if (session && (user == null || user.organization == null)) {
            return html(401, "<p>Log in first.</p>");
        }
        String error = null;
        if (c.exchange.getRequestMethod().equals("POST")) {
            Map<String, String> form = form(c.raw);
            error = Stream.of(fields).anyMatch(f -> form.getOrDefault(f, "").isEmpty()) ? "Fill in every field." : organizationForm(page, user, form);
            if (error == null) {
                Reply reply = html(302, "");
                reply.headers.put("Location", address() + "/organization/web/callback" + (session ? "?userTokenId=" + user.userTokenId
                        + "&refreshToken=" + user.refreshToken + "&authorization=" + user.token : ""));
                return reply;
            }
        }
        StringBuilder inputs = new StringBuilder();
        for (String field : fields) {
            inputs.append("<p>").append(field).append(" <input name=\"").append(field).append("\"></p>");
        }
        return html(200, "<h1>" + page.replace('_', ' ') + "</h1>" + (error == null ? "" : "<p>" + error + "</p>")
                + "<form method=\"post\">" + inputs + "<p><button type=\"submit\">Send</button></p></form>");
    }

    /** Does what an organization page's form asks: null, or why it can't. */
    private String organizationForm(String page, User user, Map<String, String> form) {
        List<JsonObject> users = list(catalog.getAsJsonArray("organizationUsers"));
        boolean known = users.stream().anyMatch(u -> u.get("username").getAsString().equals(form.get("id")));
        switch (page) {
            case "forgot_password":
            case "republish_password": // the service mails a known user a new password; nothing is mailed here
                return known ? null : "No user has this ID.";
            case "sign_up": // a new user of an organization that has users
                JsonObject organization = users.stream().map(u -> u.getAsJsonObject("organization"))
                        .filter(o -> o.get("name").getAsString().equals(form.get("organization"))).findFirst().orElse(null);
                if (known || organization == null) {
                    return known ? "This ID is taken." : "No such organization.";
                }
                catalog.getAsJsonArray("organizationUsers").add(obj("username", form.get("id"), "password", form.get("password"),
                        "temporaryPassword", false, "targetCourseId", 0, "nickname", "", "homeworks", new JsonArray(),
                        "organization", obj("name", organization.get("name"), "expiresAt", organization.get("expiresAt"))));
                return null;
            case "edit_password":
                if (!user.organization.get("password").getAsString().equals(form.get("password"))) {
                    return "The password is wrong.";
                }
                user.organization.addProperty("password", form.get("newPassword"));
                return null;
            case "set_password":
                user.organization.addProperty("password", form.get("password"));
                user.organization.addProperty("temporaryPassword", false);
                return null;
            case "edit_user":
                user.nickname = form.get("nickname");
                return null;
            default: // edit_mail_address
                user.organization.addProperty("mail", form.get("mail"));
                return null;
        }
    }

    // ---------------------------------------------------------------- user

    private Reply user(Call c) {
        User u = c.user;
        long now = System.currentTimeMillis();
        LocalDate monday = weekStart(LocalDate.now(JST));
        // Several fields are fixed for every user here rather than taken from the account:
        // capMemberIdHash is empty, userGrade and targetVolumeId are 0, every payment flag,
        // useDRoom and isPremiumTrialExpired are false, and encourageMessages is empty.
        JsonObject json = obj("id", u.userTokenId, "nickname", u.nickname, "iconId", u.iconId, "capMemberIdHash", "",
                "userType", u.userType, "userGrade", 0, "customerType", u.organization != null && u.organization.has("customerType") ? u.organization.get("customerType").getAsInt() : 1,
                "targetCourseId", u.targetCourseId, "targetVolumeId", 0, "targetLessonId", targetLessonId(u, u.targetCourseId),
                "totalElapsedTime", u.seconds(0, Long.MAX_VALUE, null),
                "numOfLessons", u.studiedLessons(0, Long.MAX_VALUE).size(),
                "numOfRemainingLessons", u.ticketMember ? u.tickets : remainingLessons(u),
                "useEmailMagazine", u.emailMagazine, "useKantanPayment", false, "useIAPPayment", false, "useIABPayment", false,
                "isLocked", u.organization != null && bool(u.organization, "locked"),
                "isTemporaryPasswordExpired", u.organization != null && bool(u.organization, "temporaryPasswordExpired"),
                "targetTime", u.targetTime, "useDRoom", false, "isPremiumTrialExpired", false,
                "hasTargetCourse", u.targetCourseId != 0, "isBeforeLessonTicketDeadline", u.ticketMember,
                "encourageMessages", new JsonArray());
        double weekly = u.seconds(millis(monday), now + 1, null);
        json.addProperty("weeklyElapsedTime", weekly);
        json.addProperty("rankOfWeeklyElapsedTime", rank(u, monday));
        json.addProperty("isAchieved", u.targetTime > 0 && weekly >= u.targetTime);
        days(json, u, monday, "ElapsedTime");
        LocalDate lastMonday = monday.minusWeeks(1);
        JsonObject lastWeek = obj("targetElapsedTime", u.targetTime,
                "weeklyElapsedTime", u.seconds(millis(lastMonday), millis(monday), null), "rankOfWeeklyElapsedTime", rank(u, lastMonday),
                "comment", obj("title", "", "body", ""));
        days(lastWeek, u, lastMonday, "ElapsedTime");
        json.add("studyTargetOfLastWeek", lastWeek);
        int[] streak = streak(u);
        json.add("studyContinuous", obj("continuousDays", streak[0], "continuousDaysBestRecord", streak[1]));
        return json(json);
    }

    private void days(JsonObject json, User u, LocalDate monday, String suffix) {
        for (int i = 0; i < 7; i++) {
            LocalDate day = monday.plusDays(i);
            json.addProperty(day.getDayOfWeek().name().toLowerCase() + suffix, u.seconds(millis(day), millis(day.plusDays(1)), null));
        }
    }

    private Reply profile(Call c) {
        c.user.nickname = string(c.body, "nickname");
        c.user.iconId = c.body.has("iconId") ? c.body.get("iconId").getAsInt() : c.user.iconId;
        c.user.emailMagazine = c.body.has("useEmailMagazine") && c.body.get("useEmailMagazine").getAsBoolean();
        return empty();
    }

    private Reply targetCourse(Call c) {
        int courseId = c.body.get("courseId").getAsInt();
        find(catalog.getAsJsonArray("courses"), courseId);
        c.user.targetCourseId = courseId;
        return empty();
    }

    private Reply studyContinuous(Call c) {
        int[] streak = streak(c.user);
        LocalDate today = LocalDate.now(JST);
        long todayCount = c.user.studies.stream().filter(s -> s.at >= millis(today) && s.at < millis(today.plusDays(1))).count();
        return json(obj("todayStudiedCount", todayCount, "continuousDays", streak[0], "continuousDaysBestRecord", streak[1]));
    }

    /** Days in a row with study, up to today (or yesterday when today has none yet), and the best such run. */
    private int[] streak(User u) {
        TreeSet<LocalDate> days = u.studies.stream().map(s -> Instant.ofEpochMilli(s.at).atZone(JST).toLocalDate())
                .collect(Collectors.toCollection(TreeSet::new));
        int best = 0;
        int run = 0;
        LocalDate previous = null;
        for (LocalDate day : days) {
            run = previous != null && previous.plusDays(1).equals(day) ? run + 1 : 1;
            best = Math.max(best, run);
            previous = day;
        }
        LocalDate today = LocalDate.now(JST);
        boolean current = previous != null && (previous.equals(today) || previous.equals(today.minusDays(1)));
        return new int[]{current ? run : 0, best};
    }

    /**
     * The user's abilities: each the best score of its training out of the limit (-1 while none was posted), the liaison
     * total and the total evaluation the mean of those measured; a liaison type's movie is its training's, else the catalog's.
     */
    private Reply abilities(Call c) {
        JsonArray abilities = new JsonArray();
        if (c.user.level != null) {
            double words = ability(c.user.quickWordQuiz.values().stream());
            double sentences = ability(c.user.lessons.values().stream().flatMap(r -> Stream.of(r.trainings.get("quiz"), r.trainings.get("dictation"))));
            JsonObject ability = obj("isSelected", true, "level", c.user.level, "soundVocabulary", words,
                    "wordUnderstandingSpeed", words, "sentenceUnderstandingSpeed", sentences);
            List<Double> liaisons = new ArrayList<>();
            LIAISON_TYPES.forEach((tag, type) -> {
                List<JsonObject> trainings = liaisonMenus().stream()
                        .filter(t -> t.get("liaisonTrainingType").getAsString().equals(tag)).collect(Collectors.toList());
                double score = ability(trainings.stream().flatMap(t -> subsectionsOf(t).stream()).map(s -> c.user.liaison.get(s.get("id").getAsInt())));
                liaisons.add(score);
                ability.addProperty("liaison" + type, score);
                ability.add("liaison" + type + "MovieReferenceId", trainings.isEmpty()
                        ? catalog.getAsJsonObject("liaisonMovieReferenceIds").get(tag) : trainings.get(0).get("movieReferenceId"));
            });
            ability.addProperty("liaisonTotal", mean(liaisons.stream()));
            ability.addProperty("totalEvaluation", mean(Stream.concat(Stream.of(words, words, sentences), liaisons.stream())));
            abilities.add(ability);
        }
        return json(obj("userAbilities", abilities));
    }

    /** The best score of those posted, out of the limit; -1 when none was. */
    private static double ability(Stream<Best> records) {
        return records.filter(b -> b != null && b.numOfStudy > 0).mapToDouble(b -> (double) b.score / LIMIT).max().orElse(-1);
    }

    /** The mean of the measured scores (not -1); -1 when none is. */
    private static double mean(Stream<Double> scores) {
        return scores.filter(s -> s >= 0).mapToDouble(s -> s).average().orElse(-1);
    }

    private Reply eventLogExists(Call c) {
        int type = Integer.parseInt(c.query.get("eventType"));
        Long start = c.query.containsKey("startTime") ? Long.valueOf(c.query.get("startTime")) : null;
        Long end = c.query.containsKey("endTime") ? Long.valueOf(c.query.get("endTime")) : null;
        boolean exists = c.user.eventLogs.stream()
                .anyMatch(log -> log[0] == type && (start == null || log[1] >= start) && (end == null || log[1] <= end));
        return json(obj("exists", exists));
    }

    // ---------------------------------------------------------------- weekly report

    private Reply weeklyReport(Call c) {
        LocalDate today = LocalDate.now(JST);
        int year = c.query.containsKey("year") ? Integer.parseInt(c.query.get("year")) : today.get(IsoFields.WEEK_BASED_YEAR);
        int week = c.query.containsKey("weekNum") ? Integer.parseInt(c.query.get("weekNum")) : today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
        LocalDate monday = LocalDate.of(year, 1, 4).with(IsoFields.WEEK_OF_WEEK_BASED_YEAR, week).with(DayOfWeek.MONDAY);
        User u = c.user;
        long from = millis(monday);
        long to = millis(monday.plusWeeks(1));
        long lastFrom = millis(monday.minusWeeks(1));
        double studied = u.seconds(from, to, null);
        double lastStudied = u.seconds(lastFrom, from, null);
        int lessons = u.studiedLessons(from, to).size();
        int lastLessons = u.studiedLessons(lastFrom, from).size();
        int[] quiz = u.answers(from, to, "quiz");
        int[] lastQuiz = u.answers(lastFrom, from, "quiz");
        int[] dictation = u.answers(from, to, "dictation");
        int[] lastDictation = u.answers(lastFrom, from, "dictation");
        int achieved = 0;
        int best = 0;
        int run = 0;
        LocalDate first = u.studies.stream().map(s -> weekStart(Instant.ofEpochMilli(s.at).atZone(JST).toLocalDate()))
                .min(LocalDate::compareTo).orElse(monday);
        for (LocalDate w = first; !w.isAfter(monday); w = w.plusWeeks(1)) {
            run = u.targetTime > 0 && u.seconds(millis(w), millis(w.plusWeeks(1)), null) >= u.targetTime ? run + 1 : 0;
            best = Math.max(best, run);
            achieved = run;
        }
        int rank = rank(u, monday);
        return json(obj("startsAt", from, "endsAt", to - 1, "studiedSec", studied, "studiedSecDiff", studied - lastStudied,
                "studiedSecRank", rank, "studiedSecRankDiff", rank(u, monday.minusWeeks(1)) - rank,
                "lessonCount", lessons, "lessonCountDiff", lessons - lastLessons, "targetSec", (long) u.targetTime,
                "targetContinuityAchievementWeek", achieved, "bestTargetContinuityAchievementWeek", best,
                "quizCorrectAnswerCount", quiz[0], "quizIncorrectAnswerCount", quiz[1],
                "quizCorrectAnswerRate", rate(quiz), "quizCorrectAnswerRateDiff", rate(quiz) - rate(lastQuiz),
                "dictationCorrectAnswerCount", dictation[0], "dictationIncorrectAnswerCount", dictation[1],
                "dictationCorrectAnswerRate", rate(dictation), "dictationCorrectAnswerRateDiff", rate(dictation) - rate(lastDictation)));
    }

    private static double rate(int[] answers) {
        return answers[0] + answers[1] == 0 ? 0 : 100.0 * answers[0] / (answers[0] + answers[1]);
    }

    /** 1 + the number of users who studied longer in the week starting at monday. */
    private int rank(User u, LocalDate monday) {
        long from = millis(monday);
        long to = millis(monday.plusWeeks(1));
        double mine = u.seconds(from, to, null);
        Set<User> all = new HashSet<>(usersByToken.values());
        return 1 + (int) all.stream().filter(other -> other.seconds(from, to, null) > mine).count();
    }

    // ---------------------------------------------------------------- courses and lessons

    private Reply courses(Call c) {
        JsonArray courses = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("courses")) {
            courses.add(course(c.user, e.getAsJsonObject()));
        }
        return json(obj("courses", courses));
    }

    private JsonObject course(User u, JsonObject data) {
        JsonObject course = data.deepCopy();
        course.remove("lessons");
        int id = data.get("id").getAsInt();
        Set<Integer> lessonIds = lessonsOf(data).stream().map(l -> l.get("id").getAsInt()).collect(Collectors.toSet());
        long studied = u.studiedLessons(0, Long.MAX_VALUE).stream().filter(lessonIds::contains).count();
        course.addProperty("numOfStudyLessons", studied);
        course.addProperty("totalElapsedTime", u.studies.stream().filter(s -> lessonIds.contains(s.lessonId) && s.kind.equals("dailyLesson"))
                .mapToDouble(s -> s.seconds).sum());
        course.addProperty("isTaken", studied > 0 || u.targetCourseId == id);
        return course;
    }

    private Reply courseLessons(Call c) {
        JsonObject data = find(catalog.getAsJsonArray("courses"), c.id(0));
        JsonArray lessons = new JsonArray();
        for (JsonObject lesson : lessonsOf(data)) {
            lessons.add(lessonJson(c.user, lesson));
        }
        // hasMoreLessons is always false, because one answer carries every lesson of the course
        // and no further pages exist.
        return json(obj("course", course(c.user, data), "lessons", lessons, "hasMoreLessons", false,
                "targetLessonId", targetLessonId(c.user, c.id(0))));
    }

    private JsonObject lessonJson(User u, JsonObject data) {
        if (data == null) {
            return null;
        }
        LessonRecord record = u.lessons.get(data.get("id").getAsInt());
        int[] total = total(record);
        return obj("id", data.get("id"), "title", data.get("title"), "sequenceId", data.get("sequenceId"),
                "explanation", data.get("explanation"), "imageUrl", data.get("imageUrl"), "scoreRank", rankOf(total[0], total[1], record != null && record.studied()),
                "goldRank", goldRankOf(total[0], total[1]), "bestScore", total[0],
                "numOfStudy", record == null ? 0 : record.numOfStudy, "isLocked", locked(u, data),
                "lastStudiedAt", record == null ? 0 : record.lastStudiedAt,
                "numOfAutoListeningPlayed", record == null ? 0 : record.autoListeningPlayed);
    }

    /** A lesson the catalog locks stays locked (nobody is premium) until one of a member's lesson tickets opens it. */
    private static boolean locked(User u, JsonObject lesson) {
        return lesson.has("isLocked") && lesson.get("isLocked").getAsBoolean()
                && !u.unlocked.contains(lesson.get("id").getAsInt());
    }

    /** The first lesson of the course not studied yet, else its last lesson; 0 without a course or without lessons. */
    private int targetLessonId(User u, int courseId) {
        if (courseId == 0) {
            return 0;
        }
        List<JsonObject> lessons = lessonsOf(find(catalog.getAsJsonArray("courses"), courseId));
        for (JsonObject lesson : lessons) {
            LessonRecord record = u.lessons.get(lesson.get("id").getAsInt());
            if (record == null || !record.studied()) {
                return lesson.get("id").getAsInt();
            }
        }
        return lessons.isEmpty() ? 0 : lessons.get(lessons.size() - 1).get("id").getAsInt();
    }

    private int remainingLessons(User u) {
        if (u.targetCourseId == 0) {
            return 0;
        }
        return (int) lessonsOf(find(catalog.getAsJsonArray("courses"), u.targetCourseId)).stream()
                .filter(l -> !u.studiedLessons(0, Long.MAX_VALUE).contains(l.get("id").getAsInt())).count();
    }

    private Reply explanation(Call c) {
        JsonObject lesson = lesson(c);
        LessonRecord record = c.user.lesson(lesson);
        // The three canStart flags are always true, so no training of a lesson is ever held back
        // by this server.
        JsonObject json = obj("canStartQuiz", true, "canStartDictation", true, "canStartNarikiriSpeaking", true,
                "sequenceId", lesson.get("sequenceId"),
                "prevLesson", lessonJson(c.user, neighbour(lesson, -1)), "nextLesson", lessonJson(c.user, neighbour(lesson, 1)),
                "scoreRankOfCommentary", record.commentaryDone ? 1 : 0, "goldRankOfCommentary", record.commentaryDone ? 1 : 0);
        for (String training : TRAININGS) {
            Best best = record.trainings.get(training);
            String suffix = Character.toUpperCase(training.charAt(0)) + training.substring(1);
            json.addProperty("bestScoreOf" + suffix, best == null ? 0 : best.score);
            json.addProperty("limitScoreOf" + suffix, LIMIT);
            json.addProperty("scoreRankOf" + suffix, best == null ? 0 : rankOf(best.score, LIMIT, true));
            json.addProperty("goldRankOf" + suffix, best == null ? 0 : goldRankOf(best.score, LIMIT));
            json.addProperty("numOfStudyOf" + suffix, best == null ? 0 : best.numOfStudy);
        }
        return json(json);
    }

    private Reply totalScore(Call c) {
        LessonRecord record = c.user.lesson(lesson(c));
        int[] total = total(record);
        JsonObject json = obj("totalScore", total[0], "totalLimitScore", total[1],
                "scoreRank", rankOf(total[0], total[1], record.studied()), "goldRank", goldRankOf(total[0], total[1]));
        for (String training : TRAININGS) {
            Best best = record.trainings.get(training);
            json.add(training, obj("score", best == null ? 0 : best.score, "numOfStudy", best == null ? 0 : best.numOfStudy));
        }
        return json(json);
    }

    /** {sum of the best scores of the four trainings, their limit}. */
    private static int[] total(LessonRecord record) {
        int score = 0;
        if (record != null) {
            for (Best best : record.trainings.values()) {
                score += best.score;
            }
        }
        return new int[]{score, LIMIT * TRAININGS.length};
    }

    private Reply outro(Call c) {
        JsonObject lesson = lesson(c);
        JsonObject next = neighbour(lesson, 1);
        JsonObject outro = lesson.getAsJsonObject("outro");
        return json(obj("body", outro == null ? "" : outro.get("body"), "imageUrl", outro == null ? null : outro.get("imageUrl"), "nextLesson", lessonJson(c.user, next), "isLastLesson", next == null));
    }

    private Reply autoListeningResult(Call c) {
        System.out.println("auto listening result: " + c.raw);
        for (JsonElement e : c.body.getAsJsonArray("lessons")) {
            JsonObject result = e.getAsJsonObject();
            JsonObject lesson = lessonById(result.get("id").getAsInt());
            c.user.lesson(lesson).autoListeningPlayed += result.get("numOfPlayed").getAsInt();
            c.user.study("autoListening", lesson.get("id").getAsInt(), result.get("elapsedTime").getAsDouble(), 0, 0);
        }
        return empty();
    }

    // ---------------------------------------------------------------- lesson results

    private Reply quizResult(Call c) {
        int[] answers = count(c.body, "quizzes", "isCorrect");
        int[] words = count(c.body, "wordQuizzes", "isCorrect");
        answers[0] += words[0];
        answers[1] += words[1];
        return lessonResult(c, "quiz", answers, seconds(c.body, 1), true);
    }

    private Reply dictationResult(Call c) {
        int[] answers = {0, 0};
        for (JsonElement e : c.body.getAsJsonArray("dictations")) {
            boolean correct = true;
            for (JsonElement letter : e.getAsJsonObject().getAsJsonArray("letters")) {
                JsonObject l = letter.getAsJsonObject();
                correct &= !bool(l, "isSkip") && l.get("numOfWrongs").getAsInt() == 0;
            }
            answers[correct ? 0 : 1]++;
        }
        return lessonResult(c, "dictation", answers, seconds(c.body, 1), true);
    }

    private Reply narikiriResult(Call c) {
        JsonArray phrases = c.body.getAsJsonArray("phrases");
        double sum = 0;
        for (JsonElement e : phrases) {
            sum += e.getAsJsonObject().get("scoreOfSentence").getAsDouble();
        }
        int score = phrases.size() == 0 ? 0 : (int) Math.round(Math.max(0, Math.min(LIMIT, LIMIT * sum / phrases.size()))); // confidences are 0-1
        return lessonResult(c, "narikiriSpeaking", new int[]{score, LIMIT - score}, seconds(c.body, 1000), false);
    }

    private Reply quickResponseResult(Call c) {
        int[] answers = {0, 0};
        for (String part : new String[]{"quickResponse", "review"}) {
            JsonObject o = c.body.getAsJsonObject(part);
            if (o != null) {
                for (String kind : new String[]{"monologues", "dialogues"}) {
                    int[] n = count(o, kind, "isCorrect");
                    answers[0] += n[0];
                    answers[1] += n[1];
                }
            }
        }
        return lessonResult(c, "quickResponse", answers, seconds(c.body, 1), false);
    }

    /**
     * Scores a training of a lesson from {correct, incorrect} (or {score, rest} for speaking), keeps the
     * best, records the study time, and answers the Save*ResultResponse shape.
     */
    private Reply lessonResult(Call c, String training, int[] answers, double seconds, boolean counted) {
        JsonObject lesson = lesson(c);
        LessonRecord record = c.user.lesson(lesson);
        int questions = answers[0] + answers[1];
        int score = questions == 0 ? 0 : Math.round((float) LIMIT * answers[0] / questions);
        Best best = record.trainings.computeIfAbsent(training, t -> new Best());
        boolean wasGold = best.numOfStudy > 0 && rankOf(best.score, LIMIT, true) == 1;
        best.numOfStudy++;
        best.score = Math.max(best.score, score);
        record.lastStudiedAt = System.currentTimeMillis();
        c.user.study("dailyLesson", lesson.get("id").getAsInt(), seconds, counted && training.equals("quiz") ? answers[0] : 0,
                counted && training.equals("quiz") ? answers[1] : 0);
        if (training.equals("dictation")) {
            c.user.studies.get(c.user.studies.size() - 1).dictation = answers.clone();
        }
        boolean stamp = !wasGold && rankOf(score, LIMIT, true) == 1;
        // Every bonus, including timeBonus, is fixed at 0 here, so base always equals score.
        JsonObject json = obj("score", score, "limitScore", LIMIT, "scoreRank", rankOf(score, LIMIT, true),
                "goldRank", goldRankOf(score, LIMIT), "base", score, "timeBonus", 0, "getStamp", stamp);
        if (counted) {
            json.addProperty("numOfQuestions", questions);
            json.addProperty("numOfCorrects", answers[0]);
            json.addProperty("noRepeatBonus", 0);
            json.addProperty("voiceSpeedBonus", 0);
            json.addProperty("firstTryBonus", 0);
            // The recommendation and ability-calculation flags are always false here, whatever the
            // result.
            json.addProperty("updateListeningPlusRecommend", false);
            json.addProperty("startCalculatingUserAbility", false);
        } else {
            json.addProperty("repeatBonus", 0);
            json.addProperty("speechBonus", 0);
        }
        return json(json);
    }

    /** Importance: 1 gold (90% or more), 2 silver (60% or more), 3 bronze (tried), 0 not tried. */
    private static int rankOf(int score, int limit, boolean tried) {
        if (!tried) {
            return 0;
        }
        return score * 10 >= limit * 9 ? 1 : score * 10 >= limit * 6 ? 2 : 3;
    }

    /** Stars of a gold rank: 1 (three stars) at the limit, 2 from 95%, 3 below. */
    private static int goldRankOf(int score, int limit) {
        return score >= limit ? 1 : score * 100 >= limit * 95 ? 2 : 3;
    }

    // ---------------------------------------------------------------- Listening Plus

    private Reply listeningPlus(Call c) {
        JsonObject qwq = catalog.getAsJsonObject("quickWordQuiz");
        // Every Listening Plus menu answers hasUpdate false and isAvailable true, whatever the
        // user has studied.
        JsonObject menu = obj("title", qwq.get("title"), "movieReferenceId", qwq.get("movieReferenceId"),
                "relatedAbility", qwq.get("relatedAbility"), "hasUpdate", false, "isAvailable", true);
        info(menu, c.user.quickWordQuiz, qwq);
        JsonArray liaisons = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("liaisonTrainings")) {
            JsonObject data = e.getAsJsonObject();
            JsonObject item = obj("id", data.get("id"), "liaisonTrainingType", data.get("liaisonTrainingType"),
                    "movieReferenceId", data.get("movieReferenceId"), "title", data.get("title"),
                    "relatedAbility", data.get("relatedAbility"), "hasUpdate", false, "isAvailable", true);
            info(item, c.user.liaison, data);
            liaisons.add(item);
        }
        return json(obj("quickWordQuiz", menu, "liaisonTrainings", liaisons));
    }

    private void info(JsonObject into, Map<Integer, Best> records, JsonObject menu) {
        int studies = 0;
        double seconds = 0;
        for (JsonObject sub : subsectionsOf(menu)) {
            Best best = records.get(sub.get("id").getAsInt());
            if (best != null) {
                studies += best.numOfStudy;
                seconds += best.seconds;
            }
        }
        into.addProperty("numOfStudy", studies);
        into.addProperty("totalElapsedTime", seconds);
    }

    private Reply menuInfo(Map<Integer, Best> records, JsonObject menu) {
        JsonObject info = new JsonObject();
        info(info, records, menu);
        JsonArray levels = new JsonArray();
        for (JsonElement l : menu.getAsJsonArray("levels")) {
            JsonArray sections = new JsonArray();
            for (JsonElement s : l.getAsJsonObject().getAsJsonArray("sections")) {
                JsonObject section = s.getAsJsonObject();
                List<JsonObject> subs = list(section.getAsJsonArray("subsections"));
                int done = 0;
                int worst = 1;
                int stars = 1;
                for (JsonObject sub : subs) {
                    Best best = records.get(sub.get("id").getAsInt());
                    if (best != null && best.numOfStudy > 0) {
                        done++;
                        worst = Math.max(worst, rankOf(best.score, LIMIT, true));
                        stars = Math.max(stars, goldRankOf(best.score, LIMIT));
                    }
                }
                boolean all = done == subs.size() && done > 0;
                sections.add(obj("id", section.get("id"), "title", section.get("title"), "progress", subs.isEmpty() ? 0 : 100 * done / subs.size(),
                        "achievementRank", all ? worst : 0, "goldRank", all && worst == 1 ? stars : 0,
                        "isAvailable", true, "isRecommended", false));
            }
            levels.add(obj("level", l.getAsJsonObject().get("level"), "sections", sections));
        }
        return json(obj("info", info, "levels", levels));
    }

    private JsonArray subsections(Map<Integer, Best> records, JsonObject section) {
        JsonArray subs = new JsonArray();
        for (JsonObject sub : list(section.getAsJsonArray("subsections"))) {
            Best best = records.get(sub.get("id").getAsInt());
            boolean tried = best != null && best.numOfStudy > 0;
            subs.add(obj("id", sub.get("id"), "title", sub.get("title"), "bestTime", tried ? best.bestTime : 0,
                    "numOfQuestions", tried ? best.questions : 0, "numOfCorrects", tried ? best.corrects : 0,
                    "achievementRank", tried ? rankOf(best.score, LIMIT, true) : 0, "goldRank", tried ? goldRankOf(best.score, LIMIT) : 0,
                    "bestScore", tried ? best.score : 0, "limitScore", LIMIT, "lastStudiedAt", best == null ? 0 : best.lastStudiedAt,
                    "isAvailable", true));
        }
        return subs;
    }

    private Reply startSubsection(Map<Integer, Best> records, JsonObject subsection) {
        records.computeIfAbsent(subsection.get("id").getAsInt(), id -> new Best()).lastStudiedAt = System.currentTimeMillis();
        return empty();
    }

    /** Quick word quiz: isCorrect per word; liaison training: a sentence counts when no letter was skipped and its wrong keys are no more than its letters. */
    private Reply subsectionResult(Call c, Map<Integer, Best> records, JsonObject subsection, String key) {
        int[] answers = {0, 0};
        for (JsonElement e : c.body.getAsJsonArray(key)) {
            JsonObject item = e.getAsJsonObject();
            boolean correct;
            if (item.has("letters")) {
                correct = true;
                int wrongs = 0;
                for (JsonElement letter : item.getAsJsonArray("letters")) {
                    correct &= !bool(letter.getAsJsonObject(), "isSkip");
                    wrongs += letter.getAsJsonObject().get("numOfWrongs").getAsInt();
                }
                correct &= wrongs <= item.getAsJsonArray("letters").size();
            } else {
                correct = bool(item, "isCorrect");
            }
            answers[correct ? 0 : 1]++;
        }
        int questions = answers[0] + answers[1];
        int score = questions == 0 ? 0 : Math.round((float) LIMIT * answers[0] / questions);
        double seconds = seconds(c.body, 1000);
        Best best = records.computeIfAbsent(subsection.get("id").getAsInt(), id -> new Best());
        best.numOfStudy++;
        best.seconds += seconds;
        best.lastStudiedAt = System.currentTimeMillis();
        if (score > best.score || best.numOfStudy == 1) {
            best.questions = questions;
            best.corrects = answers[0];
        }
        best.score = Math.max(best.score, score);
        best.bestTime = best.bestTime == 0 ? seconds : Math.min(best.bestTime, seconds);
        c.user.study("listeningPlus", 0, seconds, 0, 0);
        return json(obj("score", score, "limitScore", LIMIT, "scoreRank", rankOf(score, LIMIT, true), "goldRank", goldRankOf(score, LIMIT),
                "numOfQuestions", questions, "numOfCorrects", answers[0], "base", score, "timeBonus", 0, "noRepeatBonus", 0));
    }

    private List<JsonObject> quickWordQuizMenus() {
        return List.of(catalog.getAsJsonObject("quickWordQuiz"));
    }

    private List<JsonObject> liaisonMenus() {
        return list(catalog.getAsJsonArray("liaisonTrainings"));
    }

    private JsonObject section(List<JsonObject> menus, int id) {
        for (JsonObject menu : menus) {
            for (JsonElement l : menu.getAsJsonArray("levels")) {
                for (JsonElement s : l.getAsJsonObject().getAsJsonArray("sections")) {
                    if (s.getAsJsonObject().get("id").getAsInt() == id) {
                        return s.getAsJsonObject();
                    }
                }
            }
        }
        throw new Failure(404, 3, "No such section: " + id);
    }

    private JsonObject subsection(List<JsonObject> menus, int id) {
        for (JsonObject menu : menus) {
            for (JsonObject sub : subsectionsOf(menu)) {
                if (sub.get("id").getAsInt() == id) {
                    return sub;
                }
            }
        }
        throw new Failure(404, 3, "No such subsection: " + id);
    }

    private static List<JsonObject> subsectionsOf(JsonObject menu) {
        List<JsonObject> subs = new ArrayList<>();
        for (JsonElement l : menu.getAsJsonArray("levels")) {
            for (JsonElement s : l.getAsJsonObject().getAsJsonArray("sections")) {
                subs.addAll(list(s.getAsJsonObject().getAsJsonArray("subsections")));
            }
        }
        return subs;
    }

    // ---------------------------------------------------------------- contents

    /** The zip of stubs/data/contents/<kind>/<id>: contents.json at its root, with the files it names. */
    private byte[] zip(String kind, JsonObject item) {
        String key = kind + "/" + item.get("id").getAsInt();
        return zips.computeIfAbsent(key, k -> {
            Path dir = dataDir.resolve("contents").resolve(k);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.list(dir)) {
                for (Path file : files.sorted().collect(Collectors.toList())) {
                    ZipEntry entry = new ZipEntry(file.getFileName().toString());
                    entry.setTime(315532800000L);
                    zip.putNextEntry(entry);
                    zip.write(Files.readAllBytes(file));
                    zip.closeEntry();
                }
            } catch (IOException e) {
                throw new Failure(404, 3, "No contents for " + k);
            }
            return bytes.toByteArray();
        });
    }

    private Reply hash(String kind, JsonObject item) {
        return json(obj("hash", md5(zip(kind, item))));
    }

    private Reply contents(Call c, String kind, JsonObject item) {
        byte[] zip = zip(kind, item);
        String md5 = md5(zip);
        String asked = c.header("If-None-Match");
        // Only one tag is compared, after its quotes are stripped. A list of tags, or a weak tag
        // starting with W/, never matches, so the full zip is sent again with 200.
        Reply reply = asked != null && asked.replace("\"", "").equals(md5) ? new Reply(304, new byte[0], null)
                : new Reply(200, zip, "application/zip");
        reply.headers.put("ETag", "\"" + md5 + "\"");
        return reply;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- homeworks and organization progress

    private Reply homeworks(Call c) {
        JsonArray items = new JsonArray();
        if (c.user.organization != null) {
            for (JsonElement e : c.user.organization.getAsJsonArray("homeworks")) {
                JsonObject data = e.getAsJsonObject();
                JsonArray lessons = new JsonArray();
                int mastered = 0;
                for (JsonElement id : data.getAsJsonArray("lessons")) {
                    JsonObject lesson = lessonById(id.getAsInt());
                    JsonObject course = courseOf(lesson);
                    LessonRecord record = c.user.lessons.get(id.getAsInt());
                    int[] total = total(record);
                    boolean master = record != null && rankOf(total[0], total[1], true) == 1;
                    mastered += master ? 1 : 0;
                    lessons.add(obj("courseId", course.get("id"), "courseSequenceId", course.get("sequenceId"), "lessonId", id,
                            "lessonSequenceId", lesson.get("sequenceId"), "isMastered", master));
                }
                JsonObject item = data.deepCopy();
                item.add("lessons", lessons);
                item.addProperty("totalLessonCount", lessons.size());
                item.addProperty("masterLessonCount", mastered);
                items.add(item);
            }
        }
        return json(obj("userHomeworks", items));
    }

    private Reply studyProgress(Call c) {
        if (c.user.organization == null) {
            return error(403, 5, "Not an organization user.");
        }
        long from = c.body.get("startsAt").getAsLong();
        long to = c.body.get("endsAt").getAsLong();
        Integer courseId = c.body.has("courseId") && !c.body.get("courseId").isJsonNull() ? c.body.get("courseId").getAsInt() : null;
        Set<Integer> sequenceIds = new HashSet<>();
        if (c.body.has("lessonSequenceIds") && c.body.get("lessonSequenceIds").isJsonArray()) {
            c.body.getAsJsonArray("lessonSequenceIds").forEach(id -> sequenceIds.add(id.getAsInt()));
        }
        Set<Integer> selected = new HashSet<>();
        for (JsonElement e : catalog.getAsJsonArray("courses")) {
            JsonObject course = e.getAsJsonObject();
            if (courseId == null || course.get("id").getAsInt() == courseId) {
                for (JsonObject lesson : lessonsOf(course)) {
                    if (sequenceIds.isEmpty() || sequenceIds.contains(lesson.get("sequenceId").getAsInt())) {
                        selected.add(lesson.get("id").getAsInt());
                    }
                }
            }
        }
        User u = c.user;
        Set<Integer> studied = u.studiedLessons(from, to);
        studied.retainAll(selected);
        List<Study> trainings = u.studies.stream().filter(s -> s.at >= from && s.at <= to && s.kind.equals("dailyLesson")
                && selected.contains(s.lessonId)).collect(Collectors.toList());
        int[] listening = {0, 0};
        int[] speaking = {0, 0};
        for (int id : selected) {
            LessonRecord record = u.lessons.get(id);
            for (String training : TRAININGS) {
                Best best = record == null ? null : record.trainings.get(training);
                int[] sum = training.equals("quiz") || training.equals("dictation") ? listening : speaking;
                sum[0] += best == null ? 0 : best.score;
                sum[1] += best == null ? 0 : 1;
            }
        }
        return json(obj("totalNumOfSelectedLessons", selected.size(), "studyProgress", obj(
                "numOfStudiedLessons", studied.size(), "numOfTrainings", trainings.size(),
                "limitScoreOfListening", LIMIT, "averageScoreOfListening", listening[1] == 0 ? 0 : listening[0] / listening[1],
                "limitScoreOfSpeaking", LIMIT, "averageScoreOfSpeaking", speaking[1] == 0 ? 0 : speaking[0] / speaking[1],
                "dailyLessonElapsedTime", trainings.stream().mapToDouble(s -> s.seconds).sum(),
                "autoListeningElapsedTime", u.seconds(from, to + 1, "autoListening"),
                "listeningPlusElapsedTime", u.seconds(from, to + 1, "listeningPlus"))));
    }

    // ---------------------------------------------------------------- notifications

    private Reply notifications(Call c) {
        JsonArray items = new JsonArray();
        for (JsonObject n : list(catalog.getAsJsonArray("notifications"))) {
            items.add(obj("id", n.get("id"), "title", n.get("title"), "publishedAt", n.get("publishedAt"),
                    "isRead", c.user.read.contains(n.get("id").getAsString()), "castType", n.get("castType"), "eventType", n.get("eventType"),
                    "iconImageUrl", n.get("iconImageUrl"), "detailUrl", n.get("detailUrl")));
        }
        return json(obj("items", items));
    }

    private Reply unread(Call c) {
        List<JsonObject> all = list(catalog.getAsJsonArray("notifications"));
        long unread = all.stream().filter(n -> !c.user.read.contains(n.get("id").getAsString())).count();
        boolean fresh = all.stream().anyMatch(n -> n.get("publishedAt").getAsLong() > c.user.glancedAt);
        return json(obj("numOfUnreadNotifications", unread, "hasNewNotifications", fresh));
    }

    private JsonObject notification(Call c) {
        String id = c.query.get("globalNotificationId");
        for (JsonObject n : list(catalog.getAsJsonArray("notifications"))) {
            if (n.get("id").getAsString().equals(id)) {
                return n;
            }
        }
        throw new Failure(404, 3, "No such notification: " + id);
    }

    private Reply globalNotification(Call c) {
        JsonObject n = notification(c);
        return json(obj("item", obj("id", n.get("id"), "title", n.get("title"), "publishedAt", n.get("publishedAt"), "items", n.get("items"))));
    }

    private Reply readNotification(Call c) {
        c.user.read.add(notification(c).get("id").getAsString());
        return empty();
    }

    private Reply image(Call c) {
        Path file = dataDir.resolve("images").resolve(c.params.get(0)).normalize();
        if (!file.startsWith(dataDir.resolve("images")) || !Files.isRegularFile(file)) {
            throw new Failure(404, 3, "No such image.");
        }
        try {
            return new Reply(200, Files.readAllBytes(file), "image/png");
        } catch (IOException e) {
            throw new Failure(404, 3, "No such image.");
        }
    }

    private Reply log(Call c) {
        logs.add(c.raw);
        System.out.println("log receiver " + c.exchange.getRequestURI().getPath() + ": " + c.raw);
        return empty();
    }

    // ---------------------------------------------------------------- catalog helpers

    private JsonObject lesson(Call c) {
        return lessonById(c.id(0));
    }

    private JsonObject lessonById(int id) {
        for (JsonElement course : catalog.getAsJsonArray("courses")) {
            for (JsonObject lesson : lessonsOf(course.getAsJsonObject())) {
                if (lesson.get("id").getAsInt() == id) {
                    return lesson;
                }
            }
        }
        throw new Failure(404, 3, "No such lesson: " + id);
    }

    private JsonObject courseOf(JsonObject lesson) {
        for (JsonElement course : catalog.getAsJsonArray("courses")) {
            if (lessonsOf(course.getAsJsonObject()).contains(lesson)) {
                return course.getAsJsonObject();
            }
        }
        throw new Failure(404, 3, "No course for a lesson");
    }

    private JsonObject neighbour(JsonObject lesson, int step) {
        List<JsonObject> lessons = lessonsOf(courseOf(lesson));
        int i = lessons.indexOf(lesson) + step;
        return i >= 0 && i < lessons.size() ? lessons.get(i) : null;
    }

    private static List<JsonObject> lessonsOf(JsonObject course) {
        return list(course.getAsJsonArray("lessons"));
    }

    private static JsonObject find(JsonArray items, int id) {
        for (JsonObject item : list(items)) {
            if (item.get("id").getAsInt() == id) {
                return item;
            }
        }
        throw new Failure(404, 3, "Not found: " + id);
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) {
            array.forEach(e -> list.add(e.getAsJsonObject()));
        }
        return list;
    }

    private static int[] count(JsonObject body, String key, String flag) {
        int[] answers = {0, 0};
        if (body.has(key) && body.get(key).isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray(key)) {
                answers[bool(e.getAsJsonObject(), flag) ? 0 : 1]++;
            }
        }
        return answers;
    }

    /** totalElapsedTime in seconds; perSecond is 1000 where the app sends milliseconds. */
    private static double seconds(JsonObject body, double perSecond) {
        return body.has("totalElapsedTime") ? body.get("totalElapsedTime").getAsDouble() / perSecond : 0;
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static LocalDate weekStart(LocalDate day) {
        return day.with(DayOfWeek.MONDAY);
    }

    private static long millis(LocalDate day) {
        return day.atStartOfDay(JST).toInstant().toEpochMilli();
    }

    private static JsonArray array(int... values) {
        JsonArray array = new JsonArray();
        for (int v : values) {
            array.add(v);
        }
        return array;
    }

    private JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : gson.toJsonTree(v));
        }
        return o;
    }

    // ---------------------------------------------------------------- HTTP

    private void route(String method, String template, boolean authorised, Handler handler) {
        routes.add(new Route(method, template.split("/"), authorised, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Failure f) {
            reply = error(f.status, f.code, f.getMessage());
        } catch (RuntimeException e) {
            reply = error(400, 1, "Bad request: " + e);
        }
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        if (reply.type != null) {
            exchange.getResponseHeaders().set("Content-Type", reply.type);
        }
        boolean noBody = reply.status == 304 || reply.body.length == 0;
        exchange.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!noBody) {
                out.write(reply.body);
            }
        }
    }

    private synchronized Reply dispatch(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        boolean pathKnown = false;
        for (Route route : routes) {
            List<String> params = route.match(path);
            if (params == null) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(exchange.getRequestMethod())) {
                continue;
            }
            Call call = new Call(exchange, params);
            if (route.authorised) {
                // The whole Authorization header is looked up as it stands, with no scheme such as
                // Bearer stripped. A token only works when sent exactly as this server issued it.
                call.user = usersByToken.get(call.header("Authorization"));
                if (call.user == null) {
                    return error(401, 2, "A valid Authorization token is required.");
                }
            }
            return route.handler.handle(call);
        }
        return pathKnown ? error(405, 1, "Method not allowed.") : error(404, 3, "No such route.");
    }

    /** The answer; the catalog's image paths (/images/...) become URLs on this server. */
    private Reply json(JsonElement json) {
        return new Reply(200, absolute(json.deepCopy()).toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private JsonElement absolute(JsonElement json) {
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                e.setValue(absolute(e.getValue()));
            }
        } else if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, absolute(array.get(i)));
            }
        } else if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString() && json.getAsString().startsWith("/images/")) {
            return new JsonPrimitive(address() + json.getAsString());
        }
        return json;
    }

    /** The fields of a query or a sent form (name=value&...). */
    public static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private Reply html(int status, String body) {
        return new Reply(status, ("<!DOCTYPE html><html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private Reply empty() {
        return new Reply(200, "{}".getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** The organization API's errors, which the app reads as {"errors":[{"code":n}]} (ErrorParser). */
    private Reply organizationError(int status, int code, String message) {
        JsonArray errors = new JsonArray();
        errors.add(obj("code", code, "message", message));
        Reply reply = json(obj("errors", errors));
        reply.status = status;
        return reply;
    }

    private Reply error(int status, int code, String message) {
        JsonArray errors = new JsonArray();
        errors.add(obj("errorCode", code, "message", message));
        Reply reply = json(obj("errors", errors));
        reply.status = status;
        return reply;
    }

    private interface Handler {
        Reply handle(Call call);
    }

    private static final class Route {
        final String method;
        final String[] template;
        final boolean authorised;
        final Handler handler;

        Route(String method, String[] template, boolean authorised, Handler handler) {
            this.method = method;
            this.template = template;
            this.authorised = authorised;
            this.handler = handler;
        }

        /** The values of the {} segments, or null when the path is another. */
        List<String> match(String[] path) {
            if (path.length != template.length) {
                return null;
            }
            List<String> params = new ArrayList<>();
            for (int i = 0; i < path.length; i++) {
                if (template[i].equals("{}")) {
                    params.add(path[i]);
                } else if (!template[i].equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private static final class Call {
        final HttpExchange exchange;
        final List<String> params;
        final Map<String, String> query = new LinkedHashMap<>();
        final String raw;
        final JsonObject body;
        User user;

        Call(HttpExchange exchange, List<String> params) throws IOException {
            this.exchange = exchange;
            this.params = params;
            String q = exchange.getRequestURI().getRawQuery();
            if (q != null) {
                query.putAll(form(q));
            }
            try (InputStream in = exchange.getRequestBody()) {
                raw = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            boolean form = String.valueOf(header("Content-Type")).startsWith("application/x-www-form-urlencoded"); // a web page's form
            JsonElement parsed = raw.isBlank() || form ? null : JsonParser.parseString(raw);
            body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        }

        int id(int i) {
            return Integer.parseInt(params.get(i));
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    private static final class Reply {
        int status;
        final byte[] body;
        final String type;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    private static final class Failure extends RuntimeException {
        final int status;
        final int code;

        Failure(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    // ---------------------------------------------------------------- state

    private static final class User {
        String token;
        String refreshToken;
        String userTokenId;
        boolean privacyAgreed;
        int userType;
        String nickname = "";
        int iconId = 1;
        boolean emailMagazine;
        int targetCourseId;
        double targetTime;
        Integer level;
        JsonObject organization;
        JsonObject pushToken;
        long glancedAt;
        boolean ticketMember;
        int tickets;
        final Set<Integer> unlocked = new HashSet<>();
        final Set<String> read = new HashSet<>();
        final List<long[]> eventLogs = new ArrayList<>();
        final List<Integer> referrals = new ArrayList<>();
        final Map<Integer, LessonRecord> lessons = new HashMap<>();
        final Map<Integer, Best> quickWordQuiz = new HashMap<>();
        final Map<Integer, Best> liaison = new HashMap<>();
        final List<Study> studies = new ArrayList<>();

        LessonRecord lesson(JsonObject lesson) {
            return lessons.computeIfAbsent(lesson.get("id").getAsInt(), id -> new LessonRecord());
        }

        void study(String kind, int lessonId, double seconds, int correct, int incorrect) {
            Study s = new Study();
            s.at = System.currentTimeMillis();
            s.kind = kind;
            s.lessonId = lessonId;
            s.seconds = seconds;
            s.quiz = new int[]{correct, incorrect};
            studies.add(s);
        }

        /** Seconds studied in [from, to), of one kind or (null) all. */
        double seconds(long from, long to, String kind) {
            return studies.stream().filter(s -> s.at >= from && s.at < to && (kind == null || s.kind.equals(kind)))
                    .mapToDouble(s -> s.seconds).sum();
        }

        Set<Integer> studiedLessons(long from, long to) {
            return studies.stream().filter(s -> s.at >= from && s.at < to && s.kind.equals("dailyLesson"))
                    .map(s -> s.lessonId).collect(Collectors.toCollection(HashSet::new));
        }

        /** {correct, incorrect} answers of quiz or dictation posted in [from, to). */
        int[] answers(long from, long to, String training) {
            int[] sum = {0, 0};
            for (Study s : studies) {
                int[] a = training.equals("quiz") ? s.quiz : s.dictation;
                if (s.at >= from && s.at < to && a != null) {
                    sum[0] += a[0];
                    sum[1] += a[1];
                }
            }
            return sum;
        }
    }

    private static final class LessonRecord {
        int numOfStudy;
        long lastStudiedAt;
        int autoListeningPlayed;
        boolean commentaryDone;
        final Map<String, Best> trainings = new HashMap<>();

        boolean studied() {
            return !trainings.isEmpty() || commentaryDone;
        }
    }

    private static final class Best {
        int score;
        int numOfStudy;
        int questions;
        int corrects;
        double seconds;
        double bestTime;
        long lastStudiedAt;
    }

    private static final class Study {
        long at;
        String kind;
        int lessonId;
        double seconds;
        int[] quiz;
        int[] dictation;
    }
}
