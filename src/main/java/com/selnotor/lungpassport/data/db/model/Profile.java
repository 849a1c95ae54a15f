package com.selnotor.lungpassport.data.db.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.Transient;
import org.greenrobot.greendao.converter.PropertyConverter;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

@Entity(nameInDb = "profile")
public class Profile {
    @Id(autoincrement = true)
    private Long localId;
    private Long profileId;
    private Long userForeignId;
    private String firstName;
    private String lastName;
    private String photo;
    @Convert(converter = GenderConverter.class, columnType = String.class)
    private Gender gender;
    private int weight;
    @Convert(converter = DateTimeConverter.class, columnType = Long.class)
    private DateTime birthDate;
    private boolean isHarmfulWork;
    private boolean isSmoking;
    private boolean isActive;
    private String lastUpdated;
    private boolean isHidden;
    private boolean hasData;
    @Convert(converter = ChronicDiseasesConverter.class, columnType = String.class)
    private ArrayList<String> chronicDiseasesJson;
    @Convert(converter = ChronicDiseasesIdsConverter.class, columnType = String.class)
    private ArrayList<Integer> chronicDiseasesIds;
    private String therapyComments;
    private double peakFlowMaximum;
    private boolean isTelemedicineUser;
    private int organizationId;

    @Transient
    private List<News> rawNews;
    @Transient
    private String rawTherapyComments;

    @ToMany(referencedJoinProperty = "analysisResultsForeignId")
    private List<AnalysisResult> analysisResults;

    @ToMany(referencedJoinProperty = "medicineForeignId")
    private List<Medicine> therapy;

    @ToMany(referencedJoinProperty = "newsForeignId")
    private List<News> news;

    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    @Generated(hash = 1436263146)
    public Profile(Long localId, Long profileId, Long userForeignId, String firstName, String lastName,
            String photo, Gender gender, int weight, DateTime birthDate, boolean isHarmfulWork,
            boolean isSmoking, boolean isActive, String lastUpdated, boolean isHidden, boolean hasData,
            ArrayList<String> chronicDiseasesJson, ArrayList<Integer> chronicDiseasesIds,
            String therapyComments, double peakFlowMaximum, boolean isTelemedicineUser, int organizationId) {
        this.localId = localId;
        this.profileId = profileId;
        this.userForeignId = userForeignId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.photo = photo;
        this.gender = gender;
        this.weight = weight;
        this.birthDate = birthDate;
        this.isHarmfulWork = isHarmfulWork;
        this.isSmoking = isSmoking;
        this.isActive = isActive;
        this.lastUpdated = lastUpdated;
        this.isHidden = isHidden;
        this.hasData = hasData;
        this.chronicDiseasesJson = chronicDiseasesJson;
        this.chronicDiseasesIds = chronicDiseasesIds;
        this.therapyComments = therapyComments;
        this.peakFlowMaximum = peakFlowMaximum;
        this.isTelemedicineUser = isTelemedicineUser;
        this.organizationId = organizationId;
    }

    @Generated(hash = 782787822)
    public Profile() {
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public boolean isHarmfulWork() {
        return isHarmfulWork;
    }

    public void setHarmfulWork(boolean harmfulWork) {
        isHarmfulWork = harmfulWork;
    }

    public boolean isSmoking() {
        return isSmoking;
    }

    public void setSmoking(boolean smoking) {
        isSmoking = smoking;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public List<News> getRawNews() {
        return rawNews;
    }

    public void setRawNews(List<News> rawNews) {
        this.rawNews = rawNews;
    }

    public String getRawTherapyComments() {
        return rawTherapyComments;
    }

    public void setRawTherapyComments(String rawTherapyComments) {
        this.rawTherapyComments = rawTherapyComments;
    }

    public Long getLocalId() {
        return this.localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Long getProfileId() {
        return this.profileId;
    }

    public void setProfileId(Long profileId) {
        this.profileId = profileId;
    }

    public Long getUserForeignId() {
        return this.userForeignId;
    }

    public void setUserForeignId(Long userForeignId) {
        this.userForeignId = userForeignId;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhoto() {
        return this.photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public Gender getGender() {
        return this.gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public int getWeight() {
        return this.weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public DateTime getBirthDate() {
        return this.birthDate;
    }

    public void setBirthDate(DateTime birthDate) {
        this.birthDate = birthDate;
    }

    public boolean getIsHarmfulWork() {
        return this.isHarmfulWork;
    }

    public void setIsHarmfulWork(boolean isHarmfulWork) {
        this.isHarmfulWork = isHarmfulWork;
    }

    public boolean getIsSmoking() {
        return this.isSmoking;
    }

    public void setIsSmoking(boolean isSmoking) {
        this.isSmoking = isSmoking;
    }

    public boolean getIsActive() {
        return this.isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public String getLastUpdated() {
        return this.lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public boolean getIsHidden() {
        return this.isHidden;
    }

    public void setIsHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    public boolean getHasData() {
        return this.hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public ArrayList<String> getChronicDiseasesJson() {
        return this.chronicDiseasesJson;
    }

    public void setChronicDiseasesJson(ArrayList<String> chronicDiseasesJson) {
        this.chronicDiseasesJson = chronicDiseasesJson;
    }

    public ArrayList<Integer> getChronicDiseasesIds() {
        return this.chronicDiseasesIds;
    }

    public void setChronicDiseasesIds(ArrayList<Integer> chronicDiseasesIds) {
        this.chronicDiseasesIds = chronicDiseasesIds;
    }

    public String getTherapyComments() {
        return this.therapyComments;
    }

    public void setTherapyComments(String therapyComments) {
        this.therapyComments = therapyComments;
    }

    public double getPeakFlowMaximum() {
        return this.peakFlowMaximum;
    }

    public void setPeakFlowMaximum(double peakFlowMaximum) {
        this.peakFlowMaximum = peakFlowMaximum;
    }

    public boolean getIsTelemedicineUser() {
        return this.isTelemedicineUser;
    }

    public void setIsTelemedicineUser(boolean isTelemedicineUser) {
        this.isTelemedicineUser = isTelemedicineUser;
    }

    public int getOrganizationId() {
        return this.organizationId;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * To-many relationship, resolved on first access.
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 1581186393)
    public List<AnalysisResult> getAnalysisResults() {
        if (analysisResults == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AnalysisResultDao targetDao = daoSession.getAnalysisResultDao();
            List<AnalysisResult> analysisResultsNew = targetDao._queryProfile_AnalysisResults(localId);
            synchronized (this) {
                if (analysisResults == null) {
                    analysisResults = analysisResultsNew;
                }
            }
        }
        return analysisResults;
    }

    /**
     * To-many relationship, resolved on first access.
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 1356458474)
    public List<Medicine> getTherapy() {
        if (therapy == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MedicineDao targetDao = daoSession.getMedicineDao();
            List<Medicine> therapyNew = targetDao._queryProfile_Therapy(localId);
            synchronized (this) {
                if (therapy == null) {
                    therapy = therapyNew;
                }
            }
        }
        return therapy;
    }

    /**
     * To-many relationship, resolved on first access.
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 1430593245)
    public List<News> getNews() {
        if (news == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NewsDao targetDao = daoSession.getNewsDao();
            List<News> newsNew = targetDao._queryProfile_News(localId);
            synchronized (this) {
                if (news == null) {
                    news = newsNew;
                }
            }
        }
        return news;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1079040592)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public enum Gender {
        MALE(1), FEMALE(2);

        public final int id;

        Gender(int id) {
            this.id = id;
        }

        public static Gender getById(int id) {
            for (Gender entry : Gender.values()) {
                if (entry.id == id) {
                    return entry;
                }
            }
            return null;
        }
    }

    static class GenderConverter implements PropertyConverter<Gender, String> {
        @Override
        public Gender convertToEntityProperty(String databaseValue) {
            return Gender.valueOf(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(Gender entityProperty) {
            return entityProperty.name();
        }
    }

    static class DateTimeConverter implements PropertyConverter<DateTime, Long> {
        @Override
        public DateTime convertToEntityProperty(Long databaseValue) {
            return new DateTime(databaseValue, DateTimeZone.UTC);
        }

        @Override
        public Long convertToDatabaseValue(DateTime entityProperty) {
            return entityProperty.getMillis();
        }
    }

    static class ChronicDiseasesConverter implements PropertyConverter<ArrayList<String>, String> {
        @Override
        public ArrayList<String> convertToEntityProperty(String databaseValue) {
            return new Gson().fromJson(databaseValue, new TypeToken<ArrayList<String>>() {}.getType());
        }

        @Override
        public String convertToDatabaseValue(ArrayList<String> entityProperty) {
            return new Gson().toJson(entityProperty);
        }
    }

    static class ChronicDiseasesIdsConverter implements PropertyConverter<ArrayList<Integer>, String> {
        @Override
        public ArrayList<Integer> convertToEntityProperty(String databaseValue) {
            return new Gson().fromJson(databaseValue, new TypeToken<ArrayList<Integer>>() {}.getType());
        }

        @Override
        public String convertToDatabaseValue(ArrayList<Integer> entityProperty) {
            return new Gson().toJson(entityProperty);
        }
    }
}
