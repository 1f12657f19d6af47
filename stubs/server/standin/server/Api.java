/*
 * The "api/" endpoints of the stand-in operator server (see StandInServer): accounts, sign-in
 * codes and tokens, balances, tips, plans, promotions, offers, roaming, consents and the rest,
 * worked out from the in-memory state that seed.json starts. Not the operator's server.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Requests are served from mutable JSON held in memory, with token, code and catalogue maps kept
 * beside it; the handlers edit the seed's account objects in place. call() is the only entry point
 * and route() dispatches on method and path. Each handler either returns the data for the envelope
 * or throws Fail, which call() turns into an error envelope.
 */
class Api {

    /**
     * Format of history dates and entry "until" values. Because the fields run from year down to
     * second, two such strings compare in time order as plain text, which the history sort in
     * involute relies on.
     */
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * The euro sign, sent as price_units.
     */
    static final String EUR = "\u20ac";
    static final String TIPS = "tips";

    /**
     * One parsed request: p holds the request parameters, auth holds the Authorization header
     * value, and base is the prefix that relative links, icon paths and return addresses are
     * joined to.
     */
    static final class Req {
        final String method, path, auth, base;
        final Map<String, String> p;

        Req(String method, String path, Map<String, String> p, String auth, String base) {
            this.method = method;
            // Only one trailing slash is dropped, so "plan/" routes as "plan" while "plan//" stays
            // "plan/".
            this.path = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
            this.p = p;
            this.auth = auth;
            this.base = base;
        }

        /**
         * Absent, empty and the literal text "null" all give null, so a client that sends a
         * missing value as "null" gets the same result as one that leaves it out. Handlers that
         * need the raw value (codes, passwords, translations) read p directly.
         */
        String get(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        /**
         * Only "true" in any letter case, or "1", counts as true; a missing value or something
         * like "yes" is false.
         */
        boolean flag(String k) {
            return "true".equalsIgnoreCase(p.get(k)) || "1".equals(p.get(k));
        }
    }

    /**
     * body may be null, because call answers a refused refresh with no body at all.
     */
    static final class Reply {
        final int status;
        final JsonObject body;

        Reply(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    /** An error answer: HTTP status and the error code that the app's ErrorMessageHelper knows. */
    static final class Fail extends RuntimeException {
        final int status;
        final String code;
        /**
         * What the error envelope carries as its data: JsonNull unless set, as call sets it to the
         * maintenance status.
         */
        JsonElement data = JsonNull.INSTANCE;

        Fail(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /**
     * accounts is the same object as the seed's "accounts" member, so every account edit also
     * changes seed and lasts as long as this instance.
     */
    final JsonObject seed;
    final JsonObject accounts;
    /**
     * Access token to account number, filled by issue and read by me and spotifyPage.
     */
    final Map<String, String> accessTokens = new HashMap<>();
    /**
     * Refresh token to number; a refresh answers the same refresh token back instead of replacing
     * it.
     */
    final Map<String, String> refreshTokens = new HashMap<>();
    /**
     * Number to the last code sent to it: a new code/send replaces the earlier code, and a
     * successful validation removes it.
     */
    final Map<String, String> sentCodes = new HashMap<>();
    /**
     * Numbers whose code was validated but whose account is not yet created; createUser consumes
     * the entry.
     */
    final Map<String, String> verified = new HashMap<>();
    /**
     * Social access token to social id, seeded and added to at sign-in; a token that is not here
     * is taken to be the id itself.
     */
    final Map<String, String> socialTokens = new HashMap<>();
    /**
     * Insertion order is kept, so GET resource lists seeded keys first and keys added at run time
     * after them.
     */
    final Map<String, String> resources = new LinkedHashMap<>();
    /**
     * Top-level plans and zone plans share this map by id, so a zone plan reusing an id replaces
     * the earlier plan here, though not in the seed's plan list that planList reads.
     */
    final Map<Integer, JsonObject> plans = new LinkedHashMap<>();
    final Map<Integer, JsonObject> promos = new LinkedHashMap<>();
    /**
     * Keyed by details.id, the id the app sends when it orders an offer.
     */
    final Map<Integer, JsonObject> offers = new LinkedHashMap<>();
    /**
     * Read on every call: maintenance or mandatoryUpdate closes every path except maintenance and
     * resource with a 503, and rejectRefresh makes every login/refresh fail.
     */
    boolean maintenance, mandatoryUpdate, rejectRefresh;
    /**
     * Shared by order entries and bank-link stamps, so both draw numbers from one rising sequence
     * that starts at 1000.
     */
    private long nextOrderId = 1000;
    private final SecureRandom random = new SecureRandom();

    /**
     * Runs once to turn the seed into its runtime form. Later code assumes that form; for example,
     * tips are read as {amount, valid_till} objects, not as the seed's [amount, days] pairs.
     */
    Api(JsonObject seed) {
        this.seed = seed;
        this.accounts = seed.getAsJsonObject("accounts");
        seed.getAsJsonObject("social_tokens").entrySet().forEach(e -> socialTokens.put(e.getKey(), e.getValue().getAsString()));
        seed.getAsJsonObject("resources").entrySet().forEach(e -> resources.put(e.getKey(), e.getValue().getAsString()));
        for (JsonElement p : seed.getAsJsonArray("plans")) {
            plans.put(i(p, "id"), p.getAsJsonObject());
        }
        for (JsonElement z : seed.getAsJsonArray("zones")) {
            for (JsonElement p : z.getAsJsonObject().getAsJsonArray("plans")) {
                plans.put(i(p, "id"), p.getAsJsonObject());
            }
        }
        for (JsonElement p : seed.getAsJsonArray("promos")) {
            promos.put(i(p, "id"), p.getAsJsonObject());
        }
        for (JsonElement o : seed.getAsJsonArray("offers")) {
            offers.put(i(o.getAsJsonObject().get("details"), "id"), o.getAsJsonObject());
        }
        // Turn the seed's relative days into dates and its short lists into records.
        for (Map.Entry<String, JsonElement> e : accounts.entrySet()) {
            JsonObject a = e.getValue().getAsJsonObject();
            // An account counts as registered when it has at least one way to log in: a password
            // or a linked social id.
            a.addProperty("registered", a.has("password") || a.has("google_id") || a.has("facebook_id"));
            // Day offsets count from the day the instance is built; for example, valid_days 30
            // gives a date 30 days later. A missing offset gives today, because i() returns 0.
            a.addProperty("account_valid_till", LocalDate.now().plusDays(i(a, "valid_days")).toString());
            a.addProperty("number_valid_till", LocalDate.now().plusDays(i(a, "number_valid_days")).toString());
            JsonArray tips = new JsonArray();
            for (JsonElement t : a.getAsJsonArray("tips")) {
                // A seed tip [5, 14] becomes {amount: 5, valid_till: today plus 14 days}.
                tips.add(obj("amount", t.getAsJsonArray().get(0).getAsInt(), "valid_till", LocalDate.now().plusDays(t.getAsJsonArray().get(1).getAsInt()).toString()));
            }
            a.add("tips", tips);
            JsonArray history = new JsonArray();
            for (JsonElement h : a.getAsJsonArray("history")) {
                JsonArray x = h.getAsJsonArray();
                // A history row [3, -2.5, 0, name] becomes an entry dated three days before now,
                // with nanoseconds cut so the date fits the DT format.
                history.add(obj("date", LocalDateTime.now().minusDays(x.get(0).getAsInt()).withNano(0).format(DT), "amount_eur", x.get(1).getAsDouble(),
                        "amount_tips", x.get(2).getAsInt(), "name", x.get(3).getAsString()));
            }
            a.add("history", history);
            JsonArray ordered = new JsonArray();
            for (JsonElement o : a.getAsJsonArray("ordered")) {
                JsonObject s = o.getAsJsonObject();
                JsonObject plan = plans.get(i(s, "plan"));
                // Seeded entries go through newEntry, so they take order ids from 1000 upwards
                // before any order placed at run time.
                JsonObject entry = newEntry(kindOf(plan), "plan", i(s, "plan"), str(plan, "name"), d(plan, "price"), LocalDateTime.now().plusDays(i(s, "until_days")));
                entry.addProperty("status", i(s, "status"));
                // Only status 1 entries are marked as renewing.
                entry.addProperty("periodic", i(s, "status") == 1);
                if (s.has("used")) {
                    entry.add("used", s.get("used"));
                }
                ordered.add(entry);
            }
            a.add("ordered", ordered);
            if (!a.has("roaming")) {
                a.addProperty("roaming", "off");
            }
            // Device registrations start empty on each run, whatever the seed holds.
            a.add("devices", new JsonObject());
        }
    }

    /**
     * The success envelope is built before routing, so handlers can change its rowTabVisible,
     * success or message fields while still returning data. Only Fail is caught and turned into an
     * error answer with its status and code.
     */
    Reply call(Req r) {
        try {
            // The maintenance and resource paths stay open, so the app can read the notice and its
            // texts while every other path answers 503 with the maintenance status as data.
            if ((maintenance || mandatoryUpdate) && !r.path.equals("maintenance") && !r.path.equals("resource")) {
                Fail f = new Fail(503, maintenance ? "MaintenanceIsInProgress" : "MandatoryUpdate", null);
                f.data = maintenanceStatus();
                throw f;
            }
            JsonObject env = envelope(true, 200, null, null, JsonNull.INSTANCE);
            env.add("data", route(r, env));
            return new Reply(200, env);
        } catch (Fail f) {
            if (f.status == 401 && r.path.equals("login/refresh")) {
                // A refused refresh has no body: the app reads any envelope there as new tokens.
                return new Reply(401, null);
            }
            return new Reply(f.status, envelope(false, f.status, f.code, f.getMessage(), f.data));
        }
    }

    /**
     * obj skips null values, so error and message are left out of a success envelope rather than
     * sent as JSON null. data is added separately, so a JsonNull data field is still present.
     */
    static JsonObject envelope(boolean success, int code, String error, String message, JsonElement data) {
        JsonObject env = obj("success", success, "code", code, "error", error, "message", message, "rowTabVisible", false);
        env.add("data", data);
        return env;
    }

    /**
     * Paths that carry a value in the path are matched by prefix before the switch; the rest must
     * match "METHOD path" exactly, and any method other than GET is treated as POST. Most cases
     * call me(r) first, so they answer 401 without a valid Bearer token; code, login, account
     * creation, consent, maintenance, the resource list, banks and visabenefits do not.
     */
    private JsonElement route(Req r, JsonObject env) {
        String path = r.path;
        boolean get = r.method.equals("GET");
        if (path.startsWith("account/check/")) {
            // substring(14) removes "account/check/", so "account/check/61234567" checks
            // "61234567".
            return checkNumber(path.substring(14), r.get("type"), r.get("id"));
        }
        if (path.startsWith("promo/view/")) {
            // me(r) is evaluated before the id is parsed, so a caller without a valid token gets
            // 401 whatever the id is.
            return promoDetails(me(r), Integer.parseInt(path.substring(11)), r.base);
        }
        switch ((get ? "GET " : "POST ") + path) {
            case "GET resource": {
                JsonArray list = new JsonArray();
                resources.forEach((k, v) -> list.add(obj("key", k, "translation", v)));
                return list;
            }
            case "POST resource/add":
                // Only a valid token is required here; its account is not used.
                me(r);
                if (resources.containsKey(r.get("key"))) {
                    throw new Fail(400, "ExecutionFailed", "The key exists");
                }
                // The raw parameter is read, so an empty translation is stored as "" rather than
                // refused.
                resources.put(r.get("key"), r.p.getOrDefault("translation", ""));
                return JsonNull.INSTANCE;
            case "POST resource/update":
                me(r);
                if (!resources.containsKey(r.get("key"))) {
                    throw new Fail(404, "ExecutionFailed", "No such key");
                }
                resources.put(r.get("key"), r.p.getOrDefault("translation", ""));
                return JsonNull.INSTANCE;
            case "POST code/send":
                return sendCode(r.get("number"));
            case "POST code/validate":
                return validateCode(r.get("number"), r.p.get("code"));
            case "POST account":
                createUser(r);
                return JsonNull.INSTANCE;
            case "POST login/form":
                return login(r.get("number"), r.p.get("code"));
            case "POST login/refresh":
                return refresh(r.get("number"), r.get("refresh_token"));
            case "POST login/social":
                return loginSocial(r.get("type"), r.get("access_token"), r.get("number"));
            case "POST login/recover":
            // Both paths need a Bearer token. A forgotten password is reset with the access token
            // that code/validate returns.
            case "POST login/change":
                return changePassword(me(r), r.p.get("code"));
            case "GET account/user":
                return user(me(r));
            case "POST account/user":
                return changeUser(me(r), r);
            case "POST account/link":
                return link(me(r), r.get("type"), r.get("id"));
            case "POST account/unlink":
                return unlink(me(r), r.get("type"));
            case "GET account/pinpuk": {
                JsonObject a = me(r);
                return obj("pin", str(a, "pin"), "puk", str(a, "puk"));
            }
            case "GET account/cardid":
                return obj("id", str(me(r), "card_id"));
            case "GET account/info":
                return accountInfo(me(r));
            case "GET remainders/account":
                return remainder(me(r));
            case "GET remainders/involute":
                return involute(me(r));
            case "POST remainders/changeOfferStatus":
                return changeOfferStatus(me(r), r.get("type"));
            case "POST account/saveDFMessageClose":
                // From then on, account/info leaves out daily_fee_message.
                me(r).addProperty("df_closed", true);
                return JsonNull.INSTANCE;
            case "GET plan":
                // The roaming tab is shown when the seed has any zone.
                env.addProperty("rowTabVisible", seed.getAsJsonArray("zones").size() > 0);
                return planList(me(r));
            case "POST plan/cart":
                return orderCart(me(r), r, env);
            case "POST plan/cancel":
                return cancel(me(r), r.get("id"), "PLAN");
            case "POST promo/cancel":
                return cancel(me(r), r.get("id"), "PROMO");
            case "POST spotify/cancel":
                return cancel(me(r), r.get("id"), "SPOTIFY");
            case "POST plan/changeServiceInfoMessageStatus":
                return infoMessageStatus(me(r), r.get("order_code"), r.get("status"));
            case "GET promo":
                me(r);
                return promoList(r.base);
            case "POST promo/order":
                return orderPromo(me(r), Integer.parseInt(r.get("id")), r.flag("use_tips"));
            case "GET offers":
                return offerList(me(r));
            case "GET content/device": {
                me(r);
                JsonArray list = new JsonArray();
                for (JsonElement dev : seed.getAsJsonArray("devices")) {
                    JsonObject copy = dev.getAsJsonObject().deepCopy();
                    // Seed paths are relative and are joined to the request's base.
                    copy.addProperty("order_url", r.base + str(copy, "order_url"));
                    list.add(copy);
                }
                return list;
            }
            case "GET content/banks": {
                // the app loads each icon as given: the full address
                JsonArray list = new JsonArray();
                for (JsonElement bank : seed.getAsJsonArray("banks")) {
                    JsonObject copy = bank.getAsJsonObject().deepCopy();
                    copy.addProperty("icon_url", r.base + str(copy, "icon_url"));
                    list.add(copy);
                }
                return list;
            }
            case "GET content/visabenefits":
                return seed.get("partners");
            case "GET roaming":
                return new JsonPrimitive(roaming(me(r)));
            case "POST roaming":
                return setRoaming(me(r), r.flag("status"));
            case "GET roaming/countriesAndPlans":
                return countriesAndPlans(me(r));
            case "GET spotify/check":
                if (spotifyToActivate(me(r)) == null) {
                    throw new Fail(400, "ExecutionFailed", "No Spotify to activate");
                }
                return JsonNull.INSTANCE;
            case "GET consent": {
                // A language-specific consent keyed "type_lang" is looked up first; otherwise the
                // plain type is used, which answers 404 when that is missing too.
                JsonElement byLang = seed.getAsJsonObject("consents").get(r.get("type") + "_" + r.get("lang"));
                return byLang != null ? byLang : consent(r.get("type"));
            }
            case "POST consent/save":
                return saveConsent(me(r), r.get("typeId"), r.get("state"), r.get("version"));
            case "GET notifications":
                return notifications(me(r), r, false);
            case "POST notifications/update":
                return notifications(me(r), r, true);
            case "GET maintenance":
                return maintenanceStatus();
            case "GET widget":
                return widget(me(r));
            case "GET banklink/sign":
                return banklink(me(r), r);
            default:
                throw new Fail(404, "ExecutionFailed", "Unknown call " + r.method + " " + path);
        }
    }

    // ---- accounts, codes, tokens ------------------------------------------------------------

    private static String checkFormat(String number) {
        // Only eight-digit numbers that start with 6 pass, such as "61234567". "061234567" or a
        // number with a country prefix fails with InvalidNumber.
        if (number == null || !number.matches("6\\d{7}")) {
            throw new Fail(400, "InvalidNumber", "Invalid number");
        }
        return number;
    }

    /** The operator's subscriber record, registered in the app or not. */
    private JsonObject subscriber(String number) {
        checkFormat(number);
        // Any seeded account passes here, registered or not, which code/send and code/validate
        // need before an account exists.
        if (!accounts.has(number)) {
            throw new Fail(400, "NotEzys", "Not an Ezys number");
        }
        return accounts.getAsJsonObject(number);
    }

    /** The account registered in the app. */
    private JsonObject registered(String number) {
        checkFormat(number);
        // An unregistered subscriber gets the same 404 as an unknown number.
        if (!accounts.has(number) || !accounts.getAsJsonObject(number).get("registered").getAsBoolean()) {
            throw new Fail(404, "NumberNotFound", "Number not found");
        }
        return accounts.getAsJsonObject(number);
    }

    /** The account of the Bearer token; 401 when the token is missing, unknown or expired. */
    private JsonObject me(Req r) {
        // "Bearer " is seven characters long. Any other scheme, or no header, gives a null token
        // and so a 401.
        String token = r.auth != null && r.auth.startsWith("Bearer ") ? r.auth.substring(7).trim() : null;
        String number = token == null ? null : accessTokens.get(token);
        if (number == null) {
            throw new Fail(401, "Unauthorized", "Missing, wrong or expired token");
        }
        // A request that names a number must name the token's own number, so one token cannot act
        // on another account.
        if (r.get("number") != null && !number.equals(r.get("number"))) {
            throw new Fail(400, "InvalidNumber", "The number is not the token's");
        }
        return accounts.getAsJsonObject(number);
    }

    private String number(JsonObject account) {
        // Accounts are matched by object identity, which works because accounts returns the same
        // JsonObject each time; an object not held there gives null.
        for (Map.Entry<String, JsonElement> e : accounts.entrySet()) {
            if (e.getValue() == account) {
                return e.getKey();
            }
        }
        return null;
    }

    private JsonElement checkNumber(String number, String type, String id) {
        JsonObject a = registered(number);
        String status = "AccountAlreadyExists";
        // With type "Google" and id "g1": stored google_id "g1" gives
        // AccountAlreadyExistsWithThisSocial, "g2" gives AccountAlreadyExistsWithOtherSocial, and
        // no google_id keeps AccountAlreadyExists. An unregistered number has already thrown 404
        // in registered().
        if (type != null && id != null) {
            String linked = str(a, socialKey(type));
            status = id.equals(linked) ? "AccountAlreadyExistsWithThisSocial" : linked != null ? "AccountAlreadyExistsWithOtherSocial" : status;
        }
        return obj("status", status);
    }

    private JsonElement sendCode(String number) {
        subscriber(number);
        StringBuilder code = new StringBuilder();
        // Eight random decimal digits appended as text, so leading zeros are kept, as in
        // "04718263".
        for (int k = 0; k < 8; k++) {
            code.append(random.nextInt(10));
        }
        sentCodes.put(number, code.toString());
        // The code is also returned in the body. The id is random and never stored, so nothing
        // later checks it.
        return obj("id", Long.toHexString(random.nextLong()), "code", code.toString());
    }

    private JsonElement validateCode(String number, String code) {
        subscriber(number);
        if (code == null || !code.equals(sentCodes.get(number))) {
            throw new Fail(400, "InvalidCode", "Wrong code");
        }
        // A code validates only once: it is removed, and the number is marked as verified for
        // createUser.
        sentCodes.remove(number);
        verified.put(number, code);
        // Only an access token is returned. It reaches token-guarded calls such as login/recover,
        // but there is no refresh token to renew it with.
        return new JsonPrimitive(issue(number, false).get("access").getAsString());
    }

    /** POST account: a verified number gets its password (code) or its social id (type, id). */
    private void createUser(Req r) {
        String number = r.get("number");
        JsonObject a = subscriber(number);
        // Validation must come first, and the mark is removed on success, so each validation
        // creates at most one way to log in.
        if (!verified.containsKey(number)) {
            throw new Fail(400, "InvalidCode", "The number is not verified");
        }
        String type = r.get("type");
        if (type == null) {
            if (a.has("password")) {
                throw new Fail(400, "NumberAlreadyExists", "Already registered");
            }
            a.addProperty("password", checkPassword(r.p.get("code")));
        } else {
            if (r.get("id") == null) {
                throw new Fail(400, "UnableToCreate", "No social id");
            }
            // The social branch overwrites any id already stored for that type.
            a.addProperty(socialKey(type), r.get("id"));
        }
        a.addProperty("registered", true);
        verified.remove(number);
    }

    private static String checkPassword(String password) {
        // At least eight characters, with at least one letter and one digit: "abc12345" passes,
        // while "abcdefgh" and "1234567" fail.
        if (password == null || !password.matches("^(?=.*[A-Za-z])(?=.*\\d).{8,}$")) {
            throw new Fail(400, "InvalidPassword", "The password is too weak");
        }
        return password;
    }

    private JsonObject issue(String number, boolean withRefresh) {
        // Two random longs in hex, joined together; toHexString drops leading zeros, so a token's
        // length varies up to 32 characters.
        String access = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        accessTokens.put(access, number);
        String refresh = null;
        if (withRefresh) {
            refresh = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            refreshTokens.put(refresh, number);
        }
        // When withRefresh is false, refresh is null and obj leaves the key out.
        return obj("access", access, "refresh", refresh);
    }

    private JsonElement login(String number, String password) {
        JsonObject a = registered(number);
        if (password == null || !password.equals(str(a, "password"))) {
            throw new Fail(400, "InvalidPassword", "Wrong password");
        }
        return issue(number, true);
    }

    private JsonElement refresh(String number, String refreshToken) {
        // The number must be the one the refresh token was issued to, and rejectRefresh refuses
        // every refresh.
        if (rejectRefresh || refreshToken == null || number == null || !number.equals(refreshTokens.get(refreshToken))) {
            throw new Fail(401, "Unauthorized", "Refresh refused");
        }
        JsonObject t = issue(number, false);
        // The same refresh token is answered back and stays usable next to the new access token.
        t.addProperty("refresh", refreshToken);
        return t;
    }

    private static String socialKey(String type) {
        // Matching ignores letter case. An unknown type throws a 400, which passes through every
        // caller, checkNumber included.
        if (type.equalsIgnoreCase("Google")) {
            return "google_id";
        }
        if (type.equalsIgnoreCase("Facebook")) {
            return "facebook_id";
        }
        throw new Fail(400, "ExecutionFailed", "Unknown social type " + type);
    }

    /** The social token names its id (seed "social_tokens", or learnt at a number's sign-in). */
    private JsonElement loginSocial(String type, String token, String number) {
        String key = socialKey(type);
        // A token that is not known is taken as the social id itself, so a seeded account can also
        // be signed in by sending its id as the token.
        String id = token == null ? null : socialTokens.getOrDefault(token, token);
        if (number != null) {
            JsonObject a = registered(number);
            String linked = str(a, key);
            // With a number given, the account must hold an id of this type. A known token must
            // map to that id, while an unknown token is accepted and learnt for the linked id.
            // With linked "g1": a token mapped to "g1" passes, a token mapped to "g2" fails, and a
            // new token passes and is stored with "g1".
            if (linked == null || !(linked.equals(id) || !socialTokens.containsKey(token))) {
                throw new Fail(404, "UserNotFound", "The number is not linked to this account");
            }
            socialTokens.put(token, linked);
            JsonObject t = issue(number, true);
            t.addProperty("number", number);
            return t;
        }
        List<String> numbers = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : accounts.entrySet()) {
            // Only registered accounts are searched.
            if (id != null && id.equals(str(e.getValue().getAsJsonObject(), key)) && e.getValue().getAsJsonObject().get("registered").getAsBoolean()) {
                numbers.add(e.getKey());
            }
        }
        if (numbers.isEmpty()) {
            throw new Fail(404, "UserNotFound", "No number is linked to this account");
        }
        // When several numbers share the id, the list is answered without any tokens, so the
        // client must call again naming one of the numbers.
        if (numbers.size() > 1) {
            JsonArray list = new JsonArray();
            numbers.forEach(list::add);
            return obj("numbers", list);
        }
        JsonObject t = issue(numbers.get(0), true);
        t.addProperty("number", numbers.get(0));
        return t;
    }

    private JsonElement changePassword(JsonObject a, String password) {
        a.addProperty("password", checkPassword(password));
        // This also marks the account as registered, so a subscriber who sets a password this way
        // can then log in by form.
        a.addProperty("registered", true);
        return JsonNull.INSTANCE;
    }

    private JsonElement user(JsonObject a) {
        // obj drops null values, so unset names or ids are left out of the answer.
        return obj("email", str(a, "email"), "firstname", str(a, "firstname"), "lastname", str(a, "lastname"),
                "facebook_id", str(a, "facebook_id"), "google_id", str(a, "google_id"));
    }

    private JsonElement changeUser(JsonObject a, Req r) {
        // A missing field defaults to "", which passes validation and clears the stored value.
        String email = r.p.getOrDefault("email", "");
        String first = r.p.getOrDefault("firstname", "");
        String last = r.p.getOrDefault("lastname", "");
        // Either empty, or 2 to 25 letters in any script: "Jo" and "Ana" pass, while "J" and
        // "Anne-Marie" fail.
        String name = "^$|^[\\p{L}]{2,25}$";
        // && binds tighter than ||, so an email is valid when empty, or when it has one "@"
        // followed later by a dot and is under 100 characters long.
        if (!first.matches(name) || !last.matches(name) || !(email.isEmpty() || email.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$") && email.length() < 100)) {
            throw new Fail(400, "UnableToUpdate", "Invalid personal data");
        }
        a.addProperty("firstname", first);
        a.addProperty("lastname", last);
        a.addProperty("email", email);
        return new JsonPrimitive("OK");
    }

    /** The app sends the social token in "id"; like login/social, the token names its id. */
    private JsonElement link(JsonObject a, String type, String token) {
        if (type == null || token == null) {
            throw new Fail(400, "UnableToLink", "Nothing to link");
        }
        String id = socialTokens.getOrDefault(token, token);
        String linked = str(a, socialKey(type));
        // Linking the same id again is accepted. A different id already linked fails with a code
        // such as "UnableToLinkGoogle".
        if (linked != null && !linked.equals(id)) {
            throw new Fail(400, "UnableToLink" + cap(type), "Another account is linked");
        }
        a.addProperty(socialKey(type), id);
        return JsonNull.INSTANCE;
    }

    private JsonElement unlink(JsonObject a, String type) {
        if (type == null || str(a, socialKey(type)) == null) {
            throw new Fail(400, "UnableToUnlink" + (type == null ? "" : cap(type)), "Not linked");
        }
        String other = socialKey(type).equals("google_id") ? "facebook_id" : "google_id";
        // At least one way to log in must remain: a password or the other social id.
        if (!a.has("password") && !a.has(other)) {
            throw new Fail(400, "UnableToUnlink" + cap(type), "The last way to log in can't be unlinked");
        }
        a.remove(socialKey(type));
        return JsonNull.INSTANCE;
    }

    private static String cap(String s) {
        // Used for the error-code suffixes: cap("GOOGLE") gives "Google".
        return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
    }

    // ---- balance, tips, ordered services ----------------------------------------------------

    private static double round(double v) {
        // Rounds to cents: 1.239 becomes 123.9, which rounds to 124, giving 1.24.
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        // Locale.ROOT keeps a dot as the decimal mark whatever the JVM locale, so 3.5 gives
        // "3.50".
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    private static int tips(JsonObject a) {
        int sum = 0;
        for (JsonElement t : a.getAsJsonArray("tips")) {
            // A tip counts through its valid_till day: one dated today still counts, one dated
            // yesterday does not.
            if (!LocalDate.parse(str(t, "valid_till")).isBefore(LocalDate.now())) {
                sum += i(t, "amount");
            }
        }
        return sum;
    }

    /** Charges euros or tips (soonest expiring first); a message when they don't suffice. */
    private String charge(JsonObject a, double price, int priceTips, boolean useTips) {
        if (useTips) {
            // On a shortage nothing is changed, and the message is returned for the caller to
            // report.
            if (tips(a) < priceTips) {
                return "You have " + tips(a) + " tips, the order costs " + priceTips + " tips.";
            }
            List<JsonObject> list = new ArrayList<>();
            a.getAsJsonArray("tips").forEach(t -> list.add(t.getAsJsonObject()));
            // ISO dates compare as strings in date order, so the soonest-expiring tips are spent
            // first.
            list.sort((x, y) -> str(x, "valid_till").compareTo(str(y, "valid_till")));
            int left = priceTips;
            for (JsonObject t : list) {
                if (LocalDate.parse(str(t, "valid_till")).isBefore(LocalDate.now())) {
                    continue;
                }
                // With tips of 5 (expiring first) and 10 and a price of 8, 5 is taken from the
                // first and 3 from the second, leaving 0 and 7.
                int take = Math.min(left, i(t, "amount"));
                t.addProperty("amount", i(t, "amount") - take);
                left -= take;
            }
            JsonArray kept = new JsonArray();
            // Tips left at 0 are dropped, while expired tips that still have an amount are kept.
            list.stream().filter(t -> i(t, "amount") > 0).forEach(kept::add);
            a.add("tips", kept);
        } else {
            // The 1e-9 allows for floating-point error, so a balance held as 4.9999999999 still
            // pays 5.00.
            if (d(a, "balance") + 1e-9 < price) {
                return "There is not enough money in your account: " + money(d(a, "balance")) + " EUR, the order costs " + money(price) + " EUR.";
            }
            a.addProperty("balance", round(d(a, "balance") - price));
        }
        return null;
    }

    private void addHistory(JsonObject a, double eur, int tips, String name) {
        // Callers pass spending as negative amounts, and the euro amount is rounded to cents.
        a.getAsJsonArray("history").add(obj("date", LocalDateTime.now().withNano(0).format(DT), "amount_eur", round(eur), "amount_tips", tips, "name", name));
    }

    private static String kindOf(JsonObject plan) {
        return str(plan, "type").equals("promo") ? "PROMO" : "PLAN";
    }

    private JsonObject newEntry(String kind, String refType, int ref, String name, double price, LocalDateTime until) {
        // Each entry takes the next number, and its order_code is that number with a fixed prefix.
        long id = nextOrderId++;
        return obj("id", id, "kind", kind, "ref_type", refType, "ref", ref, "name", name, "price", price,
                "until", until.withNano(0).format(DT), "status", 1, "periodic", true, "order_code", "EZ" + id);
    }

    private static boolean active(JsonObject e) {
        // Status 2 never counts as active. Any other status counts until its until time passes, so
        // a cancelled entry (status 3) keeps its gains until it ends.
        return i(e, "status") != 2 && LocalDateTime.parse(str(e, "until"), DT).isAfter(LocalDateTime.now());
    }

    private List<JsonObject> activeEntries(JsonObject a) {
        List<JsonObject> list = new ArrayList<>();
        a.getAsJsonArray("ordered").forEach(e -> {
            if (active(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        });
        return list;
    }

    /** The gains of an ordered entry: {calls, sms, data, eu, row} with -1 for unlimited. */
    private JsonObject gainsOf(JsonObject e) {
        // For a plan or promo, the catalogue object itself is returned, with its limits under
        // calls, sms, data, eu and row; callers only read it.
        switch (str(e, "ref_type")) {
            case "plan":
                return plans.get(i(e, "ref"));
            case "promo":
                return promos.get(i(e, "ref"));
            default: {
                JsonObject offer = offers.get(i(e, "ref"));
                // An offer tied to a plan uses that plan's gains. Otherwise the gains are built
                // from details: data_gain {is_unlimited: false, limit: 5} gives {data: 5}, and
                // is_unlimited true gives -1.
                if (offer.has("plan")) {
                    return plans.get(i(offer, "plan"));
                }
                JsonObject g = new JsonObject();
                JsonObject det = offer.getAsJsonObject("details");
                String[][] map = {{"calls_gain", "calls"}, {"sms_gain", "sms"}, {"data_gain", "data"}};
                for (String[] m : map) {
                    if (det.has(m[0]) && det.get(m[0]).isJsonObject()) {
                        JsonObject gain = det.getAsJsonObject(m[0]);
                        g.addProperty(m[1], gain.get("is_unlimited").getAsBoolean() ? -1 : gain.get("limit").getAsDouble());
                    }
                }
                return g;
            }
        }
    }

    private JsonObject voicePlan(JsonObject a) {
        for (JsonObject e : activeEntries(a)) {
            // The first active entry whose plan has type "voice"; orderCart uses it to decide
            // whether the cheaper prices apply.
            if (e.get("ref_type").getAsString().equals("plan") && str(plans.get(i(e, "ref")), "type").equals("voice")) {
                return e;
            }
        }
        return null;
    }

    /**
     * Each row holds a gain key, its unit and its title. Row index t gives benefit type t+1 and
     * picks the matching field name in orderedPlan and tabPlan.
     */
    private static final String[][] GAINS = {{"calls", "min", "Calls"}, {"sms", "SMS", "SMS"}, {"data", "GB", "Data in Lithuania"}, {"eu", "GB", "Data in the EU"}, {"row", "GB", "Data outside the EU"}};

    private static String num(double v) {
        // Whole values print with no decimals and others are rounded to cents: 5.0 gives "5",
        // 1.256 gives "1.26".
        return v == Math.rint(v) ? Long.toString((long) v) : String.valueOf(round(v));
    }

    private JsonElement accountInfo(JsonObject a) {
        List<JsonObject> act = activeEntries(a);
        JsonArray benefits = new JsonArray();
        // Each gain type is summed over all active entries: one unlimited entry makes the whole
        // type unlimited, and limits and used amounts add up. A plan with data 10 (3 used) plus an
        // offer with data 5 gives limit 15, used 3, left 12, 80 percent, green; below 20 percent
        // the colour turns red.
        for (int t = 0; t < GAINS.length; t++) {
            double limit = 0, used = 0;
            boolean unlimited = false, any = false;
            for (JsonObject e : act) {
                JsonObject g = gainsOf(e);
                if (g.has(GAINS[t][0])) {
                    any = true;
                    unlimited |= d(g, GAINS[t][0]) < 0;
                    limit += Math.max(0, d(g, GAINS[t][0]));
                    used += e.has("used") && e.getAsJsonObject("used").has(GAINS[t][0]) ? d(e.getAsJsonObject("used"), GAINS[t][0]) : 0;
                }
            }
            // The EU and outside-EU rows appear only when some entry grants them. Calls, SMS and
            // domestic data always appear, showing standard rates when nothing grants them.
            if (t >= 3 && !any) {
                continue;
            }
            double left = Math.max(0, limit - used);
            // Unlimited shows 100 and no limit shows 0. Otherwise Math.round rounds half up: 2 of
            // 3 left gives 66.67, shown as 67.
            int percent = unlimited ? 100 : limit > 0 ? (int) Math.round(left * 100 / limit) : 0;
            // obj drops nulls, so remainderValue and initialString are absent rather than null for
            // unlimited rows; widget relies on that.
            JsonObject b = obj("theme", 0, "type", t + 1, "title", GAINS[t][2], "isUnlimited", unlimited, "isStandardRateApply", !any,
                    "remainderValue", unlimited ? null : num(left), "remainderUnit", GAINS[t][1], "remainderPercent", String.valueOf(percent),
                    "remainderString", unlimited ? "Unlimited" : num(left) + " " + GAINS[t][1] + " left",
                    "initialString", unlimited || !any ? null : "of " + num(limit) + " " + GAINS[t][1], "initialInfoText", null,
                    "orderLinkKey", t == 4 ? "row" : "plans", "orderLinkTitle", "Order a plan", "bsZoneEnabled", false,
                    "remainderColor", percent < 20 ? "#E94E4E" : "#2BB673");
            if (!any) {
                b.add("standardRates", obj("textBeforeLink", "Standard", "linkText", "tariffs", "textAfterLink", " apply", "url", "planai/standartiniai-tarifai", "html", null));
            }
            benefits.add(b);
        }
        if (a.has("extra_benefits")) {
            // Seeded extra benefits are added unchanged after the computed rows.
            a.getAsJsonArray("extra_benefits").forEach(benefits::add);
        }
        JsonArray extras = new JsonArray();
        for (JsonObject e : act) {
            JsonObject g = gainsOf(e);
            if (g.has("gains")) {
                g.getAsJsonArray("gains").forEach(x -> extras.add(obj("icon", str(x, "icon"), "isIcon", true, "description", str(x, "name"))));
            }
        }
        // obj drops the null, so additionalBenefits is absent when no active entry lists custom
        // gains.
        JsonObject gains = obj("additionalBenefits", extras.size() == 0 ? null : obj("title", "Also included"));
        if (extras.size() > 0) {
            gains.getAsJsonObject("additionalBenefits").add("benefits", extras);
        }
        gains.add("benefits", benefits);
        JsonArray services = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("ordered")) {
            // Status 2 entries are listed even though they are not active, while status 3 entries
            // drop out once their time ends.
            if (active(e.getAsJsonObject()) || i(e, "status") == 2) {
                services.add(orderedPlan(a, e.getAsJsonObject()));
            }
        }
        JsonObject info = obj("acc_rem", remainder(a), "gains_rem", gains, "ordered_services", services, "tarifs", seed.get("tariffs"),
                "info_message", a.get("info_message"), "daily_fee_message", a.has("df_closed") ? null : str(a, "daily_fee_message"));
        // A consent named by the account is sent until consent/save stores consent_<type>; after
        // that it is no longer offered.
        if (a.has("consent") && !a.has("consent_" + str(a, "consent"))) {
            info.add("consent", seed.getAsJsonObject("consents").get(str(a, "consent")));
        }
        return info;
    }

    private JsonObject orderedPlan(JsonObject a, JsonObject e) {
        JsonObject g = gainsOf(e);
        int status = i(e, "status");
        // is_active needs status 1 and a running period, and can_cancel needs status 1 and a
        // renewing entry. show_info_msg is also set when a renewing entry costs more than the
        // current balance.
        JsonObject p = obj("id", e.get("id").getAsLong(), "type", str(e, "kind"), "name", str(e, "name"), "is_active", status == 1 && active(e),
                "ordered_until", str(e, "until"), "order_code", str(e, "order_code"), "price", d(e, "price"), "price_units", EUR,
                "sub_type", g.has("sub") ? str(g, "sub") : null, "has_internal_page", false, "can_cancel", status == 1 && e.get("periodic").getAsBoolean(),
                "can_activate", str(e, "kind").equals("SPOTIFY") && !e.has("activated"), "order_status", status,
                "is_periodic", e.get("periodic").getAsBoolean(), "show_data_renewal_warning", false, "can_afford", d(a, "balance") >= d(e, "price"),
                "show_info_msg", g.has("info") || e.get("periodic").getAsBoolean() && d(a, "balance") < d(e, "price"), "is_info_msg_closed", e.has("info_closed"), "is_one_time_use", g.has("one_time") && g.get("one_time").getAsBoolean(),
                "is_rollover", g.has("rollover"), "serviceIconUrl", g.has("gains") ? str(g.getAsJsonArray("gains").get(0), "icon") : g.has("image") ? str(g, "image") : null,
                "serviceDescription", g.has("desc") ? str(g, "desc") : null);
        for (int t = 0; t < GAINS.length; t++) {
            if (g.has(GAINS[t][0])) {
                double lim = d(g, GAINS[t][0]);
                double used = e.has("used") && e.getAsJsonObject("used").has(GAINS[t][0]) ? d(e.getAsJsonObject("used"), GAINS[t][0]) : 0;
                // A negative (unlimited) limit leaves the remainder null, so obj drops that key.
                String left = lim < 0 ? null : num(Math.max(0, lim - used));
                // A rollover plan's data moves on at renewal; nothing has been moved yet here.
                boolean rollover = t == 2 && g.has("rollover") && g.get("rollover").getAsBoolean();
                // The field names run parallel to the GAINS rows, so t from 0 to 4 picks call_gain
                // through data_gain_row.
                p.add(new String[]{"call_gain", "sms_gain", "data_gain", "data_gain_eu", "data_gain_row"}[t],
                        obj("is_unlimited", lim < 0, "limit", lim < 0 ? null : num(lim), "unit", GAINS[t][1], "description", GAINS[t][2],
                                "remainder_value", left, "remainder_value_unit", GAINS[t][1], "sum_remainder_value", left, "sum_remainder_value_unit", GAINS[t][1],
                                "standard_rates_apply", false, "has_rollover", rollover, "rollover_total_value", rollover ? "0" : null,
                                "rollover_total_value_unit", rollover ? GAINS[t][1] : null, "bs_zone_enabled", false));
            }
        }
        JsonArray custom = new JsonArray();
        if (g.has("gains")) {
            g.getAsJsonArray("gains").forEach(x -> custom.add(obj("description", str(x, "name"), "short_text", str(x, "name"))));
        }
        p.add("custom_gains", custom);
        return p;
    }

    private JsonObject remainder(JsonObject a) {
        JsonArray list = new JsonArray();
        List<JsonObject> tips = new ArrayList<>();
        a.getAsJsonArray("tips").forEach(t -> tips.add(t.getAsJsonObject()));
        tips.sort((x, y) -> str(x, "valid_till").compareTo(str(y, "valid_till")));
        // At most five unexpired tips are listed, soonest-expiring first. has_more_tips counts
        // every stored tip, expired ones included, so it can be true with fewer than five listed.
        for (JsonObject t : tips) {
            if (list.size() < 5 && !LocalDate.parse(str(t, "valid_till")).isBefore(LocalDate.now())) {
                list.add(obj("amount", String.valueOf(i(t, "amount")), "valid_till", str(t, "valid_till")));
            }
        }
        return obj("account_remainder", money(d(a, "balance")), "account_remainder_tips", tips(a), "account_valid_till", str(a, "account_valid_till"),
                "has_more_tips", tips.size() > 5, "list_of_tips", list, "number_valid_till", str(a, "number_valid_till"),
                "received_tips_for_registration", !a.has("tips_not_received"));
    }

    private JsonElement involute(JsonObject a) {
        List<JsonObject> list = new ArrayList<>();
        a.getAsJsonArray("history").forEach(h -> list.add(h.getAsJsonObject()));
        // Newest first, because DT strings sort in time order.
        list.sort((x, y) -> str(y, "date").compareTo(str(x, "date")));
        JsonArray out = new JsonArray();
        for (JsonObject h : list) {
            JsonObject copy = h.deepCopy();
            // Only the newest history row carries the account's tips_not_received amount; every
            // other row gets 0.
            copy.addProperty("amount_tips_not_received", h.equals(list.get(0)) && a.has("tips_not_received") ? i(a, "tips_not_received") : 0);
            out.add(copy);
        }
        return out;
    }

    private JsonElement changeOfferStatus(JsonObject a, String type) {
        JsonArray extra = a.has("extra_benefits") ? a.getAsJsonArray("extra_benefits") : new JsonArray();
        for (int k = 0; k < extra.size(); k++) {
            // The type number is compared as text, so type 3 matches "3". A missing type never
            // matches and gives 404, and only the first match is removed.
            if (String.valueOf(i(extra.get(k), "type")).equals(type)) {
                extra.remove(k);
                return JsonNull.INSTANCE;
            }
        }
        throw new Fail(404, "ExecutionFailed", "No such offer");
    }

    // ---- plans, orders ----------------------------------------------------------------------

    private JsonObject gain(double v, String unit, String desc) {
        // A negative v means unlimited, and then obj leaves the limit out.
        return obj("is_unlimited", v < 0, "limit", v < 0 ? null : num(v), "unit", unit, "description", desc, "is_bs_zone_enabled", false);
    }

    /** One catalogue plan as the app's PlansTabPlan, with this account's order state. */
    private JsonObject tabPlan(JsonObject a, JsonObject p, boolean withCheaper) {
        int sub = i(p, "sub");
        String type = str(p, "type");
        // The category is checked in this order: promo gives 5, sub 4 gives 4, data gives 3, sub 2
        // gives 1, sub 3 gives 6, and anything else gives 2. So a data plan with sub 4 gets 4, not
        // 3.
        int typeNew = type.equals("promo") ? 5 : sub == 4 ? 4 : type.equals("data") ? 3 : sub == 2 ? 1 : sub == 3 ? 6 : 2;
        JsonObject entry = null;
        // The loop keeps the last matching active entry.
        for (JsonObject e : activeEntries(a)) {
            if (str(e, "ref_type").equals("plan") && i(e, "ref") == i(p, "id")) {
                entry = e;
            }
        }
        // can_order also holds when the entry is cancelled (status 3) but still running, so a plan
        // can be ordered again before it ends.
        JsonObject t = obj("id", i(p, "id"), "type", type, "sub_type", sub, "type_new", typeNew, "name", str(p, "name"), "info_text", str(p, "info"),
                "description", str(p, "desc"), "icon", "images/plans/" + i(p, "id") + ".png", "proposed_with_voice_plan", type.equals("data"),
                "is_active", entry != null && i(entry, "status") == 1, "is_main", entry != null && type.equals("voice"), "is_ordered", entry != null, "is_pending", false,
                "can_order", entry == null || i(entry, "status") == 3, "is_rollover", p.has("rollover"), "ordered_until", entry == null ? null : str(entry, "until"),
                "order_code", entry == null ? null : str(entry, "order_code"), "order_sms_code", "PLAN " + i(p, "id"), "order_icon", "images/plans/" + i(p, "id") + "-small.png",
                "price", d(p, "price"), "price_units", EUR, "price_tips", i(p, "tips"), "price_tips_units", TIPS,
                "flag_visible", p.has("flag"), "flag_text", str(p, "flag"));
        String[] names = {"call_gain", "sms_gain", "data_gain", "data_gain_eu", "data_gain_row"};
        for (int k = 0; k < GAINS.length; k++) {
            if (p.has(GAINS[k][0])) {
                // data 5 over 30 days gives "5 GB for 30 days"; -1 gives "Unlimited for 30 days".
                t.add(names[k], gain(d(p, GAINS[k][0]), GAINS[k][1], (d(p, GAINS[k][0]) < 0 ? "Unlimited" : num(d(p, GAINS[k][0])) + " " + GAINS[k][1]) + " for " + i(p, "days") + " days"));
            }
        }
        JsonArray custom = new JsonArray();
        if (p.has("gains")) {
            p.getAsJsonArray("gains").forEach(x -> custom.add(obj("description", str(x, "name"), "short_text", str(x, "name"))));
        }
        t.add("custom_gains", custom);
        if (withCheaper && p.has("cheaper")) {
            // Passing false stops the recursion, so the copy has no cheaper_plan_info of its own;
            // it differs only by the discount fields taken from cheaper [price, tips].
            JsonObject c = tabPlan(a, p, false);
            c.addProperty("price_discount", p.getAsJsonArray("cheaper").get(0).getAsFloat());
            c.addProperty("price_tips_discount", p.getAsJsonArray("cheaper").get(1).getAsInt());
            t.add("cheaper_plan_info", c);
        }
        return t;
    }

    private JsonElement planList(JsonObject a) {
        JsonArray list = new JsonArray();
        // Only top-level plans are listed; zone plans come through countriesAndPlans.
        for (JsonElement p : seed.getAsJsonArray("plans")) {
            list.add(tabPlan(a, p.getAsJsonObject(), true));
        }
        return list;
    }

    private JsonElement countriesAndPlans(JsonObject a) {
        JsonArray countries = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("countries")) {
            JsonArray x = c.getAsJsonArray();
            // Seed countries are [id, name, zoneId] rows.
            countries.add(obj("id", x.get(0).getAsInt(), "name", x.get(1).getAsString(), "zoneId", x.get(2).getAsInt()));
        }
        JsonArray zones = new JsonArray();
        for (JsonElement z : seed.getAsJsonArray("zones")) {
            JsonArray zp = new JsonArray();
            z.getAsJsonObject().getAsJsonArray("plans").forEach(p -> zp.add(tabPlan(a, p.getAsJsonObject(), false)));
            JsonObject zone = obj("id", i(z, "id"), "name", str(z, "name"));
            zone.add("plans", zp);
            zones.add(zone);
        }
        JsonObject out = new JsonObject();
        out.add("countries", countries);
        out.add("zonePlans", zones);
        return out;
    }

    /** plan/cart: data is [{id, type}] of catalogue plans or offers; the server prices them. */
    private JsonElement orderCart(JsonObject a, Req r, JsonObject env) {
        // data must be a JSON array of objects with an id. Missing data parses as an empty array
        // and is refused below.
        JsonArray items = JsonParser.parseString(r.p.getOrDefault("data", "[]")).getAsJsonArray();
        if (items.size() == 0) {
            throw new Fail(400, "ExecutionFailed", "The basket is empty");
        }
        // The cheaper prices apply when the account already has an active voice plan or the basket
        // itself contains one.
        boolean voice = voicePlan(a) != null;
        for (JsonElement it : items) {
            JsonObject p = plans.get(i(it, "id"));
            voice |= p != null && str(p, "type").equals("voice");
        }
        double price = 0;
        int tips = 0;
        List<JsonObject> entries = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        for (JsonElement it : items) {
            int id = i(it, "id");
            JsonObject entry;
            if (offers.containsKey(id)) {
                JsonObject det = offers.get(id).getAsJsonObject("details");
                // Offer prices are held as strings in details.
                price += Double.parseDouble(str(det, "price"));
                tips += i(det, "price_tips");
                entry = newEntry(str(det, "type").equalsIgnoreCase("promo") ? "PROMO" : "PLAN", "offer", id, str(det, "name"), Double.parseDouble(str(det, "price")),
                        LocalDateTime.now().plusDays(i(offers.get(id), "days")));
                entry.addProperty("periodic", false);
            } else if (plans.containsKey(id)) {
                JsonObject p = plans.get(id);
                // A basket holding a voice plan and a data plan whose cheaper is [2.5, 25] prices
                // the data plan at 2.5 EUR or 25 tips instead of its list price.
                boolean cheaper = voice && p.has("cheaper");
                double each = cheaper ? p.getAsJsonArray("cheaper").get(0).getAsDouble() : d(p, "price");
                price += each;
                tips += cheaper ? p.getAsJsonArray("cheaper").get(1).getAsInt() : i(p, "tips");
                entry = newEntry(kindOf(p), "plan", id, str(p, "name"), each, LocalDateTime.now().plusDays(i(p, "days")));
            } else {
                // An unknown id fails before anything is charged.
                throw new Fail(404, "ExecutionFailed", "No such plan " + id);
            }
            entries.add(entry);
            names.append(names.length() > 0 ? ", " : "").append(str(entry, "name"));
        }
        boolean useTips = r.flag("use_tips");
        // The order is paid in money or in tips, not both: with use_tips the euro total is
        // ignored, otherwise the tips total is.
        String shortage = charge(a, round(price), tips, useTips);
        if (shortage != null) {
            // A shortage answers HTTP 200 with success false, the message in the envelope and an
            // empty array as data; promo/order answers a shortage with a 400 instead.
            env.addProperty("success", false);
            env.addProperty("message", shortage);
            return new JsonArray();
        }
        for (JsonObject e : entries) {
            // Entries are added one at a time after replaceSameSlot, so a later basket item can
            // end an earlier one in the same slot.
            replaceSameSlot(a, e);
            a.getAsJsonArray("ordered").add(e);
        }
        // Spending is recorded as a negative amount in the unit actually paid.
        addHistory(a, useTips ? 0 : -price, useTips ? -tips : 0, names.toString());
        env.addProperty("message", resources.get("order success"));
        JsonArray out = new JsonArray();
        out.add(obj("redirect", null));
        return out;
    }

    /** A new voice or data plan ends the active one of the same type; the same promo is renewed. */
    private void replaceSameSlot(JsonObject a, JsonObject entry) {
        JsonObject np = gainsOf(entry);
        for (JsonObject e : activeEntries(a)) {
            JsonObject op = gainsOf(e);
            // Two entries share a slot when both are catalogue plans of the same type other than
            // promo and neither has sub 4. Reordering the same plan, promo or offer matches by ref
            // in the next line.
            boolean sameType = str(e, "ref_type").equals("plan") && str(entry, "ref_type").equals("plan") && op.has("type") && np.has("type")
                    && str(op, "type").equals(str(np, "type")) && !str(np, "type").equals("promo") && i(np, "sub") != 4 && i(op, "sub") != 4;
            if (sameType || e.get("ref").equals(entry.get("ref")) && e.get("ref_type").equals(entry.get("ref_type"))) {
                // The old entry ends now and stops renewing; since until is no longer after now,
                // active() drops it.
                e.addProperty("until", LocalDateTime.now().withNano(0).format(DT));
                e.addProperty("status", 3);
                e.addProperty("periodic", false);
            }
        }
    }

    private JsonElement cancel(JsonObject a, String id, String kind) {
        for (JsonElement el : a.getAsJsonArray("ordered")) {
            JsonObject e = el.getAsJsonObject();
            // Entries match by id, kind and a running period, so an id that belongs to another
            // kind is not found.
            if (String.valueOf(e.get("id").getAsLong()).equals(id) && str(e, "kind").equals(kind) && active(e)) {
                if (i(e, "status") != 1) {
                    throw new Fail(400, "ExecutionFailed", "Already cancelled");
                }
                e.addProperty("status", 3);
                e.addProperty("periodic", false);
                // The date in the message is the first ten characters of until, the yyyy-MM-dd
                // part.
                return obj("success", true, "message", "Cancelled. " + str(e, "name") + " stays active until " + str(e, "until").substring(0, 10) + ".");
            }
        }
        throw new Fail(404, "ExecutionFailed", "No such ordered service");
    }

    private JsonElement infoMessageStatus(JsonObject a, String orderCode, String status) {
        for (JsonElement e : a.getAsJsonArray("ordered")) {
            if (str(e, "order_code").equals(orderCode)) {
                // "0" reopens the message, and any other status closes it.
                if ("0".equals(status)) {
                    e.getAsJsonObject().remove("info_closed");
                } else {
                    e.getAsJsonObject().addProperty("info_closed", true);
                }
                return new JsonPrimitive("OK");
            }
        }
        throw new Fail(404, "ExecutionFailed", "No such order code");
    }

    // ---- promotions, offers, Spotify ----------------------------------------------------------

    private JsonObject promoEntry(JsonObject a, int id) {
        JsonObject found = null;
        for (JsonElement e : a.getAsJsonArray("ordered")) {
            // The last active entry for this promotion is kept.
            if (str(e, "ref_type").equals("promo") && i(e, "ref") == id && active(e.getAsJsonObject())) {
                found = e.getAsJsonObject();
            }
        }
        return found;
    }

    private static String link(JsonObject p, String base) {
        String link = str(p, "link");
        // Absolute http or https links are kept as they are; other links are joined to the request
        // base.
        return link == null || link.startsWith("http") ? link : base + link;
    }

    private JsonElement promoList(String base) {
        JsonArray list = new JsonArray();
        for (JsonObject p : promos.values()) {
            // end_date is a date followed by the end of that day; end_days 7 gives the date a week
            // from today plus " 23:59:59".
            list.add(obj("id", i(p, "id"), "name", str(p, "name"), "type", str(p, "type"), "end_date", LocalDate.now().plusDays(i(p, "end_days")) + " 23:59:59",
                    "image", str(p, "image"), "link", link(p, base), "link_text", str(p, "link_text")));
        }
        return list;
    }

    private JsonElement promoDetails(JsonObject a, int id, String base) {
        JsonObject p = promos.get(id);
        if (p == null) {
            throw new Fail(404, "ExecutionFailed", "No such promotion");
        }
        JsonObject e = promoEntry(a, id);
        // Only the two orderable promotion types qualify, and can_order also needs no running
        // entry for that promotion.
        boolean orderable = str(p, "type").equals("order") || str(p, "type").equals("spotify");
        int status = e == null ? 0 : i(e, "status");
        return obj("id", id, "name", str(p, "name"), "full_description", str(p, "desc"), "rules", str(p, "rules"), "type", str(p, "type"),
                "period_size", i(p, "days"), "price", d(p, "price"), "price_units", EUR, "price_tips", i(p, "tips"), "price_tips_units", TIPS,
                "order_code", e == null ? null : str(e, "order_code"), "order_sms_code", str(p, "code"), "order_status", status,
                "ordered_until", e == null ? null : str(e, "until").substring(0, 10), "end_date", LocalDate.now().plusDays(i(p, "end_days")).toString(),
                "can_order", orderable && e == null, "can_activate", e != null && str(e, "kind").equals("SPOTIFY") && !e.has("activated"),
                "can_cancel", e != null && status == 1 && e.get("periodic").getAsBoolean(), "image", str(p, "image"), "link", link(p, base),
                "link_text", str(p, "link_text"), "is_one_time_use", p.has("one_time") && p.get("one_time").getAsBoolean(),
                "is_periodic", p.has("periodic") && p.get("periodic").getAsBoolean());
    }

    /** promo/order: a promotion (order or Spotify type) or a special offer, paid by money or tips. */
    private JsonElement orderPromo(JsonObject a, int id, boolean useTips) {
        JsonObject entry;
        double price;
        int tips;
        if (promos.containsKey(id)) {
            JsonObject p = promos.get(id);
            // Refused when the promotion's type cannot be ordered, or when an entry for it is
            // still running.
            if (!str(p, "type").equals("order") && !str(p, "type").equals("spotify") || promoEntry(a, id) != null) {
                throw new Fail(400, "ExecutionFailed", "The promotion can't be ordered");
            }
            price = d(p, "price");
            tips = i(p, "tips");
            entry = newEntry(str(p, "type").equals("spotify") ? "SPOTIFY" : "PROMO", "promo", id, str(p, "name"), price, LocalDateTime.now().plusDays(i(p, "days")));
            // The promotion's seed must contain periodic.
            entry.addProperty("periodic", p.get("periodic").getAsBoolean());
        } else if (offers.containsKey(id)) {
            JsonObject det = offers.get(id).getAsJsonObject("details");
            price = Double.parseDouble(str(det, "price"));
            tips = i(det, "price_tips");
            entry = newEntry("PROMO", "offer", id, str(det, "name"), price, LocalDateTime.now().plusDays(i(offers.get(id), "days")));
            entry.addProperty("periodic", false);
        } else {
            throw new Fail(404, "ExecutionFailed", "No such promotion");
        }
        // Unlike plan/cart, a shortage here is a 400 error that carries the message.
        String shortage = charge(a, price, tips, useTips);
        if (shortage != null) {
            throw new Fail(400, "ExecutionFailed", shortage);
        }
        // replaceSameSlot is not called here, so ordered promotions and offers run alongside
        // existing entries.
        a.getAsJsonArray("ordered").add(entry);
        addHistory(a, useTips ? 0 : -price, useTips ? -tips : 0, str(entry, "name"));
        return new JsonPrimitive(str(entry, "order_code"));
    }

    private JsonElement offerList(JsonObject a) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, JsonObject> o : offers.entrySet()) {
            boolean taken = false;
            for (JsonElement e : a.getAsJsonArray("ordered")) {
                // An offer ordered once, whether still active or not, is no longer offered.
                taken |= str(e, "ref_type").equals("offer") && i(e, "ref") == o.getKey();
            }
            if (!taken) {
                JsonObject copy = o.getValue().deepCopy();
                // plan and days are fields this class uses for gains and ordering; they are
                // removed from the copy that is sent.
                copy.remove("plan");
                copy.remove("days");
                list.add(copy);
            }
        }
        return list;
    }

    private JsonObject spotifyToActivate(JsonObject a) {
        for (JsonObject e : activeEntries(a)) {
            if (str(e, "kind").equals("SPOTIFY") && !e.has("activated")) {
                return e;
            }
        }
        return null;
    }

    // ---- roaming, consent, notifications, maintenance, widget, bank link ----------------------

    /** A switch is "pending on/off" for two seconds, then done. */
    private String roaming(JsonObject a) {
        // A switch completes lazily: a read more than 2000 ms after the request moves the pending
        // value into roaming.
        if (a.has("roaming_pending") && System.currentTimeMillis() - a.get("roaming_since").getAsLong() > 2000) {
            a.addProperty("roaming", str(a, "roaming_pending"));
            a.remove("roaming_pending");
        }
        return a.has("roaming_pending") ? "pending " + str(a, "roaming_pending") : str(a, "roaming");
    }

    private JsonElement setRoaming(JsonObject a, boolean on) {
        String want = on ? "on" : "off";
        // The request is compared with the shown state, so asking again for a value that is still
        // pending restarts its two seconds, and asking for the current value changes nothing. Off,
        // then POST on, gives "pending on"; a GET three seconds later gives "on".
        if (!roaming(a).equals(want)) {
            a.addProperty("roaming_pending", want);
            a.addProperty("roaming_since", System.currentTimeMillis());
        }
        return new JsonPrimitive(roaming(a));
    }

    private JsonElement consent(String type) {
        JsonElement c = type == null ? null : seed.getAsJsonObject("consents").get(type);
        if (c == null) {
            throw new Fail(404, "ExecutionFailed", "No such consent");
        }
        return c;
    }

    private JsonElement saveConsent(JsonObject a, String typeId, String state, String version) {
        consent(typeId);
        // Stored under consent_<typeId>, which accountInfo checks before offering that consent
        // again.
        a.add("consent_" + typeId, obj("state", state, "version", version, "date", LocalDateTime.now().withNano(0).format(DT)));
        return new JsonPrimitive("OK");
    }

    private JsonElement notifications(JsonObject a, Req r, boolean update) {
        JsonObject devices = a.getAsJsonObject("devices");
        // A missing device_id registers "" as a device.
        String device = r.p.getOrDefault("device_id", "");
        if (!devices.has(device)) {
            // The first call from a device registers it as enabled with its token, so a plain read
            // also creates the record.
            devices.add(device, obj("enabled", true, "token", r.get("token")));
        }
        JsonObject d = devices.getAsJsonObject(device);
        if (update) {
            // A missing enable flag disables notifications.
            d.addProperty("enabled", r.flag("enable"));
            d.addProperty("token", r.get("token"));
            d.addProperty("device", r.get("device"));
        }
        return obj("enabled", d.get("enabled").getAsBoolean());
    }

    JsonObject maintenanceStatus() {
        // A copy is used so the flag is not written into the seed.
        JsonObject m = seed.getAsJsonObject("maintenance").deepCopy();
        m.addProperty("is_maintenance_in_progress", maintenance);
        return m;
    }

    private JsonElement widget(JsonObject a) {
        // accountInfo's benefit rows are reused, so the widget shows the same remainders as the
        // app.
        JsonObject info = accountInfo(a).getAsJsonObject();
        JsonObject w = obj("account_balance", money(d(a, "balance")), "account_balance_units", EUR, "tips_balance", String.valueOf(tips(a)), "tips_balance_units", TIPS,
                "location", roaming(a).equals("on") ? "Roaming" : null, "is_account_expired", LocalDate.parse(str(a, "account_valid_till")).isBefore(LocalDate.now()));
        String[][] keys = {{"1", "voice"}, {"2", "sms"}, {"3", "data"}};
        for (JsonElement b : info.getAsJsonObject("gains_rem").getAsJsonArray("benefits")) {
            for (String[] k : keys) {
                // Rows with theme 0 and type 1, 2 or 3 fill the voice, SMS and data fields.
                if (i(b, "theme") == 0 && String.valueOf(i(b, "type")).equals(k[0])) {
                    JsonObject x = b.getAsJsonObject();
                    // An unlimited row has no remainderValue, so the widget shows "-".
                    w.addProperty(k[1] + "_remainder", x.has("remainderValue") ? str(x, "remainderValue") : "-");
                    w.addProperty(k[1] + "_remainder_units", str(x, "remainderUnit"));
                    w.addProperty(k[1] + "_remainder_percents", Integer.parseInt(str(x, "remainderPercent")));
                    w.addProperty(k[1] + "_remainder_unlimited", x.get("isUnlimited").getAsBoolean());
                    w.addProperty(k[1] + "_remainder_using_standard_rates", x.get("isStandardRateApply").getAsBoolean());
                }
            }
        }
        return w;
    }

    /** Signed parameters for the bank's app (HMAC-SHA256 over the values in key order). */
    private JsonElement banklink(JsonObject a, Req r) {
        int amount;
        try {
            // Whole euros only: "10" passes, while "10.5" or a missing amount becomes 0 and fails
            // the 1 to 50 range check.
            amount = Integer.parseInt(r.p.getOrDefault("amount", ""));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount < 1 || amount > 50 || r.get("bank") == null) {
            throw new Fail(400, "ExecutionFailed", "Wrong amount or bank");
        }
        // TreeMap sorts by key, so the signed string joins the values in the order VK_AMOUNT,
        // VK_BANK, VK_CURR, VK_DATETIME, VK_MSG, VK_REF, VK_RETURN, VK_SERVICE, VK_SND_ID,
        // VK_STAMP.
        Map<String, String> p = new TreeMap<>();
        p.put("VK_SERVICE", "1012");
        p.put("VK_SND_ID", "EZYS");
        // The stamp comes from the same sequence as order ids.
        p.put("VK_STAMP", Long.toString(nextOrderId++));
        p.put("VK_AMOUNT", amount + ".00");
        p.put("VK_CURR", "EUR");
        p.put("VK_REF", number(a));
        p.put("VK_MSG", "Top-up " + number(a));
        p.put("VK_BANK", r.get("bank"));
        p.put("VK_RETURN", r.base + "saskaitos-papildymas/grizimas");
        // ISO-8601 with a "T" separator, unlike the DT format.
        p.put("VK_DATETIME", LocalDateTime.now().withNano(0).toString());
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec("stand-in-banklink-key".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            // VK_MAC is added after the values are joined, so it is not part of what it signs;
            // checking it means rebuilding the same "|"-joined string.
            p.put("VK_MAC", Base64.getEncoder().encodeToString(mac.doFinal(String.join("|", p.values()).getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        JsonObject out = new JsonObject();
        p.forEach(out::addProperty);
        return out;
    }

    // ---- pages ----------------------------------------------------------------------------------

    /** The bank payment page: credits the balance (and a tip per euro) and answers the app's link. */
    String payPage(String phone, String amount, String bank) {
        int sum;
        try {
            sum = Integer.parseInt(amount);
        } catch (NumberFormatException e) {
            sum = 0;
        }
        boolean knownBank = false;
        for (JsonElement b : seed.getAsJsonArray("banks")) {
            knownBank |= str(b, "id").equals(bank);
        }
        // The amount is checked as in banklink; the bank must also be a seeded bank id, and the
        // phone any seeded account, registered or not. On failure nothing changes.
        if (sum < 1 || sum > 50 || !knownBank || phone == null || !accounts.has(phone)) {
            return "ezys://payment/status/failed";
        }
        JsonObject a = accounts.getAsJsonObject(phone);
        a.addProperty("balance", round(d(a, "balance") + sum));
        // One tip per euro, valid for 90 days, so a 10 EUR top-up adds 10 tips.
        a.getAsJsonArray("tips").add(obj("amount", sum, "valid_till", LocalDate.now().plusDays(90).toString()));
        LocalDate till = LocalDate.now().plusDays(180);
        // Validity is raised to 180 days from today if it is earlier, and never shortened.
        if (LocalDate.parse(str(a, "account_valid_till")).isBefore(till)) {
            a.addProperty("account_valid_till", till.toString());
        }
        a.getAsJsonArray("history").add(obj("date", LocalDateTime.now().withNano(0).format(DT), "amount_eur", (double) sum, "amount_tips", sum, "name", "Top-up (" + bank + ")"));
        return "ezys://payment/status/success";
    }

    /** The Spotify activation page: the token is the app's access token. */
    String spotifyPage(String token) {
        // The token must be a current access token; the first running entry of this kind that is
        // not yet activated is then marked as activated.
        String number = token == null ? null : accessTokens.get(token);
        if (number == null) {
            return "ezys://spotify/unauthorized";
        }
        JsonObject e = spotifyToActivate(accounts.getAsJsonObject(number));
        if (e == null) {
            return "ezys://spotify/status/failed";
        }
        e.addProperty("activated", true);
        return "ezys://spotify/status/success";
    }

    // ---- JSON helpers -------------------------------------------------------------------------

    static JsonObject obj(Object... kv) {
        // Takes alternating key and value arguments, and keys must be Strings. Null values are
        // skipped, so obj("a", null) gives {}. JSON elements are added as they are, numbers and
        // booleans as primitives, and anything else as its toString(). An odd number of arguments
        // throws.
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            String key = (String) kv[k];
            if (v == null) {
                continue;
            } else if (v instanceof JsonElement) {
                o.add(key, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(key, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(key, (Boolean) v);
            } else {
                o.addProperty(key, v.toString());
            }
        }
        return o;
    }

    static String str(JsonElement o, String k) {
        // A missing key or JSON null gives null; any primitive converts to text, so 5 gives "5".
        JsonElement v = o.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    static int i(JsonElement o, String k) {
        // A missing key or null gives 0, so absent counts and day offsets read as zero.
        JsonElement v = o.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? 0 : v.getAsInt();
    }

    static double d(JsonElement o, String k) {
        JsonElement v = o.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? 0 : v.getAsDouble();
    }
}
