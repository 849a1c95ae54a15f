/*
 * Mirrors a nested air-quality JSON reply. The top level holds an index and its description as
 * strings, and three nested objects carry a health text, the dominant pollutant's texts and
 * per-pollutant readings. Gson builds the whole tree, creating each inner class for its key, and
 * every getter returns the parsed value directly. A nested object whose key is missing comes back
 * null, so callers must check each level, for example getPollutants() before getCo() and getCo()
 * before getConcentration().
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PollutionResponse {
    /**
     * The index arrives as a String rather than a number, so any numeric use needs parsing by the
     * caller.
     */
    @Expose
    @SerializedName("breezometer_aqi")
    private String breezometerAqi;

    @Expose
    @SerializedName("breezometer_description")
    private String breezometerDescription;

    /**
     * Despite the plural key, this is a single Health object whose only content is the "health"
     * string.
     */
    @Expose
    @SerializedName("random_recommendations")
    private Health randomRecommendations;

    /**
     * The key names a text, but it maps to a whole Pollutant holding main, effects and causes
     * strings.
     */
    @Expose
    @SerializedName("dominant_pollutant_text")
    private Pollutant dominantPollutantText;

    /**
     * Six fixed keys, one per pollutant, rather than a list; a pollutant absent from the reply
     * leaves its field null.
     */
    @Expose
    @SerializedName("pollutants")
    private PollutantInfo pollutants;

    public String getBreezometerAqi() {
        return breezometerAqi;
    }

    public void setBreezometerAqi(String breezometerAqi) {
        this.breezometerAqi = breezometerAqi;
    }

    public String getBreezometerDescription() {
        return breezometerDescription;
    }

    public void setBreezometerDescription(String breezometerDescription) {
        this.breezometerDescription = breezometerDescription;
    }

    public Health getRandomRecommendations() {
        return randomRecommendations;
    }

    public void setRandomRecommendations(Health randomRecommendations) {
        this.randomRecommendations = randomRecommendations;
    }

    public Pollutant getDominantPollutantText() {
        return dominantPollutantText;
    }

    public void setDominantPollutantText(Pollutant dominantPollutantText) {
        this.dominantPollutantText = dominantPollutantText;
    }

    public PollutantInfo getPollutants() {
        return pollutants;
    }

    public void setPollutants(PollutantInfo pollutants) {
        this.pollutants = pollutants;
    }

    /**
     * Health, Pollutant, PollutantInfo and PollutantInfoDescription are non-static inner classes.
     * Building one in Java code outside Gson therefore needs an enclosing PollutionResponse
     * instance, as in outer.new Health().
     */
    public class Health {
        @Expose
        @SerializedName("health")
        private String health;

        public String getHealth() {
            return health;
        }

        public void setHealth(String health) {
            this.health = health;
        }
    }

    public class Pollutant {
        @Expose
        @SerializedName("main")
        private String main;

        @Expose
        @SerializedName("effects")
        private String effects;

        @Expose
        @SerializedName("causes")
        private String causes;

        public String getMain() {
            return main;
        }

        public void setMain(String main) {
            this.main = main;
        }

        public String getEffects() {
            return effects;
        }

        public void setEffects(String effects) {
            this.effects = effects;
        }

        public String getCauses() {
            return causes;
        }

        public void setCauses(String causes) {
            this.causes = causes;
        }
    }

    public class PollutantInfo {
        @Expose
        @SerializedName("co")
        private PollutantInfoDescription co;

        @Expose
        @SerializedName("no2")
        private PollutantInfoDescription no2;

        @Expose
        @SerializedName("o3")
        private PollutantInfoDescription o3;

        @Expose
        @SerializedName("pm10")
        private PollutantInfoDescription pm10;

        @Expose
        @SerializedName("pm25")
        private PollutantInfoDescription pm25;

        @Expose
        @SerializedName("so2")
        private PollutantInfoDescription so2;


        public PollutantInfoDescription getCo() {
            return co;
        }

        public void setCo(PollutantInfoDescription co) {
            this.co = co;
        }

        public PollutantInfoDescription getNo2() {
            return no2;
        }

        public void setNo2(PollutantInfoDescription no2) {
            this.no2 = no2;
        }

        public PollutantInfoDescription getO3() {
            return o3;
        }

        public void setO3(PollutantInfoDescription o3) {
            this.o3 = o3;
        }

        public PollutantInfoDescription getPm10() {
            return pm10;
        }

        public void setPm10(PollutantInfoDescription pm10) {
            this.pm10 = pm10;
        }

        public PollutantInfoDescription getPm25() {
            return pm25;
        }

        public void setPm25(PollutantInfoDescription pm25) {
            this.pm25 = pm25;
        }

        public PollutantInfoDescription getSo2() {
            return so2;
        }

        public void setSo2(PollutantInfoDescription so2) {
            this.so2 = so2;
        }

    }

    public class PollutantInfoDescription {
        @Expose
        @SerializedName("pollutant_description")
        private String pollutantDescription;

        /**
         * A missing "concentration" key leaves 0.0f, which cannot be told apart from a reported
         * zero.
         */
        @Expose
        @SerializedName("concentration")
        private float concentration;

        public String getPollutantDescription() {
            return pollutantDescription;
        }

        public void setPollutantDescription(String pollutantDescription) {
            this.pollutantDescription = pollutantDescription;
        }

        public float getConcentration() {
            return concentration;
        }

        public void setConcentration(float concentration) {
            this.concentration = concentration;
        }
    }
}
