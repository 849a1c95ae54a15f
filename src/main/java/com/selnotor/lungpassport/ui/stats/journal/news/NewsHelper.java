/*
 * Holds a context, a news list, a pollution value, render flags and a set of news ids, plus three
 * nested classes that mirror pollen JSON for Gson. Pollen holds a dominant pollen name and a
 * PollenElement, which holds four PollenContent entries, each with a description, count and units.
 */
package com.selnotor.lungpassport.ui.stats.journal.news;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selnotor.lungpassport.data.db.model.News;
import com.selnotor.lungpassport.data.db.model.Pollution;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewsHelper {
    List<News> mNews;
    Pollution mPollution;
    Context mContext;

    /**
     * Only the context is set here; mNews and mPollution stay null until assigned.
     */
    public NewsHelper(Context context) {
        mContext = context;
    }

    // flags to indicate what has been rendered.
    boolean pollutionRendered = false;
    boolean emptyRendered = false;
    boolean pollenRendered = false;
    // ids of the news already rendered
    Set<Long> renderedNewsIds = new HashSet<>();

    public class Pollen {
        @SerializedName("dominant_pollen")
        @Expose
        String dominantPollen;
        @SerializedName("pollens")
        @Expose
        PollenElement pollens;

        public String getDominantPollen() {
            return dominantPollen;
        }

        public void setDominantPollen(String dominantPollen) {
            this.dominantPollen = dominantPollen;
        }

        public PollenElement getPollens() {
            return pollens;
        }

        public void setPollens(PollenElement pollens) {
            this.pollens = pollens;
        }

    }

    /**
     * A field whose key is missing from the JSON keeps its Java default, so count reads 0 and
     * description and units read null.
     */
    public class PollenContent {
        @SerializedName("description")
        @Expose
        String description;
        @SerializedName("count")
        @Expose
        int count;
        @SerializedName("units")
        @Expose
        String units;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getUnits() {
            return units;
        }

        public void setUnits(String units) {
            this.units = units;
        }

    }

    /**
     * Any of the four groups can be null when its key is absent, so callers of these getters must
     * check before reading from a PollenContent.
     */
    public class PollenElement {
        @SerializedName("tree")
        @Expose
        PollenContent tree;
        @SerializedName("grass")
        @Expose
        PollenContent grass;
        @SerializedName("weed")
        @Expose
        PollenContent weed;
        @SerializedName("general")
        @Expose
        PollenContent general;

        public PollenContent getTree() {
            return tree;
        }

        public void setTree(PollenContent tree) {
            this.tree = tree;
        }

        public PollenContent getGrass() {
            return grass;
        }

        public void setGrass(PollenContent grass) {
            this.grass = grass;
        }

        public PollenContent getWeed() {
            return weed;
        }

        public void setWeed(PollenContent weed) {
            this.weed = weed;
        }

        public PollenContent getGeneral() {
            return general;
        }

        public void setGeneral(PollenContent general) {
            this.general = general;
        }

    }

}
