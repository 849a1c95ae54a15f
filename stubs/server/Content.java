// Stand-in server's editorial content (part of server.StandInServer): news, organizations, the
// instruction video, and the news pictures it draws at start.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import static server.StandInServer.obj;

class Content {
    static final String VIDEO = "https://www.youtube.com/watch?v=aBcD3fGh1jK&t=12s";
    static final String[] ORGANIZATIONS = {"City Pulmonology Clinic", "Regional Asthma Centre", "Family Health Practice"};
    // title, days ago, chronic disease it is for (0 = everyone), preview, markdown text, video
    static final Object[][] NEWS = {
            {"Pollen season has started", 2, 1, "Tree pollen counts are rising.", "# Pollen season\nKeep your reliever inhaler with you and check the pollen forecast before going out.", null},
            {"Listening to your lungs at home", 10, 0, "How to place the stethoscope.", "# Recording tips\nSit still, breathe through the mouth and hold the stethoscope firmly on bare skin.", VIDEO},
            {"COPD in cold weather", 30, 2, "Cold air can worsen symptoms.", "# Cold weather\nCover your mouth and nose with a scarf and warm up indoors before going out.", null},
            {"Breathing exercises", 100, 0, "Five minutes a day.", "# Exercises\nPursed-lip breathing slows the breath and helps empty the lungs.", null},
            {"Welcome to Lung Passport", 400, 0, "What the app does.", "# Welcome\nRecord, answer, follow your results.", null}};
    static long start;

    static void seed(StandInServer server) {
        start = System.currentTimeMillis();
        for (int i = 0; i < NEWS.length; i++) {
            BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor(i / (float) NEWS.length, 0.4f, 0.9f));
            g.fillRect(0, 0, 160, 90);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.files.put("uploads/news/" + i + ".png", out.toByteArray());
        }
    }

    static JsonArray organizations() {
        JsonArray a = new JsonArray();
        for (int i = 0; i < ORGANIZATIONS.length; i++) a.add(obj("OrganizationId", i + 1, "OrganizationName", ORGANIZATIONS[i]));
        return a;
    }

    /** The news dated from fromDate on that concern everyone or one of the profile's chronic diseases. */
    static JsonArray news(JsonObject profile, long fromDate) {
        JsonArray diseases = profile.has("ChronicDiseases") && profile.get("ChronicDiseases").isJsonArray() ? profile.getAsJsonArray("ChronicDiseases") : new JsonArray();
        JsonArray out = new JsonArray();
        for (int i = 0; i < NEWS.length; i++) {
            Object[] n = NEWS[i];
            long date = start - (int) n[1] * 86_400_000L;
            boolean concerns = (int) n[2] == 0;
            for (JsonElement d : diseases) concerns |= d.getAsInt() == (int) n[2];
            if (date >= fromDate && concerns) {
                String image = StandInServer.BASE + "/api/File/Get?path=" + StandInServer.enc("uploads/news/" + i + ".png");
                out.add(obj("Title", n[0], "Date", date, "PreviewText", n[3], "PreviewImageUrl", image,
                        "TextContent", n[4], "ImageContent", image, "VideoContent", n[5]));
            }
        }
        return out;
    }
}
