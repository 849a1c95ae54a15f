// Stand-in server's analysis (part of server.StandInServer), plain stand-ins for the services it lacks:
// lung-sound classification from a WAV's frame energy and zero crossings, the questionnaires and the
// states and probable causes scored from the answers, air quality and pollen computed from the place
// and date, and the reference sounds it synthesizes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import server.StandInServer.ApiException;

import static server.StandInServer.obj;

/**
 * StandInServer's requests pass through here. Questionnaire answers, with typed values turned into
 * answer ids by band, are scored against the fixed tables into a result that is stored on the
 * profile with seven-day dynamics. Each recording is classified frame by frame and kept by id
 * until an upload attaches it, grouped by lung location, to a result.
 */
class Analysis {
    static final int SELECT = 0, MULTISELECT = 1, YES_NO = 2, SELECT_AND_VALUE = 3, VALUE = 4, TEMPERATURE = 5, COMPLAINT = 6;
    static final int UNKNOWN = 0, GOOD = 1, MIDDLE = 2, BAD = 3;
    // question id, type, title, answers (answer ids are question id * 10 + 1, 2, ...; a typed or scaled value picks one, see band)
    static final Object[][] QUESTIONS = {
            {11, YES_NO, "Do you have a cough?", "Yes", "No"},
            {12, YES_NO, "Are you short of breath?", "Yes", "No"},
            {13, TEMPERATURE, "What is your body temperature?", "Below 37 °C", "37–38 °C", "38 °C or above"},
            {14, COMPLAINT, "Do you have any of these complaints?", "Chest pain", "Weakness", "Wheezing", "Runny nose"},
            {15, SELECT, "What kind of cough is it?", "Dry", "With phlegm"},
            {16, VALUE, "What is your peak flow now, in l/min?", "Below 80% of your expected peak flow", "At least 80% of your expected peak flow"},
            {21, SELECT_AND_VALUE, "For how many days have you had these symptoms?", "Less than 3 weeks", "3 weeks or longer"},
            {22, MULTISELECT, "When is your breathing worse?", "At night", "On exertion", "At no particular time"},
            {31, SELECT, "How do you feel today compared with yesterday?", "Better", "The same", "Worse"},
            {32, YES_NO, "Did you need your reliever inhaler today?", "Yes", "No"},
            {33, SELECT, "How is your cough today?", "No cough", "Mild", "Severe"}};
    // answer id, weight, symptom (null: none), health-state point it sets
    static final Object[][] SCORES = {
            {111, 1, "Cough", "Cough"}, {112, 0, null, "Cough"}, {121, 2, "Shortness of breath", "Dyspnea"}, {122, 0, null, "Dyspnea"},
            {131, 0, null, "Temperature"}, {132, 1, "Raised temperature", "Temperature"}, {133, 2, "Fever", "Temperature"},
            {141, 2, "Chest pain", "ChestPain"}, {142, 1, "Weakness", "Weakness"}, {143, 1, "Wheezing", null}, {144, 0, "Runny nose", null},
            {151, 0, "Dry cough", null}, {152, 1, "Phlegm", "Phlegm"}, {161, 1, "Low peak flow", null},
            {212, 1, "Symptoms for 3 weeks or longer", null}, {221, 1, "Worse at night", null}, {222, 1, "Worse on exertion", null},
            {311, 0, null, "OverallHealth"}, {312, 0, null, "OverallHealth"},
            {313, 2, "Feeling worse", "OverallHealth"}, {321, 2, "Needed the reliever inhaler", "AsthmaEmergencyMedicines"},
            {322, 0, null, "AsthmaEmergencyMedicines"}, {331, 0, null, "Cough"}, {332, 1, "Mild cough", "Cough"}, {333, 2, "Severe cough", "Cough"}};
    // article id, name, answers that point to it ("a|b": either)
    static final String[][] CAUSES = {
            {"ASTHMA", "Asthma", "121", "143", "221"}, {"ACUTE_BRONCHITIS", "Acute bronchitis", "111", "152", "211"},
            {"COPD", "Chronic obstructive pulmonary disease", "111", "212", "121"}, {"PNEUMONIA", "Pneumonia", "133", "111", "141"},
            {"ARI", "Acute respiratory infection", "144", "132|133", "111"}, {"ASTHMA_EXACERBATION", "Asthma exacerbation", "313", "321"}};
    // result map location (1 top left, 2 top right, 3 bottom left, 4 bottom right, by the patient's side) of each lung
    // part as the app numbers them (0 to 10; light scheme 0, 1, 3, 4), where the body drawings put the point: the
    // front drawings face the viewer, the back drawing faces away
    static final int[] LOCATIONS = {2, 1, 4, 4, 3, 1, 2, 1, 2, 3, 4};
    static final String[] STATE_TEXT = {"Not enough data", "Your breathing is in good shape", "Some signs need watching", "Your symptoms are serious"};
    static final String[] ADVICE = {"Answer the questionnaire and record your lungs.", "Keep up your usual routine.",
            "Repeat the check tomorrow and see a doctor if it does not improve.", "See a doctor soon."};

    final StandInServer server;
    final Map<Integer, JsonObject> records = new HashMap<>();
    // the first stage's answers of a diagnostic questionnaire, by profile id, until its results are asked for
    final Map<Long, JsonArray> firstStages = new HashMap<>();

    Analysis(StandInServer server) {
        this.server = server;
    }

    // ---- questionnaires and results

    JsonObject questionnaire(String op, JsonObject profile, JsonObject in, int tzMinutes) {
        JsonArray sent = in.has("Answers") ? in.getAsJsonArray("Answers") : new JsonArray();
        long profileId = profile.get("ProfileId").getAsLong();
        if (op.equals("GetClarifyingQuestionnaire")) firstStages.put(profileId, sent);
        if (op.equals("GetDiagnosticResults") && firstStages.containsKey(profileId)) {
            JsonArray both = firstStages.remove(profileId);
            both.addAll(sent);
            sent = both;
        }
        Set<Integer> answers = new HashSet<>();
        for (JsonElement e : sent) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("AnswerId")) answers.add(a.get("AnswerId").getAsInt());
            else if (a.has("Value")) answers.add(band(a.get("QuestionId").getAsInt(), Double.parseDouble(a.get("Value").getAsString()), profile));
        }
        switch (op) {
            case "Diagnostic":
                return questions(1, new int[]{11, 12, 13, 14, 15, 16}, 111, 15);
            case "Timely":
                return questions(3, timelyDone(profile, tzMinutes) ? new int[0] : new int[]{31, 32, 33}, 0, 0);
            case "GetClarifyingQuestionnaire": {
                List<Integer> ids = new ArrayList<>();
                if (answers.contains(111) && (answers.contains(152) || answers.contains(133))) ids.add(21);
                if (answers.contains(121) || answers.contains(143)) ids.add(22);
                return questions(2, ids.stream().mapToInt(i -> i).toArray(), 0, 0);
            }
            case "GetDiagnosticResults":
            case "GetTimelyResults": {
                int type = in.has("MeasurementType") && !in.get("MeasurementType").isJsonNull() ? in.get("MeasurementType").getAsInt() : op.contains("Timely") ? 3 : 2;
                long date = in.has("Date") && in.get("Date").getAsLong() > 0 ? in.get("Date").getAsLong() : System.currentTimeMillis();
                JsonObject r = obj("DiagnosticResultId", ++server.nextId, "Date", date, "MeasurementType", type);
                score(r, answers);
                return store(profile, r);
            }
        }
        throw new ApiException(404, "Unknown method Questionnaire/" + op);
    }

    /** The answer whose band a typed or scaled value falls in: temperature at 37 and 38 °C, peak flow at 80% of
     *  the profile's expected, days at three weeks. */
    static int band(int question, double value, JsonObject profile) {
        double[] limits = question == 13 ? new double[]{37, 38} : question == 16 ? new double[]{0.8 * peakFlow(profile)} : new double[]{21};
        int answer = question * 10 + 1;
        for (double limit : limits) if (value >= limit) answer++;
        return answer;
    }

    /** The answers that point to a cause, as text. */
    static String signs(String[] cause) {
        List<String> out = new ArrayList<>();
        for (int i = 2; i < cause.length; i++) {
            for (String alt : cause[i].split("\\|")) {
                int id = Integer.parseInt(alt);
                for (Object[] q : QUESTIONS) {
                    if ((int) q[0] == id / 10) out.add(q[2] + " " + q[2 + id % 10]);
                }
            }
        }
        return String.join("; ", out);
    }

    static JsonObject questions(int questionnaire, int[] ids, int followAnswer, int followQuestion) {
        JsonArray qs = new JsonArray(), follow = new JsonArray();
        for (int i = 0; i < ids.length; i++) {
            for (Object[] q : QUESTIONS) {
                if ((int) q[0] != ids[i]) continue;
                JsonArray answers = new JsonArray();
                for (int k = 3; k < q.length; k++) answers.add(obj("AnswerId", (int) q[0] * 10 + k - 2, "Title", q[k], "Hint", ""));
                qs.add(obj("QuestionId", q[0], "Type", q[1], "Title", q[2], "Hint", "", "Progress", (i + 1.0) / ids.length, "Answers", answers));
            }
        }
        if (followAnswer != 0) follow.add(obj("Key", followAnswer, "Value", followQuestion));
        JsonArray qids = new JsonArray();
        qids.add(questionnaire);
        return obj("Questions", qs, "QuestionnaireIds", qids, "StartQuestionId", ids.length > 0 ? ids[0] : 0, "AnswerQuestions", follow);
    }

    /** True when the profile already has a periodic result dated today in the caller's time zone. */
    static boolean timelyDone(JsonObject profile, int tzMinutes) {
        long offset = tzMinutes * 60_000L, now = System.currentTimeMillis();
        long midnight = Math.floorDiv(now + offset, 86_400_000L) * 86_400_000L - offset;
        for (JsonElement e : profile.getAsJsonArray("DiagnosticResults")) {
            JsonObject r = e.getAsJsonObject();
            int type = r.get("MeasurementType").getAsInt();
            if ((type == 1 || type == 3) && r.get("Date").getAsLong() >= midnight) return true;
        }
        return false;
    }

    /** Scores the answers into the result: overall and detailed states, symptoms and probable causes. */
    static void score(JsonObject r, Set<Integer> answers) {
        int score = 0;
        JsonArray symptoms = new JsonArray();
        JsonObject detailed = new JsonObject();
        for (Object[] s : SCORES) {
            if (!answers.contains((int) s[0])) continue;
            int w = (int) s[1];
            score += w;
            if (s[2] != null) symptoms.add(obj("Name", s[2], "IsDangerous", w >= 2, "Children", new JsonArray()));
            if (s[3] != null) {
                int state = Math.max(w + 1, detailed.has((String) s[3]) ? detailed.getAsJsonObject((String) s[3]).get("State").getAsInt() : 0);
                detailed.add((String) s[3], obj("State", state, "Value", (double) w));
            }
        }
        List<JsonObject> causes = new ArrayList<>();
        for (String[] c : CAUSES) {
            int hits = 0;
            for (int i = 2; i < c.length; i++) {
                for (String alt : c[i].split("\\|")) if (answers.contains(Integer.parseInt(alt))) hits++;
            }
            double p = hits / (c.length - 2.0);
            if (p >= 0.5) {
                causes.add(obj("Name", c[1], "Description", c[1] + ": " + hits + " of " + (c.length - 2) + " signs present",
                        "Probability", p, "ArticleLink", StandInServer.BASE + "/articles/" + c[0].toLowerCase(), "ArticleId", c[0]));
            }
        }
        int state = answers.isEmpty() ? UNKNOWN : score == 0 ? GOOD : score <= 3 ? MIDDLE : BAD;
        r.add("Symptoms", symptoms);
        r.add("DetailedHealthState", detailed);
        // most probable first: the result screen shows the first one as the likeliest
        causes.sort((a, b) -> Double.compare(b.get("Probability").getAsDouble(), a.get("Probability").getAsDouble()));
        JsonArray sorted = new JsonArray();
        causes.forEach(sorted::add);
        r.add("DiseaseDiagnosticResults", sorted);
        r.addProperty("QuestionnaireScore", score);
        overall(r, state, score);
    }

    static void overall(JsonObject r, int state, double value) {
        r.add("OverallResult", obj("State", state, "Value", value));
        JsonArray states = new JsonArray();
        states.add(obj("Id", r.get("DiagnosticResultId"), "State", state, "Value", value));
        r.add("OverallStates", states);
        // the app's meter reads 1 to 4: good, middle-good, middle-bad, bad
        r.addProperty("StateMeter", state == UNKNOWN ? 0 : state == GOOD ? 1 : state == BAD ? 4 : value < 2 ? 2 : 3);
        r.addProperty("OverallResultDescription", STATE_TEXT[state]);
        r.addProperty("Summary", STATE_TEXT[state]);
        r.addProperty("Recommendation", ADVICE[state]);
    }

    /** Stores the result in the profile (replacing one with the same id) and adds the 7-day dynamics. */
    JsonObject store(JsonObject profile, JsonObject r) {
        JsonArray results = profile.getAsJsonArray("DiagnosticResults");
        for (int i = results.size() - 1; i >= 0; i--) {
            if (results.get(i).getAsJsonObject().get("DiagnosticResultId").equals(r.get("DiagnosticResultId"))) results.remove(i);
        }
        results.add(r);
        JsonArray user = new JsonArray(), average = new JsonArray();
        long today = Math.floorDiv(System.currentTimeMillis(), 86_400_000L);
        for (int day = 0; day < 7; day++) {
            long d = today - 6 + day;
            user.add(obj("Day", day, "Value", worst(List.of(profile), d)));
            List<JsonObject> all = new ArrayList<>();
            server.accounts.values().forEach(a -> all.addAll(a.profiles));
            average.add(obj("Day", day, "Value", worst(all, d)));
        }
        r.add("DiseaseDynamicsChart", obj("UserDynamics", user, "AverageDynamics", average));
        return r;
    }

    /** The worst overall state on that day among the profiles' results; averaged over the profiles that have one. */
    static int worst(List<JsonObject> profiles, long day) {
        int sum = 0, n = 0;
        for (JsonObject p : profiles) {
            int w = 0;
            for (JsonElement e : p.getAsJsonArray("DiagnosticResults")) {
                JsonObject r = e.getAsJsonObject();
                if (Math.floorDiv(r.get("Date").getAsLong(), 86_400_000L) == day) w = Math.max(w, r.getAsJsonObject("OverallResult").get("State").getAsInt());
            }
            if (w > 0) {
                sum += w;
                n++;
            }
        }
        return n == 0 ? 0 : Math.round((float) sum / n);
    }

    // ---- lung sounds

    JsonObject classify(StandInServer.Account account, Map<String, Object> parts) {
        for (Map.Entry<String, Object> part : parts.entrySet()) {
            if (!(part.getValue() instanceof byte[])) continue;
            byte[] wav = (byte[]) part.getValue();
            JsonObject data = classify(wav);
            data.addProperty("AuscultationResultId", (int) ++server.nextId);
            data.addProperty("LungPart", Integer.parseInt(part.getKey().trim()));
            data.addProperty("WavUrl", server.put("records", ".wav", wav));
            records.put(data.get("AuscultationResultId").getAsInt(), data);
            JsonArray list = new JsonArray();
            list.add(data);
            return obj("Data", list);
        }
        throw new ApiException(400, "No recording in the request");
    }

    /** Frames of 20 ms: clipped → artifact; regular zero crossings → wheeze; a loud burst → crackle or heartbeat (by pitch). */
    static JsonObject classify(byte[] wav) {
        int[] rate = {8000};
        double[] s = samples(wav, rate);
        int len = Math.max(1, rate[0] / 50), frames = s.length / len;
        if (frames == 0) throw new ApiException(400, "The recording is empty");
        double[] rms = new double[frames], peak = new double[frames];
        for (int f = 0; f < frames; f++) {
            double e = 0;
            for (int i = f * len; i < (f + 1) * len; i++) {
                e += s[i] * s[i];
                peak[f] = Math.max(peak[f], Math.abs(s[i]));
            }
            rms[f] = Math.sqrt(e / len);
        }
        double[] sorted = rms.clone();
        java.util.Arrays.sort(sorted);
        double median = sorted[frames / 2];
        int[] type = new int[frames];
        for (int f = 0; f < frames; f++) {
            double sum = 0, sum2 = 0;
            int first = -1, last = -1, n = 0;
            boolean armed = false;
            for (int i = f * len; i < (f + 1) * len; i++) {
                armed |= Math.abs(s[i]) > 0.5 * peak[f];
                if (armed && i > f * len && (s[i - 1] < 0) != (s[i] < 0)) {
                    armed = false;
                    if (last >= 0) {
                        sum += i - last;
                        sum2 += (double) (i - last) * (i - last);
                        n++;
                    }
                    first = first < 0 ? i : first;
                    last = i;
                }
            }
            double mean = n > 0 ? sum / n : 0, cv = n > 0 ? Math.sqrt(Math.max(0, sum2 / n - mean * mean)) / mean : 9;
            double freq = mean > 0 ? rate[0] / (2 * mean) : 0;
            if (peak[f] >= 0.98) type[f] = 16;
            else if (rms[f] < 0.01) type[f] = 0;
            else if (n >= 4 && cv < 0.3 && last - first > len / 2) type[f] = freq < 400 ? 1 : 2;
            else if (rms[f] > 3 * median) type[f] = freq < 100 ? 2048 : freq > 500 ? 4 : 8;
        }
        JsonArray noises = new JsonArray();
        int bits = 0, heart = 0;
        for (int f = 0; f < frames; ) {
            int g = f;
            while (g < frames && type[g] == type[f]) g++;
            int t = type[f];
            boolean wheeze = (t == 1 || t == 2) && g - f >= 5;
            if (t != 0 && (wheeze || t >= 4)) {
                noises.add(obj("Begin", f * 20, "End", g * 20, "Type", t));
                bits |= t == 16 ? 16 : t == 4 || t == 8 ? 64 : t == 2048 ? 0 : 32;
                heart |= t == 2048 ? 2048 : 0;
            }
            f = g;
        }
        return obj("NoiseType", bits == 0 ? heart : bits, "Noises", noises);
    }

    static double[] samples(byte[] b, int[] rate) {
        ByteBuffer bb = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        if (b.length < 12 || !new String(b, 0, 4, StandardCharsets.ISO_8859_1).equals("RIFF")) throw new ApiException(400, "Not a WAV file");
        int channels = 1, bits = 16;
        for (int pos = 12; pos + 8 <= b.length; ) {
            String id = new String(b, pos, 4, StandardCharsets.ISO_8859_1);
            int len = bb.getInt(pos + 4);
            if (len < 0 || len > b.length - pos - 8) len = b.length - pos - 8;
            if (id.equals("fmt ")) {
                channels = Math.max(1, bb.getShort(pos + 10));
                rate[0] = bb.getInt(pos + 12);
                bits = bb.getShort(pos + 22);
            } else if (id.equals("data")) {
                int step = channels * bits / 8;
                double[] s = new double[len / step];
                for (int i = 0; i < s.length; i++) {
                    int off = pos + 8 + i * step;
                    s[i] = bits == 8 ? ((b[off] & 0xff) - 128) / 128.0 : bb.getShort(off) / 32768.0;
                }
                return s;
            }
            pos += 8 + len + (len & 1);
        }
        throw new ApiException(400, "The WAV file has no data");
    }

    /** Completes a questionnaire result (or makes a new one) with the session's recordings. */
    JsonObject upload(StandInServer.Account account, Map<String, Object> parts) {
        JsonObject profile = server.profile(account, obj("ProfileId", parts.get("ProfileId")));
        JsonArray sent = JsonParser.parseString((String) parts.get("Data")).getAsJsonArray(), data = new JsonArray();
        Map<Integer, List<JsonObject>> byLocation = new LinkedHashMap<>();
        int abnormal = 0, worst = UNKNOWN;
        for (JsonElement e : sent) {
            JsonObject d = records.getOrDefault(e.getAsJsonObject().get("AuscultationResultId").getAsInt(), e.getAsJsonObject());
            d.add("LungPart", e.getAsJsonObject().get("LungPart"));
            data.add(d);
            byLocation.computeIfAbsent(LOCATIONS[Math.floorMod(d.get("LungPart").getAsInt(), LOCATIONS.length)], k -> new ArrayList<>()).add(d);
        }
        JsonArray points = new JsonArray();
        for (Map.Entry<Integer, List<JsonObject>> loc : byLocation.entrySet()) {
            int state = UNKNOWN;
            Set<String> found = new java.util.TreeSet<>();
            for (JsonObject d : loc.getValue()) {
                int t = d.get("NoiseType").getAsInt(), st = soundState(t);
                state = Math.max(state, st);
                if (st >= MIDDLE) abnormal++;
                found.add(label(t));
            }
            worst = Math.max(worst, state);
            points.add(obj("Description", String.join(", ", found), "State", state, "Location", loc.getKey()));
        }
        JsonObject ausc = obj("Points", points, "BreathAnalysis", abnormal == 0 ? "No wheezes or crackles at " + data.size() + " points"
                : "Wheezes or crackles at " + abnormal + " of " + data.size() + " points", "RecordDate", System.currentTimeMillis());
        String id = (String) parts.get("DiagnosticResultId"), type = (String) parts.get("MeasurementType");
        JsonObject r = null;
        for (JsonElement e : profile.getAsJsonArray("DiagnosticResults")) {
            if (id != null && !id.isEmpty() && e.getAsJsonObject().get("DiagnosticResultId").getAsLong() == Long.parseLong(id)) r = e.getAsJsonObject();
        }
        if (r == null) {
            r = obj("DiagnosticResultId", ++server.nextId, "Date", System.currentTimeMillis(),
                    "MeasurementType", type == null || type.isEmpty() ? 4 : Integer.parseInt(type), "QuestionnaireScore", 0);
            score(r, Set.of());
        }
        if (type != null && !type.isEmpty()) r.addProperty("MeasurementType", Integer.parseInt(type));
        int score = r.get("QuestionnaireScore").getAsInt();
        overall(r, Math.max(r.getAsJsonObject("OverallResult").get("State").getAsInt(), worst), score + abnormal);
        r.add("Records", data);
        r.add("AuscultationResults", ausc);
        JsonArray all = new JsonArray();
        for (JsonElement e : profile.getAsJsonArray("DiagnosticResults")) {
            if (e.getAsJsonObject().has("AuscultationResults") && e.getAsJsonObject() != r) all.add(e.getAsJsonObject().get("AuscultationResults"));
        }
        all.add(ausc);
        r.add("AllAuscultationResults", all);
        return store(profile, r);
    }

    static int soundState(int noiseType) {
        int kinds = ((noiseType & 32) != 0 ? 1 : 0) + ((noiseType & 64) != 0 ? 1 : 0);
        return kinds == 2 ? BAD : kinds == 1 ? MIDDLE : noiseType == 16 ? UNKNOWN : GOOD;
    }

    static String label(int t) {
        List<String> l = new ArrayList<>();
        if ((t & 64) != 0) l.add("crackles");
        if ((t & 32) != 0) l.add("wheezes");
        if ((t & 16) != 0) l.add("artifacts");
        if (t == 2048) l.add("heartbeat");
        return l.isEmpty() ? "normal breathing" : String.join(" and ", l);
    }

    /** Reference sounds of the soundbase, synthesized: breath noise plus the named sound. */
    static byte[] sample(String file) {
        String name = file.replace(".wav", "");
        if (!List.of("normal", "bronchial", "wheezes", "rhonchi", "fine_crackles", "coarse_crackles", "rubbing", "fingers", "skin", "heartbeat").contains(name)) return null;
        int rate = 8000;
        Random random = new Random(name.hashCode());
        ByteBuffer out = ByteBuffer.allocate(44 + rate * 8).order(ByteOrder.LITTLE_ENDIAN);
        out.put("RIFF".getBytes()).putInt(36 + rate * 8).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(rate * 8);
        for (int i = 0; i < rate * 4; i++) {
            double t = (double) i / rate, cycle = t % 2, breath = 0.5 + 0.5 * Math.sin(Math.PI * t);
            double v = (name.equals("bronchial") ? 0.25 : 0.08) * breath * (random.nextDouble() * 2 - 1);
            double dt = cycle % 0.25, beat = t % 0.8;
            switch (name) {
                case "wheezes" -> v += cycle >= 1 ? 0.3 * Math.sin(2 * Math.PI * 600 * t) : 0;
                case "rhonchi" -> v += cycle >= 1 ? 0.3 * Math.sin(2 * Math.PI * 150 * t) : 0;
                case "fine_crackles" -> v += cycle < 1 && dt < 0.005 ? 0.7 * Math.sin(2 * Math.PI * 900 * dt) : 0;
                case "coarse_crackles" -> v += cycle < 1 && dt < 0.02 ? 0.7 * Math.exp(-dt * 100) * Math.sin(2 * Math.PI * 250 * dt) : 0;
                case "rubbing", "fingers", "skin" -> v = cycle > 0.5 && cycle < 0.8 ? Math.signum(v) : v;
                case "heartbeat" -> v += beat < 0.1 ? 0.5 * Math.exp(-beat * 30) * Math.sin(2 * Math.PI * 50 * beat) : 0;
                default -> { }
            }
            out.putShort((short) Math.max(-32768, Math.min(32767, v * 32767)));
        }
        return out.array();
    }

    // ---- air quality and pollen

    /** Pollutant levels from the place (distance from the equator, a smooth local pattern) and the hour of day. */
    JsonObject airQuality(double lat, double lon) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        double rush = 1 + 0.5 * Math.exp(-Math.pow(Math.min(Math.abs(hour - 8), Math.abs(hour - 18)), 2) / 4);
        double local = 0.5 + 0.5 * Math.abs(Math.sin(Math.toRadians(lat * 7)) * Math.cos(Math.toRadians(lon * 5)));
        String[] names = {"co", "no2", "o3", "pm10", "pm25", "so2"};
        double[] limits = {10000, 200, 180, 50, 25, 350};
        double[] base = {400, 40, 60, 20, 12, 10};
        JsonObject pollutants = new JsonObject();
        double worstShare = 0;
        String dominant = names[0];
        for (int i = 0; i < names.length; i++) {
            double c = base[i] * local * (names[i].equals("o3") ? 1 + Math.abs(Math.cos(Math.toRadians(lat))) : rush);
            pollutants.add(names[i], obj("pollutant_description", names[i].toUpperCase() + " concentration", "concentration", (float) c));
            if (c / limits[i] > worstShare) {
                worstShare = c / limits[i];
                dominant = names[i];
            }
        }
        int aqi = (int) Math.max(0, Math.round(100 * (1 - worstShare)));
        String band = aqi >= 80 ? "Excellent air quality" : aqi >= 60 ? "Good air quality" : aqi >= 40 ? "Moderate air quality" : "Poor air quality";
        JsonObject air = obj("breezometer_aqi", String.valueOf(aqi), "breezometer_description", band,
                "random_recommendations", obj("health", aqi >= 60 ? "Enjoy outdoor activities." : "Limit long outdoor exercise."),
                "dominant_pollutant_text", obj("main", dominant.toUpperCase() + " is the main pollutant", "effects", "It can irritate the airways.",
                        "causes", "Traffic and heating."), "pollutants", pollutants);
        return obj("airQuality", air, "pollen", pollen(lat, lon));
    }

    /** Pollen by season (month, hemisphere from the latitude): trees in spring, grass in summer, weeds in autumn. */
    JsonObject pollen(double lat, double lon) {
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int season = lat < 0 ? (month + 6) % 12 : month;
        double climate = Math.cos(Math.toRadians(lat));
        int tree = (int) (100 * climate * Math.max(0, 1 - Math.abs(season - 3.5) / 2));
        int grass = (int) (100 * climate * Math.max(0, 1 - Math.abs(season - 6) / 2));
        int weed = (int) (100 * climate * Math.max(0, 1 - Math.abs(season - 8.5) / 2));
        int general = Math.max(tree, Math.max(grass, weed));
        String dominant = general == 0 ? "none" : general == tree ? "tree" : general == grass ? "grass" : "weed";
        return obj("dominant_pollen", dominant, "pollens", obj("tree", count(tree), "grass", count(grass), "weed", count(weed), "general", count(general)));
    }

    static JsonObject count(int n) {
        return obj("description", n == 0 ? "None" : n < 30 ? "Low" : n < 70 ? "Moderate" : "High", "count", n, "units", "grains/m3");
    }

    /** Expected peak flow (l/min) from sex, age and weight. */
    static double peakFlow(JsonObject p) {
        long born = p.has("BirthDate") ? p.get("BirthDate").getAsLong() : System.currentTimeMillis();
        double age = (System.currentTimeMillis() - born) / (365.25 * 86_400_000L);
        int weight = p.has("Weight") ? p.get("Weight").getAsInt() : 0;
        if (age < 18) return Math.round(Math.min(age, 17) * 25 + weight * 2);
        double adult = p.has("Gender") && p.get("Gender").getAsInt() == 2 ? 450 : 600;
        return Math.round(adult - 2 * Math.max(0, age - 30));
    }

    // ---- multipart form bodies: text parts as String, file parts as byte[]

    static Map<String, Object> multipart(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, Object> parts = new LinkedHashMap<>();
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            parts.put(name.group(1), head.contains("filename=") ? value : new String(value, StandardCharsets.UTF_8));
        }
        return parts;
    }
}
