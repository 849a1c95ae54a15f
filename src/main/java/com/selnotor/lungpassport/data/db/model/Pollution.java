package com.selnotor.lungpassport.data.db.model;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

@Entity(nameInDb = "pollution")
public class Pollution {
    @Id(autoincrement = true)
    private Long airPollutionId;
    private String airPollutionPercentage;
    private String airPollutionTitle;
    private String recommendation;
    private String pollutantDescription;
    private Long timestamp;
    private double latitude;
    private double longitude;

    @ToMany(referencedJoinProperty = "pollutantForeignId")
    private List<AirPollutant> pollutants;

    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    @Generated(hash = 1322489474)
    public Pollution(Long airPollutionId, String airPollutionPercentage, String airPollutionTitle,
            String recommendation, String pollutantDescription, Long timestamp, double latitude,
            double longitude) {
        this.airPollutionId = airPollutionId;
        this.airPollutionPercentage = airPollutionPercentage;
        this.airPollutionTitle = airPollutionTitle;
        this.recommendation = recommendation;
        this.pollutantDescription = pollutantDescription;
        this.timestamp = timestamp;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Generated(hash = 1516094563)
    public Pollution() {
    }

    public Long getAirPollutionId() {
        return this.airPollutionId;
    }

    public void setAirPollutionId(Long airPollutionId) {
        this.airPollutionId = airPollutionId;
    }

    public String getAirPollutionPercentage() {
        return this.airPollutionPercentage;
    }

    public void setAirPollutionPercentage(String airPollutionPercentage) {
        this.airPollutionPercentage = airPollutionPercentage;
    }

    public String getAirPollutionTitle() {
        return this.airPollutionTitle;
    }

    public void setAirPollutionTitle(String airPollutionTitle) {
        this.airPollutionTitle = airPollutionTitle;
    }

    public String getRecommendation() {
        return this.recommendation;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    public String getPollutantDescription() {
        return this.pollutantDescription;
    }

    public void setPollutantDescription(String pollutantDescription) {
        this.pollutantDescription = pollutantDescription;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * To-many relationship, resolved on first access.
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 1893361862)
    public List<AirPollutant> getPollutants() {
        if (pollutants == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AirPollutantDao targetDao = daoSession.getAirPollutantDao();
            List<AirPollutant> pollutantsNew = targetDao._queryPollution_Pollutants(airPollutionId);
            synchronized (this) {
                if (pollutants == null) {
                    pollutants = pollutantsNew;
                }
            }
        }
        return pollutants;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1549325738)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
