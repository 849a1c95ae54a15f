/*
 * Holds one auscultation point: its own key, a foreign key that AuscultationPointDao queries by,
 * one of four fixed locations, a health state and a free-text description. The DAO stores location
 * and state as text through converters.
 */
package com.selnotor.lungpassport.data.db.model;

import org.greenrobot.greendao.converter.PropertyConverter;

public class AuscultationPoint {


    /**
     * Each location carries a numeric id from 1 to 4. The converter below stores the constant's
     * name rather than this id.
     */
    public enum AuscultationPointLocation {
        TopLeft(1), TopRight(2), BottomLeft(3), BottomRight(4);
        public final int id;

        AuscultationPointLocation(int id) {
            this.id = id;
        }

        /**
         * Searches the four constants in order and falls back to TopLeft when nothing matches. For
         * example, getById(3) gives BottomLeft and getById(9) gives TopLeft.
         */
        public static AuscultationPointLocation getById(int id) {
            for (AuscultationPointLocation x : values()) {
                if (x.id == id) {
                    return x;
                }
            }
            return TopLeft;
        }
    }


    private Long pointId;
    private Long auscultationPointForeignId;

    private AuscultationPointLocation location;

    private AnalysisResult.HealthState pointState;
    private String description;

    public AuscultationPoint(Long pointId, Long auscultationPointForeignId,
                             AuscultationPointLocation location, AnalysisResult.HealthState pointState,
                             String description) {
        this.pointId = pointId;
        this.auscultationPointForeignId = auscultationPointForeignId;
        this.location = location;
        this.pointState = pointState;
        this.description = description;
    }

    /**
     * Leaves every field null, so callers can fill the object through its setters.
     */
    public AuscultationPoint() {
    }

    public Long getPointId() {
        return this.pointId;
    }

    public void setPointId(Long pointId) {
        this.pointId = pointId;
    }

    public Long getAuscultationPointForeignId() {
        return this.auscultationPointForeignId;
    }

    public void setAuscultationPointForeignId(Long auscultationPointForeignId) {
        this.auscultationPointForeignId = auscultationPointForeignId;
    }

    public AuscultationPointLocation getLocation() {
        return this.location;
    }

    public void setLocation(AuscultationPointLocation location) {
        this.location = location;
    }

    public AnalysisResult.HealthState getPointState() {
        return this.pointState;
    }

    public void setPointState(AnalysisResult.HealthState pointState) {
        this.pointState = pointState;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Stores a location as its constant name, so BottomRight is saved as "BottomRight". Reading
     * back uses valueOf, which throws IllegalArgumentException for any name that matches no
     * constant. Renaming a constant therefore breaks reading rows saved under the old name.
     */
    static class PointLocationConverter implements PropertyConverter<AuscultationPointLocation, String> {


        public PointLocationConverter() {
        }


        @Override
        public AuscultationPointLocation convertToEntityProperty(String databaseValue) {
            return AuscultationPointLocation.valueOf(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(AuscultationPointLocation entityProperty) {
            return entityProperty.name();
        }
    }
}
