package com.selnotor.lungpassport.data.db.model;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.Transient;

@Entity(nameInDb = "symptom")
public class Symptom {
    @Id(autoincrement = true)
    private Long symptomId;
    private Long symptomForeignId;
    private String name;
    private boolean dangerous;

    @Transient
    private List<SymptomCharacteristic> rawSymptomC;

    @ToMany(referencedJoinProperty = "symptomCharacteristicForeignId")
    private List<SymptomCharacteristic> symptomCharacteristics;

    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    @Generated(hash = 1705915474)
    public Symptom(Long symptomId, Long symptomForeignId, String name, boolean dangerous) {
        this.symptomId = symptomId;
        this.symptomForeignId = symptomForeignId;
        this.name = name;
        this.dangerous = dangerous;
    }

    @Generated(hash = 1283578962)
    public Symptom() {
    }

    public List<SymptomCharacteristic> getRawSymptomC() {
        return rawSymptomC;
    }

    public void setRawSymptomC(List<SymptomCharacteristic> rawSymptomC) {
        this.rawSymptomC = rawSymptomC;
    }

    public Long getSymptomId() {
        return this.symptomId;
    }

    public void setSymptomId(Long symptomId) {
        this.symptomId = symptomId;
    }

    public Long getSymptomForeignId() {
        return this.symptomForeignId;
    }

    public void setSymptomForeignId(Long symptomForeignId) {
        this.symptomForeignId = symptomForeignId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDangerous() {
        return this.dangerous;
    }

    public void setDangerous(boolean dangerous) {
        this.dangerous = dangerous;
    }

    /**
     * To-many relationship, resolved on first access.
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 1208519384)
    public List<SymptomCharacteristic> getSymptomCharacteristics() {
        if (symptomCharacteristics == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SymptomCharacteristicDao targetDao = daoSession.getSymptomCharacteristicDao();
            List<SymptomCharacteristic> symptomCharacteristicsNew = targetDao
                    ._querySymptom_SymptomCharacteristics(symptomId);
            synchronized (this) {
                if (symptomCharacteristics == null) {
                    symptomCharacteristics = symptomCharacteristicsNew;
                }
            }
        }
        return symptomCharacteristics;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1406318472)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
