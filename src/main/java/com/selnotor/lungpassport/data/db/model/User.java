package com.selnotor.lungpassport.data.db.model;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

@Entity(nameInDb = "user")
public class User {
    @Id(autoincrement = true)
    private Long localId;
    private Long userId;
    private String firstName;
    private String lastName;
    private String photo;
    private String email;
    private String phone;
    private long createdAt;
    private long updatedAt;
    private boolean isDoctor;
    private boolean isInstructionCompleted;

    @ToMany(referencedJoinProperty = "userForeignId")
    private List<Profile> profiles;

    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    @Generated(hash = 1935207420)
    public User(Long localId, Long userId, String firstName, String lastName, String photo, String email,
            String phone, long createdAt, long updatedAt, boolean isDoctor, boolean isInstructionCompleted) {
        this.localId = localId;
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.photo = photo;
        this.email = email;
        this.phone = phone;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.isDoctor = isDoctor;
        this.isInstructionCompleted = isInstructionCompleted;
    }

    @Generated(hash = 586692638)
    public User() {
    }

    public boolean isDoctor() {
        return isDoctor;
    }

    public boolean isInstructionCompleted() {
        return isInstructionCompleted;
    }

    public void setInstructionCompleted(boolean instructionCompleted) {
        isInstructionCompleted = instructionCompleted;
    }

    public Long getLocalId() {
        return this.localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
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

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public boolean getIsDoctor() {
        return this.isDoctor;
    }

    public void setIsDoctor(boolean isDoctor) {
        this.isDoctor = isDoctor;
    }

    public boolean getIsInstructionCompleted() {
        return this.isInstructionCompleted;
    }

    public void setIsInstructionCompleted(boolean isInstructionCompleted) {
        this.isInstructionCompleted = isInstructionCompleted;
    }

    /**
     * To-many relationship, resolved on first access.
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 1196404387)
    public List<Profile> getProfiles() {
        if (profiles == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProfileDao targetDao = daoSession.getProfileDao();
            List<Profile> profilesNew = targetDao._queryUser_Profiles(localId);
            synchronized (this) {
                if (profiles == null) {
                    profiles = profilesNew;
                }
            }
        }
        return profiles;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 2059241980)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
